package com.selvavik.hotel.model;

/**
 * Fields shared by a comment to submit (Comment) and a comment read back (CommentSummar).
 */
public class CommentItem implements InnModel {
    public String content;
    public String vated;
    public String created_time;
    public String chamber;
    public String hid;
    public String share_id;
    public String order_id;
}
