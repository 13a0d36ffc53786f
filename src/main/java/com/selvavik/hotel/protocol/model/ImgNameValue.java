/*
 * Builds a NameValue for image data: it sets the name, and only when bytes is non-null stores
 * ByteUtils.encode of the whole array as the value.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.utility.ByteUtils;

public class ImgNameValue extends NameValue {


    /**
     * @Description: 构造图片类型的NameValue
     */
    public ImgNameValue(String name,byte[] bytes) {
        super();
        setName(name);
        if (bytes != null) {
            setValue(ByteUtils.encode(bytes, bytes.length));
        }
    }

}
