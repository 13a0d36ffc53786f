/*
 * Response model holding html in URL-encoded form. getHtml decodes it as UTF-8, turning %3C into <
 * and + into a space.
 */
package com.selvavik.hotel.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@SuppressWarnings("serial")
public class WapPayHtmlResult extends BaseModel {

    public String html;
    
    
    public String getHtml() {
        try {
            return URLDecoder.decode(html, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is unsupported, which every Java platform must provide.
        return  "";
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
