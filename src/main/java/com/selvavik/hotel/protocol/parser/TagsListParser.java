/*
 * Parses a tags response into a TagsListModel with two lists: Tags flattened from the nested
 * results arrays, and user tags from usertags. A missing or empty array leaves its list unset.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.model.TagsListModel.TagU;
import com.selvavik.hotel.model.TagsListModel.Tags;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表解析器
 */
public final class TagsListParser extends ModelParser {

    @Override
    protected BaseModel parseResult(final JSONObject jo) {
        final TagsListModel model = new TagsListModel();
        if (jo != null) {
            final com.alibaba.fastjson.JSONArray results = jo.getJSONArray("results");
            if(results!=null&&results.size()>0){
                List<Tags> result = new ArrayList<Tags>();
                // Each element of results is itself an array whose Tags are appended in order, so
                // [[a,b],[c]] gives [a,b,c].
                for(int i=0;i<results.size();i++){
                    String json = results.getJSONArray(i).toString();
                    result.addAll(JSON.parseArray(json,Tags.class));
                }
                model.setResult(result);
            }
            com.alibaba.fastjson.JSONArray usertags = jo.getJSONArray("usertags");
            if(usertags!=null&&usertags.size()>0){
                // usertags is serialized back to text and bound to TagU objects in one call.
                model.setUsertags(JSON.parseArray(usertags.toString(), TagU.class));
            }
        }
        return model;
    }

}
