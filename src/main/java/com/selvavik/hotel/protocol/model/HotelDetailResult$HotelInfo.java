package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelDetailResult$HotelInfo implements InnModel {
    /**
     * isFavorite is an int flag, not a boolean; it reads 0 when never set.
     */
    private int isFavorite; //是否关注
    /**
     * Field storage only, with no validation: every reference field may be null, and numeric
     * fields read 0 when never set.
     */
    private String hid;
    private String fullName; //酒店名称
    private String group; //所属品牌
    private String hotelGroupName;
    /**
     * lat and lnt are doubles that default to 0.0, so an unset position cannot be told apart from
     * a real 0,0 coordinate.
     */
    private double lat; //经纬度
    private double lnt;
    private String region; //区域
    private String shortName;
    private String address; //地址
    private String pic;
    private String phone;
    private int status;
    private ArrayList<HotelDetailResult$ActivityTag> activityTag; //最新优惠活动
    private String specialVouchers;
    /**
     * detailChangeTime and buildTime are kept as raw strings; no date parsing or format check
     * happens in this class.
     */
    private String detailChangeTime;
    private String buildTime;

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public HashMap<String, String> getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(HashMap<String, String> roomTag) {
        this.roomTag = roomTag;
    }

    /**
     * This roomTag is a separate field from RoomGroup's roomTag; nothing here copies one into the
     * other.
     */
    private HashMap<String, String> roomTag;

    public String getSpecialVouchers() {
        return specialVouchers;
    }

    public void setSpecialVouchers(String specialVouchers) {
        this.specialVouchers = specialVouchers;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's state.
     */
    public ArrayList<HotelDetailResult$ActivityTag> getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(ArrayList<HotelDetailResult$ActivityTag> activityTag) {
        this.activityTag = activityTag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHotelGroupName() {
        return hotelGroupName;
    }

    public void setHotelGroupName(String hotelGroupName) {
        this.hotelGroupName = hotelGroupName;
    }

    public String getDetailChangeTime() {
        return detailChangeTime;
    }

    public void setDetailChangeTime(String detailChangeTime) {
        this.detailChangeTime = detailChangeTime;
    }

    private HotelDetailResult$HotelShare share;
    private HotelDetailResult$HotelImg hotelImg;
    private String service;
    private HotelDetailResult$CommentDetail commentDetail;

    public HotelDetailResult$HotelShare getShare() {
        return share;
    }

    public void setShare(HotelDetailResult$HotelShare share) {
        this.share = share;
    }

    public HotelDetailResult$HotelImg getHotelImg() {
        return hotelImg;
    }

    public void setHotelImg(HotelDetailResult$HotelImg hotelImg) {
        this.hotelImg = hotelImg;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public HotelDetailResult$CommentDetail getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(HotelDetailResult$CommentDetail commentDetail) {
        this.commentDetail = commentDetail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLnt() {
        return lnt;
    }

    public void setLnt(double lnt) {
        this.lnt = lnt;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
