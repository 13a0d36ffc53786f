/*
 * Holds a list of PullModel items together with a timeline string. Both are plain fields with
 * accessors that store and return references unchanged, with no checks, so either may be null.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.PullModel;

import java.util.ArrayList;

public class PullListResult extends BaseModel {

    private ArrayList<PullModel> items;
    private String timeline;


    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public ArrayList<PullModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<PullModel> items) {
        this.items = items;
    }
}
