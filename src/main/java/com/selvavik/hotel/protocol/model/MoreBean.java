/*
 * Holds a response whose result.items is a two-level list of MoreItems entries. Each entry has
 * logo, name, type and param text plus sms, weibo and an optional WeiXin block with title, data
 * and url. All fields are public and have no accessors, so any level may be null.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.InnModel;
import java.util.List;

public class MoreBean extends BaseModel {
    public MoreBean.MoreResult result;

    public static class MoreResult implements InnModel {
        public List<List<MoreBean.MoreResult.MoreItems>> items;

        public static class MoreItems implements InnModel {
            public String logo;
            public String param;
            public String name;
            public String type;
            public String sms;
            public String weibo;
            public MoreBean.MoreResult.MoreItems.WeiXin weixin;

            public static class WeiXin implements InnModel{
                public String title;
                public String data;
                public String url;
            }

        }

    }
}
