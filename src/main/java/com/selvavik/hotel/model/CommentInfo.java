/*
 * Groups review data for one response: a sorce string, a usedtags string, a list of CommentCrawler
 * reviews and a list of CommentSummar summaries.
 */
package com.selvavik.hotel.model;

import java.util.List;

public class CommentInfo extends BaseModel {
    private String sorce;
    private String usedtags;
    /**
     * Both lists are null until set, so callers should check them before iterating.
     */
    private List<CommentCrawler> crawlers;
    private List<CommentSummar> summars;

    public String getSorce() {
        return sorce;
    }

    public void setSorce(String sorce) {
        this.sorce = sorce;
    }

    public String getUsedtags() {
        return usedtags;
    }

    public void setUsedtags(String usedtags) {
        this.usedtags = usedtags;
    }

    public List<CommentCrawler> getCrawlers() {
        return crawlers;
    }

    public void setCrawlers(List<CommentCrawler> crawlers) {
        this.crawlers = crawlers;
    }

    public List<CommentSummar> getSummars() {
        return summars;
    }

    public void setSummars(List<CommentSummar> summars) {
        this.summars = summars;
    }
}
