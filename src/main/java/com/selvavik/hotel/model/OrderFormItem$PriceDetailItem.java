package com.selvavik.hotel.model;

/**
 * One row of a price breakdown. The fields are package-private so PriceDetail.toString reads them
 * directly. color is not part of that string.
 */
public class OrderFormItem$PriceDetailItem implements InnModel {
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
