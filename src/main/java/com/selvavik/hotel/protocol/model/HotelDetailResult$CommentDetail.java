package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

public class HotelDetailResult$CommentDetail implements InnModel{
    private String detailUrl;
    /**
     * score and commentNum stay strings, so any numeric formatting or comparison must parse them
     * and handle null or non-numeric text.
     */
    private String score; //评分
    private String commentNum; //点评数

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }
}
