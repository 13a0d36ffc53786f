/*
 * Extends CommentItem with a side, a nickname, a head image URL and a list of CommentTag tags,
 * each with a plain getter and setter.
 */
package com.selvavik.hotel.model;

import java.util.List;

public class CommentSummar extends CommentItem {
    private String side;
    private String nickname;
    private String headimgurl;
    /**
     * getTags returns this same list object, so any change a caller makes to it shows up in the
     * model.
     */
    private List<CommentTag> tags;

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public List<CommentTag> getTags() {
        return tags;
    }

    public void setTags(List<CommentTag> tags) {
        this.tags = tags;
    }
}
