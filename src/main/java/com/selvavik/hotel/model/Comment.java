/*
 * Extends CommentItem with image bytes and tags, and builds a fastjson JSONObject that is used to
 * submit a comment.
 */
package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.utility.ByteUtils;

import java.util.List;

public class Comment extends CommentItem {

    public byte[] picdata;
    public List<CommentTag> tags;

    public String localImgFile;// 本地图片路径

    /**
     * Copies the inherited comment fields into a JSONObject and stores picdata, encoded by
     * ByteUtils.encode and turned into a String, under pic. It then adds a tags array built from
     * each CommentTag's align, kind, name, x_percent and y_percent. The tags array is always
     * present and is empty when tags is null or empty, and localImgFile is never included.
     */
    public Object createCommitText() {
        JSONObject object = new JSONObject();
        object.put("content", content);
        object.put("pic", new String(ByteUtils.encode(picdata)));
        object.put("vated", vated);
        object.put("created_time", created_time);
        object.put("chamber", chamber);
        object.put("hid", hid);
        object.put("share_id", share_id);
        object.put("order_id", order_id);

        JSONArray array = new JSONArray();
        if (tags != null && tags.size() > 0) {
            JSONObject obj = null;
            for (CommentTag tag : tags) {
                obj = new JSONObject();
                obj.put("align", tag.align);
                obj.put("kind", tag.kind);
                obj.put("name", tag.name);
                obj.put("x_percent", tag.x_percent);
                obj.put("y_percent", tag.y_percent);
                array.add(obj);
            }
        }
        object.put("tags", array);
        return object;
    }
}
