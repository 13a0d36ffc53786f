/*
 * Carries one hotel's data: list-style fields such as id, name, score, brand, coordinates, prices
 * and image URLs, plus objects of HotelDetailResult's nested types for sharing, pictures, comments
 * and room groups. A block of fields is grouped under the temporary-parameter marker, including
 * rt, act, two tag lists, coupon text and activity tags. nearly and far compare two hotels only by
 * the stored distance field, and getGroupId hands the whole object to ChannelTypeUtil once hid is
 * set.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.utility.ChannelTypeUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class Hotel extends BaseModel {

    private String hid;
    private String name;
    private String score;
    private String logo;
    private String brand;
    /**
     * Stored as double coordinates; both stay 0.0 when never set.
     */
    private double lat;
    private double lnt;
    private String pc;
    private String tejiaimg_map;
    private String tejiaimg_list;
    private String pt;
    private String sv;
    private int star;
    private String hot;
    private String isCurRsrv;
    private int status;
    /**
     * Read by nearly and far: a negative value fails the nearly test, and zero or a negative value
     * fails the far test.
     */
    private float distance;
    private int distanceType;
    /**
     * Kept apart from distance; nearly and far read only distance, never this field.
     */
    private float distanceFromMe;
    private String distanceUorCity;
    /**
     * Prices are held as text exactly as set, with no parsing or formatting in this class.
     */
    private String minPrice;
    private String minPriceDesc;
    private String buildTime;
    private String rackPrice;
    private String hotelTypeName;
    private String miniLogoUrl;
    private String hotelGroupName;
    
    private String specialVouchers;
    
    /**
     * Leaves every field at its Java default (null strings and objects, 0 numbers), so a fresh
     * hotel has distance 0 and is never far from any other.
     */
    public Hotel() {
        Class<Hack> hackClass = Hack.class;
    }
    
    public String getSpecialVouchers() {
        return specialVouchers;
    }

    public void setSpecialVouchers(String specialVouchers) {
        this.specialVouchers = specialVouchers;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getRackPrice() {
        return rackPrice;
    }

    public void setRackPrice(String rackPrice) {
        this.rackPrice = rackPrice;
    }
    
    public String getHotelTypeName() {
        return hotelTypeName;
    }
    
    public void setHotelTypeName(String hotelTypeName) {
        this.hotelTypeName = hotelTypeName;
    }
    
    public String getMiniLogoUrl() {
        return miniLogoUrl;
    }
    
    public void setMiniLogoUrl(String miniLogoUrl) {
        this.miniLogoUrl = miniLogoUrl;
    }
    
    private String detailChangeTime; //详情 cache key
    
    private HashMap<String, String> roomTag;
    
    /**
     * Returns the held map, not a copy, so a caller that edits it changes this hotel's tags.
     */
    public HashMap<String, String> getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(HashMap<String, String> roomTag) {
        this.roomTag = roomTag;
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
    
    private int isFavorite; //是否收藏 1:是；0:否
    private String address;
    private String region;
    private String shortName;
    /**
     * These four fields reuse nested types of HotelDetailResult, so this model depends on that
     * protocol class.
     */
    private HotelDetailResult.HotelShare hotelShare;
    private HotelDetailResult.HotelImg hotelImg;
    private String phone; //酒店电话
    private HotelDetailResult.CommentDetail commentDetail;
    private HotelDetailResult.RoomGroup roomGroup;
    
    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public HotelDetailResult.HotelShare getHotelShare() {
        return hotelShare;
    }

    public void setHotelShare(HotelDetailResult.HotelShare hotelShare) {
        this.hotelShare = hotelShare;
    }

    public HotelDetailResult.HotelImg getHotelImg() {
        return hotelImg;
    }

    public void setHotelImg(HotelDetailResult.HotelImg hotelImg) {
        this.hotelImg = hotelImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public HotelDetailResult.CommentDetail getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(HotelDetailResult.CommentDetail commentDetail) {
        this.commentDetail = commentDetail;
    }

    public HotelDetailResult.RoomGroup getRoomGroup() {
        return roomGroup;
    }

    public void setRoomGroup(HotelDetailResult.RoomGroup roomGroup) {
        this.roomGroup = roomGroup;
    }

    // ------------ 临时参数 -------------
    private String rt;
    private String act;
    /**
     * Two independent tag lists of HotelTag, each tag carrying only content text and colour text.
     */
    private ArrayList<Hotel.HotelTag> tags;
    private ArrayList<Hotel.HotelTag> tagsRight;
    private String couponDesc;
    private ArrayList<HotelDetailResult.ActivityTag> activityTags;

    public ArrayList<HotelDetailResult.ActivityTag> getActivityTags() {
        return activityTags;
    }

    public void setActivityTags(ArrayList<HotelDetailResult.ActivityTag> activityTags) {
        this.activityTags = activityTags;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getIsCurRsrv() {
        return isCurRsrv;
    }

    public void setIsCurRsrv(String isCurRsrv) {
        this.isCurRsrv = isCurRsrv;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public float getDistanceFromMe() {
        return distanceFromMe;
    }

    public void setDistanceFromMe(float distanceFromMe) {
        this.distanceFromMe = distanceFromMe;
    }

    public int getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getDistanceUorCity() {
        return distanceUorCity;
    }

    public void setDistanceUorCity(String distanceUorCity) {
        this.distanceUorCity = distanceUorCity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // -----------end ---------------

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    /**
     * Returns the held list itself, so edits made through it change this hotel.
     */
    public ArrayList<Hotel.HotelTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Hotel.HotelTag> tags) {
        this.tags = tags;
    }
    
    public ArrayList<Hotel.HotelTag> getTagsRight() {
        return tagsRight;
    }

    public void setTagsRight(ArrayList<Hotel.HotelTag> tagsRight) {
        this.tagsRight = tagsRight;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMinPriceDesc() {
        return minPriceDesc;
    }

    public void setMinPriceDesc(String minPriceDesc) {
        this.minPriceDesc = minPriceDesc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getTejiaimg_list() {
        return tejiaimg_list;
    }

    public void setTejiaimg_list(String tejiaimg_list) {
        this.tejiaimg_list = tejiaimg_list;
    }

    public String getTejiaimg_map() {
        return tejiaimg_map;
    }

    public void setTejiaimg_map(String tejiaimg_map) {
        this.tejiaimg_map = tejiaimg_map;
    }

    /**
     * A null other counts as true; otherwise both distances must be non-negative and this one
     * strictly smaller.
     */
    public boolean nearly(Hotel other) {
        if (other != null) {
            // Example: 1.2 against 3.5 gives true, 3.5 against 3.5 gives false, and -1 against 3.5
            // gives false.
            return getDistance() >= 0 && other.getDistance() >= 0 && (getDistance() < other.getDistance());
        }
        return true;
    }

    /**
     * Unlike nearly, a null other gives false and both distances must be strictly positive.
     * Example: 5.0 against 2.0 gives true, 5.0 against 0 gives false, and equal distances give
     * false for both far and nearly.
     */
    public boolean far(Hotel other) {
        return other != null && getDistance() > 0 && other.getDistance() > 0 && getDistance() > other.getDistance();
    }

    /**
     * Returns null for a null or empty hid without calling ChannelTypeUtil; otherwise the result
     * is whatever ChannelTypeUtil.getGroupId derives from this object.
     */
    public String getGroupId() {
        if (!TextUtils.isEmpty(hid)) {
            return ChannelTypeUtil.getGroupId(this);
        }
        return null;
    }

    /**
     * One tag as two strings; setColour takes a parameter named color and stores it in colour.
     */
    public static class HotelTag implements InnModel {
        private String content;
        private String colour;

        public HotelTag() {
            Class<Hack> hackClass = Hack.class;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String color) {
            this.colour = color;
        }
    }
}
