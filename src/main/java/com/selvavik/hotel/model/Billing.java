/*
 * Holds one billing record as thirteen String fields with plain getters and setters. The fields
 * cover account, customer and card identifiers, a direction, amounts, remaining amounts, dates, a
 * status, a source and an order id. No value is parsed or checked here.
 */
package com.selvavik.hotel.model;

public class Billing implements InnModel {
    private String innerId;
    private String amAccountID;
    private String customerID;
    /**
     * The card number is kept exactly as set; nothing in this class formats or shortens it.
     */
    private String cardNO;
    private String direction;
    /**
     * Amounts are kept as text, so any arithmetic on them needs parsing by the caller first. A
     * null means the value was never set.
     */
    private String amounts;
    /**
     * amountLefts is text like amounts, so comparing the two needs both values parsed the same
     * way.
     */
    private String amountLefts;
    /**
     * Dates are stored as text in whatever form they were set; this class neither parses nor
     * compares them.
     */
    private String failDate;
    private String cumulativeDesc;
    private String source;
    /**
     * status is free text here, and no set of allowed values is checked.
     */
    private String status;
    private String createTime;
    /**
     * orderID is a plain String with no link to any order object, so matching it to an order is up
     * to the caller.
     */
    private String orderID;

    public String getInnerId() {
        return innerId;
    }

    public void setInnerId(String innerId) {
        this.innerId = innerId;
    }

    public String getAmAccountID() {
        return amAccountID;
    }

    public void setAmAccountID(String amAccountID) {
        this.amAccountID = amAccountID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getCardNO() {
        return cardNO;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getAmountLefts() {
        return amountLefts;
    }

    public void setAmountLefts(String amountLefts) {
        this.amountLefts = amountLefts;
    }

    public String getFailDate() {
        return failDate;
    }

    public void setFailDate(String failDate) {
        this.failDate = failDate;
    }

    public String getCumulativeDesc() {
        return cumulativeDesc;
    }

    public void setCumulativeDesc(String cumulativeDesc) {
        this.cumulativeDesc = cumulativeDesc;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
