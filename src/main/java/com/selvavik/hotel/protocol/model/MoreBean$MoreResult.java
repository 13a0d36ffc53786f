package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

import java.util.List;

public class MoreBean$MoreResult implements InnModel {
    /**
     * Each inner list is one group of items; either level may be null.
     */
    public List<List<MoreBean$MoreResult$MoreItems>> items;

}
