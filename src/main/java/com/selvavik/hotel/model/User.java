/*
 * Response model for a user record. Most fields are private strings behind accessors; point,
 * cardlogo and couponsize are public and read and written directly. Three accessor pairs use
 * underscore names that differ from their fields. A bean-based mapper such as fastjson therefore
 * derives the property names hotel_code, canModifyHotel_code and is_enterprise.
 */
package com.selvavik.hotel.model;

@SuppressWarnings("serial")
public class User extends BaseModel {

    private String uid;
    private String cardno;
    private String email;
    private String name;
    private String idcard;
    private String phone;
    public String point;
    public String cardlogo;
    public String couponsize;
    private String pointTotal;
    private String vipName; 
    private String userId;
    
    /**
     * An int, not a boolean, so it stays 0 when a response omits it; canModifyHotelCode behaves
     * the same way.
     */
    private int isEnterprise;
    
    private String hotelCode;
    
    private int canModifyHotelCode;
    
    
    /**
     * Renaming this pair changes the derived property name, so a response key hotel_code would no
     * longer reach hotelCode.
     */
    public String getHotel_code() {
        return hotelCode;
    }

    public void setHotel_code(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public int getCanModifyHotel_code() {
        return canModifyHotelCode;
    }

    public void setCanModifyHotel_code(int canModifyHotelCode) {
        this.canModifyHotelCode = canModifyHotelCode;
    }

    public int getIs_enterprise() {
        return isEnterprise;
    }

    public void setIs_enterprise(int isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPointTotal() {
        return pointTotal;
    }

    public void setPointTotal(String pointTotal) {
        this.pointTotal = pointTotal;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}
