/*
 * Models one row of the hotel order form and the groups that hold rows, built from fastjson
 * objects. Parsing runs top-down: OrderFormItemGroup.parseGroupArray calls parseGroup for each
 * element, parseGroup hands its "rows" array to parseItemArray, and that calls parseItem for each
 * row. parseItem fills the common fields, then uses the row's type string to choose which fields
 * to read from the nested "detail" object, and finally reads a "note" object into the right-hand
 * text and color. PriceDetail and PriceDetailItem carry a price breakdown whose toString flattens
 * it into one delimited string, while toJSON writes a reduced item back to JSON.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.protocol.model.HotelDetailResult;

import java.util.ArrayList;
import com.selvavik.hotel.utility.ListUtils;
import com.alibaba.fastjson.JSONArray;

//订单填写项
public class OrderFormItem implements InnModel{

    /**
	 * 基础form表单名
	 */
	public static final String BASIC = "basic";
	/**
	 * 活动arr
	 */
	public static final String ACT = "act";
	/**
	 * 弹窗报价
	 */
	public static final String PRICEDETAIl = "priceDetail";
    /**
     * Type values that parseItem compares with the row's type to pick which detail fields to read;
     * a type with no branch there, such as local_text, edit or pay, keeps only the common fields
     * and the note.
     */
    public static final String WINDOW = "window";
    public static final String HOLD = "hold";
    public static final String TEL = "tel";
    public static final String ADDROOM = "addRoom";
    public static final String CHOICE = "choice";
    public static final String LOCAL_TEXT = "local_text";
    public static final String EDIT = "edit";
    public static final String BACKCASH = "backCash";
    public static final String URL = "url";
    public static final String TIPS = "tips";

    public static final String PAY = "pay";

    /**
     * 入住人item ID
     */
    public static final String  ID_GUESTNAME = "guestname";
    /**
     * 联系人item ID
     */
    public static final String  ID_CONTACT = "contactphone";
    public static final String  ID_LOCAL_SELECTCOUPON = "selectCoupon";

    /**
     * Row kind, compared by exact string against the type constants in parseItem; a null type
     * matches no branch, so no type-specific field is set.
     */
    private String type;
    private String key;
    private String value;

    /**
     * Filled from the row's optional "note" object (its value and color) for every type, basic
     * included.
     */
    private String rightText;
    private String rightColor;
    /**
     * Set only for addRoom rows and read with getIntValue, so an absent maxNum or ifCustomer
     * becomes 0.
     */
    private int roomMaxNum;
    private int ifCustomer;
    private String tel;
    private OrderFormItem.PriceDetail priceDetail;
    /**
     * Shared by url and backCash rows, which both read detail.url into it.
     */
    private String url;

    private String hint;
    /**
     * Also serves as the name: getName and setName read and write this same field, so the "name"
     * that parseItem reads ends up here.
     */
    private String id;
    private ArrayList<KeyValueModel> choiceData;
    private String windowTitle;
    private String windowDetail;
    // 活动标签内容
    private ArrayList<HotelDetailResult.ActivityTag> actTags;

    public String getRemindvalue() {
        return remindValue;
    }

    public void setRemindvalue(String remindvalue) {
        this.remindValue = remindvalue;
    }

    private String remindValue;

    public ArrayList<HotelDetailResult.ActivityTag> getActTags() {
        return actTags;
    }

    public void setActTags(ArrayList<HotelDetailResult.ActivityTag> actTags) {
        this.actTags = actTags;
    }

    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return id;
    }

    public void setName(String name) {
        this.id = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public ArrayList<KeyValueModel> getChoice_data() {
        return choiceData;
    }

    public void setChoice_data(ArrayList<KeyValueModel> choice_data) {
        this.choiceData = choice_data;
    }

    public String getWindow_title() {
        return windowTitle;
    }

    public void setWindow_title(String window_title) {
        this.windowTitle = window_title;
    }

    public String getWindow_detail() {
        return windowDetail;
    }

    public void setWindow_detail(String window_detail) {
        this.windowDetail = window_detail;
    }

    public int getRoomMaxNum() {
        return roomMaxNum;
    }

    public void setRoomMaxNum(int roomMaxNum) {
        this.roomMaxNum = roomMaxNum;
    }

    public int getIfCustomer() {
        return ifCustomer;
    }

    public void setIfCustomer(int ifCustomer) {
        this.ifCustomer = ifCustomer;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public OrderFormItem.PriceDetail getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(OrderFormItem.PriceDetail priceDetail) {
        this.priceDetail = priceDetail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRighttext() {
        return rightText;
    }

    public void setRighttext(String righttext) {
        this.rightText = righttext;
    }

    public String getRightcolor() {
        return rightColor;
    }

    public void setRightcolor(String rightcolor) {
        this.rightColor = rightcolor;
    }

    public OrderFormItem() {
	}

	public OrderFormItem(String type, String key, String value) {
		this.type = type;
		this.key = key;
		this.value = value;
	}

	public OrderFormItem(String type, String key, String value, String id, String hint) {
		this.type = type;
		this.key = key;
		this.value = value;
		this.hint = hint;
		this.id = id;
	}

    /**
     * Writes type, key and value at the top level and the window title, window detail and url
     * nested under "data"; name, note, tips and the other type-specific fields are left out.
     * Returns null for a null model, and also when building the object throws, because the
     * exception is caught and dropped.
     */
    public static JSONObject toJSON(OrderFormItem model) {
        if(model != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("type", model.getType());
                json.put("key", model.getKey());
                json.put("value", model.getValue());

                JSONObject detail = new JSONObject();
                detail.put("title", model.getWindow_title());
                detail.put("detail", model.getWindow_detail());
                detail.put("url", model.getUrl());
                json.put("data", detail);
                return json;
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static OrderFormItem fromJson(JSONObject json){
        OrderFormItem model = null;

        return model;
    }

    /**
     * Builds one row from json, which must not be null because getString is called on it directly.
     * Example: {"type":"tel","key":"Phone","value":"call","detail":{"tel":"123"}} gives type tel,
     * key Phone, value call and tel 123, with rightText left null because there is no note.
     */
    public static OrderFormItem parseItem(JSONObject json) {

        OrderFormItem model = new OrderFormItem();
        model.setType(json.getString("type"));
        model.setKey(json.getString("key"));
        // The JSON "name" is stored in id through setName.
        model.setName(json.getString("name"));
        model.setValue(json.getString("value"));

        if (TextUtils.equals(model.getType(), BASIC)) {

        }
        // detail is optional; when it is missing, or the row is basic, no type-specific field is
        // set.
        JSONObject detail = json.getJSONObject("detail");
        if (detail != null && !TextUtils.equals(model.getType(), OrderFormItem.BASIC)) {
            if (TextUtils.equals(model.getType(), OrderFormItem.PRICEDETAIl)) {
                // fastjson binds detail onto PriceDetail by property name: title, text as a list
                // of PriceDetailItem, saveMoney and tips.
                model.setPriceDetail(JSON.toJavaObject(detail, OrderFormItem.PriceDetail.class));
            } else if (TextUtils.equals(model.getType(), OrderFormItem.URL)) {
                model.setUrl(detail.getString("url"));
            } else if (TextUtils.equals(model.getType(), OrderFormItem.BACKCASH)) {
                model.setUrl(detail.getString("url"));
            } else if (TextUtils.equals(model.getType(), OrderFormItem.WINDOW)) {
                model.setWindow_detail(detail.getString("detail"));
                model.setWindow_title(detail.getString("title"));
            } else if (TextUtils.equals(model.getType(), OrderFormItem.TEL)) {
                model.setTel(detail.getString("tel"));
            } else if (TextUtils.equals(model.getType(), OrderFormItem.HOLD)) { // 需要保留
            } else if (TextUtils.equals(model.getType(), OrderFormItem.ADDROOM)) {
                model.setRoomMaxNum(detail.getIntValue("maxNum"));
                model.setIfCustomer(detail.getIntValue("ifCustomer"));
            } else if (TextUtils.equals(model.getType(), OrderFormItem.CHOICE)) {
                if (detail.containsKey("choice")) {
                    // The choice list is read only when the key exists, and each element is bound
                    // to KeyValueModel.
                    model.setChoice_data((ArrayList<KeyValueModel>) JSON.parseArray(detail.getJSONArray("choice").toString(), KeyValueModel.class));
                }
                // TIPS doubles here as the JSON key, so this checks the same "tips" field read on
                // the next line.
                if (detail.containsKey(OrderFormItem.TIPS)) {
                    model.setTips(detail.getString("tips"));
                }
            } else if (TextUtils.equals(model.getType(), OrderFormItem.ACT)) {
                // The key is built as "act" + "Tags", that is "actTags"; a missing array leaves
                // actTags null.
                JSONArray actTagArray = detail.getJSONArray(OrderFormItem.ACT + "Tags");
                if (actTagArray != null) {
                    model.setActTags((ArrayList<HotelDetailResult.ActivityTag>)JSON.parseArray(actTagArray.toString(), HotelDetailResult.ActivityTag.class));
                }
            }
        }

        // Read for every type, after the detail branches; a missing note leaves rightText and
        // rightColor null.
        JSONObject note = json.getJSONObject("note");
        if (note != null) {
            model.setRighttext(note.getString("value"));
            model.setRightcolor(note.getString("color"));
        }
        return model;
    }

    /**
     * One line of a price breakdown: three text parts plus a color; PriceDetail.toString uses only
     * the three text parts.
     */
    public static class PriceDetailItem implements InnModel {
            String left;
            String middle;
            String right;

            public String getLeft() {
                return left;
            }

            public void setLeft(String left) {
                this.left = left;
            }

            public String getMiddle() {
                return middle;
            }

            public void setMiddle(String middle) {
                this.middle = middle;
            }

            public String getRight() {
                return right;
            }

            public void setRight(String right) {
                this.right = right;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            private String color;
        }

    /**
     * Price breakdown with a title, its lines in text, a saved amount and bottom tips; parseItem
     * fills it for priceDetail rows.
     */
    public static class PriceDetail implements InnModel{
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public ArrayList<OrderFormItem.PriceDetailItem> getText() {
                return text;
            }

            public void setText(ArrayList<OrderFormItem.PriceDetailItem> text) {
                this.text = text;
            }

            public String getSaveMoney() {
                return saveMoney;
            }

            public void setSaveMoney(String saveMoney) {
                this.saveMoney = saveMoney;
            }

            /**
             * 底部提示文案
             */
            private String tips;

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            private ArrayList<OrderFormItem.PriceDetailItem> text;
            private String saveMoney; //节省金额


            /**
             * 格式：左`中`右，各项之间以###分隔
             * @return
             */
            @Override
            public String toString() {
                // When ListUtils.size reports no lines, the result is an empty string. Example:
                // lines (Room, x2, 200) and (Tax, null, 20) give "Room`x2`200###Tax``20".
                if(ListUtils.size(text) > 0) {
                    StringBuilder builder = new StringBuilder();
                    for(OrderFormItem.PriceDetailItem item : text) {
                        // Stops at the first line whose left part is null, dropping it and every
                        // line after it; an empty left still counts and is written as nothing.
                        if(item.left == null) {
                            break;
                        }
                        // The ### separator goes only between entries, never before the first one.
                        if(builder.length() > 0) {
                            builder.append("###");
                        }
                        if(!TextUtils.isEmpty(item.left)) {
                            builder.append(item.left);
                        }
                        // Both backticks are always written, so an empty middle or right leaves
                        // adjacent separators and every entry keeps three parts.
                        builder.append("`");
                        if(!TextUtils.isEmpty(item.middle)) {
                            builder.append(item.middle);
                        }
                        builder.append("`");
                        if(!TextUtils.isEmpty(item.right)) {
                            builder.append(item.right);
                        }
                    }
                    return builder.toString();
                }
                return "";
            }
        }

    /**
     * A named block of form rows with an icon and a color; parseGroup fills every field except
     * extraText.
     */
    public static class OrderFormItemGroup implements InnModel {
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
             * Returns null rather than an empty list when the array has no elements. Groups keep
             * input order, and a null group, which parseGroup returns for a null element, is
             * skipped.
             */
            public static ArrayList<OrderFormItem.OrderFormItemGroup> parseGroupArray(JSONArray array) {
                ArrayList<OrderFormItem.OrderFormItemGroup> groups = null;
                int groupSize = ListUtils.size(array);
                if(groupSize > 0) {
                    groups = new ArrayList<OrderFormItem.OrderFormItemGroup>(groupSize);
                    for(int i = 0; i < groupSize; ++i) {
                        OrderFormItem.OrderFormItemGroup group = parseGroup(array.getJSONObject(i));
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
            public static OrderFormItem.OrderFormItemGroup parseGroup(JSONObject json) {
                // Null input gives null so parseGroupArray can skip it. The JSON "name" becomes
                // groupName, and a missing "rows" array leaves items null.
                if (json == null) {
                    return null;
                }

                JSONArray formArray = json.getJSONArray("rows");
                OrderFormItem.OrderFormItemGroup orderFormItemGroup = new OrderFormItem.OrderFormItemGroup();
                orderFormItemGroup.setItems(parseItemArray(formArray));

                orderFormItemGroup.setColor(json.getString("color"));
                orderFormItemGroup.setIcon(json.getString("icon"));
                orderFormItemGroup.setGroupName(json.getString("name"));

                return orderFormItemGroup;
            }

            public static ArrayList<OrderFormItem> parseItemArray(JSONArray array) {
                ArrayList<OrderFormItem> items = null;
                // Null or empty input returns null. Rows keep input order and are not filtered, so
                // each element must be a non-null object for parseItem.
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
}
