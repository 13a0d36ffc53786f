package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;

/**
 * A named group of form rows with its own color and icon.
 */
public class OrderFormItem$OrderFormItemGroup implements InnModel {
        private String extraText;

        public String getExtraText() {
            return extraText;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public ArrayList<OrderFormItem> getItems() {
            return items;
        }

        public void setItems(ArrayList<OrderFormItem> items) {
            this.items = items;
        }

        private String groupName;
        private String icon;
        private String color;

        private ArrayList<OrderFormItem> items;

        /**
         * Returns null, not an empty list, when the array has no entries. Null groups are dropped,
         * so the result can be shorter than the input.
         */
        public static ArrayList<OrderFormItem$OrderFormItemGroup> parseGroupArray(JSONArray array) {
            ArrayList<OrderFormItem$OrderFormItemGroup> groups = null;
            int groupSize = ListUtils.getSize(array);
            if(groupSize > 0) {
                groups = new ArrayList<OrderFormItem$OrderFormItemGroup>(groupSize);
                for(int i = 0; i < groupSize; ++i) {
                    OrderFormItem$OrderFormItemGroup group = parseGroup(array.getJSONObject(i));
                    if(group != null) {
                        groups.add(group);
                    }
                }
            }
            return groups;
        }

        /**
         * 解析 组
         *
         * @param json
         * @return
         */
        public static OrderFormItem$OrderFormItemGroup parseGroup(JSONObject json) {
            // A null json yields null, which parseGroupArray filters out.
            if (json == null) {
                return null;
            }

            JSONArray formArray = json.getJSONArray("rows");
            OrderFormItem$OrderFormItemGroup orderFormItemGroup = new OrderFormItem$OrderFormItemGroup();
            // items stays null when rows is missing or empty.
            orderFormItemGroup.setItems(parseItemArray(formArray));

            orderFormItemGroup.setColor(json.getString("color"));
            orderFormItemGroup.setIcon(json.getString("icon"));
            orderFormItemGroup.setGroupName(json.getString("name"));

            return orderFormItemGroup;
        }

        /**
         * Returns null for a null or empty array. Otherwise it makes one item per row, in the same
         * order.
         */
        public static ArrayList<OrderFormItem> parseItemArray(JSONArray array) {
            ArrayList<OrderFormItem> items = null;
            if(array != null && array.size() > 0) {
                int itemSize = array.size();
                items = new ArrayList<OrderFormItem>(itemSize);
                for(int i = 0; i < itemSize; ++i) {
                    items.add(OrderFormItem.parseItem(array.getJSONObject(i)));
                }
            }

            return items;
        }
    }
