/*
 * Holds a list of ConsumerServiceMsgModel messages together with a timeline string.
 */
package com.selvavik.hotel.model;

import java.util.List;

public class ConsumerServiceMsgList extends BaseModel {
    /**
     * Starts as an empty string, so reading it before any set gives "" and not null, unless
     * setTimeline(null) is called.
     */
    private String timeline = "";//时间轴

    private List<ConsumerServiceMsgModel> msgs;

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public List<ConsumerServiceMsgModel> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<ConsumerServiceMsgModel> msgs) {
        this.msgs = msgs;
    }
}
