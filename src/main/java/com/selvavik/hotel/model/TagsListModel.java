/*
 * Response model holding two tag lists. usertags holds TagU entries, each with name and kind.
 * result holds Tags, which add card_id to those fields.
 */
package com.selvavik.hotel.model;

import java.util.List;

@SuppressWarnings("serial")
public class TagsListModel extends BaseModel {
    private List<TagU> usertags;
    private List<Tags> result;

    public List<TagU> getUsertags() {
        return usertags;
    }

    public void setUsertags(List<TagU> usertags) {
        this.usertags = usertags;
    }

    public List<Tags> getResult() {
        return result;
    }

    public void setResult(List<Tags> result) {
        this.result = result;
    }

    public static class TagU implements InnModel {
        /**
         * 标签名字
         */
        public String name;
        public String kind;
    }

    /**
     * Because Tags extends TagU, a result entry can be passed wherever a TagU is expected.
     */
    public static class Tags extends TagU {
        public String card_id;
    }
}
