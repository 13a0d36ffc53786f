package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;

/**
 * Price breakdown read from a priceDetail item's detail object, mapped by field name.
 */
public class OrderFormItem$PriceDetail implements InnModel{
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<OrderFormItem$PriceDetailItem> getText() {
            return text;
        }

        public void setText(ArrayList<OrderFormItem$PriceDetailItem> text) {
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

        private ArrayList<OrderFormItem$PriceDetailItem> text;
        private String saveMoney; //节省金额


        /**
         * 格式：左`中`右，各项之间以###分隔
         * @return
         */
        @Override
        public String toString() {
            // Gives an empty string when there are no rows. Example: rows (Room, x2, 300) and
            // (Tax, empty, 20) give Room`x2`300###Tax``20. Empty parts keep their backticks.
            if(ListUtils.getSize(text) > 0) {
                StringBuilder builder = new StringBuilder();
                for(OrderFormItem$PriceDetailItem item : text) {
                    // Stops at the first row whose left is null; later rows are not written.
                    if(item.left == null) {
                        break;
                    }
                    if(builder.length() > 0) {
                        builder.append("###");
                    }
                    if(!TextUtils.isEmpty(item.left)) {
                        builder.append(item.left);
                    }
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
