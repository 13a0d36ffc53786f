package com.selvavik.hotel.model;

/**
 * A tag placed on a comment picture. x_percent and y_percent are the position as a percentage of
 * the picture size (they may carry a "%" sign); align "left" marks the tag selected; card_id is
 * the picture URL.
 */
public class CommentTag implements InnModel {
    public String align;
    public String kind;
    public String name;
    public String x_percent;
    public String y_percent;
    public String card_id;
}
