/*
 * Holds a parsed hotel detail response as a tree of plain holders. detail carries the hotel's own
 * data as a HotelInfo, roomGroup carries the bookable rooms for a stay as a RoomGroup, and grab
 * carries a list of ActionParam. RoomGroup keeps two lists of Room, and each Room holds a
 * RoomBooking (with its RoomPrice and activity tags) and a RoomDescription. A Room may also nest
 * further Room lists for favorable and company rates, so the type is recursive. The only logic is
 * Room.getMinPrice, which walks the nested favorable rooms and returns the RoomPrice with the
 * smallest whole-number price. Setters store references as given, with no copying or checks, so
 * any field may be null.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.BaseModel;

import java.util.ArrayList;
import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.TagModel;
import com.selvavik.hotel.utility.ListUtils;
import java.util.HashMap;

/**
 * 酒店详情
 */
public class HotelDetailResult extends BaseModel {

    /**
     * Null until setDetail is called, so callers reading getDetail must handle that case.
     */
    private HotelDetailResult.HotelInfo detail; //酒店信息
    private HotelDetailResult.RoomGroup roomGroup; //房间组
    /**
     * Stored and returned as the same list reference, so changes made through the list returned by
     * getGrab show up here.
     */
    private ArrayList<ActionParam> grab;


    public ArrayList<ActionParam> getGrab() {
        return grab;
    }

    public void setGrab(ArrayList<ActionParam> grab) {
        this.grab = grab;
    }

    public HotelDetailResult.HotelInfo getDetail() {
        return detail;
    }

    public void setDetail(HotelDetailResult.HotelInfo detail) {
        this.detail = detail;
    }

    public HotelDetailResult.RoomGroup getRoomGroup() {
        return roomGroup;
    }

    public void setRoomGroup(HotelDetailResult.RoomGroup roomGroup) {
        this.roomGroup = roomGroup;
    }

    /**
     * Pairs a member label with its price, both as text; instances live in RoomPrice.memberPrices.
     */
    public static class MemberPrice implements InnModel{
        private String price;
        private String member;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }
    }

    /**
     * Text for a Room, reached through Room.getDescription; no field is parsed or checked here.
     */
    public static class RoomDescription implements InnModel{
        private String basicInfo;
        private String roomNumDesc;
        private String roomTips;
        /**
         * The getter hands back the stored list itself, not a copy.
         */
        private ArrayList<TagModel> tags;
        /**
         * paymentType and backCash are free text here; no numeric or enum conversion is done on
         * them.
         */
        private String paymentType;
        private String backCash;
        /**
         * Key/value rows describing the room, kept in whatever order the list was set with.
         */
        private ArrayList<KeyValueModel> roomDescriptions;

        public String getRoomTips() {
            return roomTips;
        }

        public void setRoomTips(String roomTips) {
            this.roomTips = roomTips;
        }

        public ArrayList<TagModel> getTags() {
            return tags;
        }

        public void setTags(ArrayList<TagModel> tags) {
            this.tags = tags;
        }

        public String getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(String basicInfo) {
            this.basicInfo = basicInfo;
        }

        public String getRoomNumDesc() {
            return roomNumDesc;
        }

        public void setRoomNumDesc(String roomNumDesc) {
            this.roomNumDesc = roomNumDesc;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getBackCash() {
            return backCash;
        }

        public void setBackCash(String backCash) {
            this.backCash = backCash;
        }

        public ArrayList<KeyValueModel> getRoomDescriptions() {
            return roomDescriptions;
        }

        public void setRoomDescriptions(ArrayList<KeyValueModel> roomDescriptions) {
            this.roomDescriptions = roomDescriptions;
        }
    }

    /**
     * One picture inside HotelImg.hotelImgs, where type and name label it and url locates it.
     */
    public static class HotelImgItem implements InnModel{
        private String type;
        /**
         * A primitive int, so it reads 0 when never set rather than null.
         */
        private int clipHeight;
        private String url;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getClipHeight() {
            return clipHeight;
        }

        public void setClipHeight(int clipHeight) {
            this.clipHeight = clipHeight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 房间，公司价也使用该Model
     * */
    public static class Room implements InnModel {
        /**
         * favorableRooms and companyRooms hold further Room objects, each with its own booking,
         * description and possibly its own nested lists.
         */
        private String roomName; //房间名称
        private String favRoomName; //优惠房间显示名称
        private String roomImg;
        /**
         * The only list getMinPrice reads; prices in companyRooms or in this room's own booking
         * are never compared by it.
         */
        private ArrayList<HotelDetailResult.Room> favorableRooms; //优惠房型
        private ArrayList<HotelDetailResult.Room> companyRooms; //公司价
        /**
         * For rooms inside a favorableRooms list, this holds the RoomPrice that getMinPrice
         * compares.
         */
        private HotelDetailResult.RoomBooking booking;
        private HotelDetailResult.RoomDescription description;

        public ArrayList<HotelDetailResult.Room> getCompanyRooms() {
            return companyRooms;
        }

        public void setCompanyRooms(ArrayList<HotelDetailResult.Room> companyRooms) {
            this.companyRooms = companyRooms;
        }

        public String getFavRoomName() {
            return favRoomName;
        }

        public void setFavRoomName(String favRoomName) {
            this.favRoomName = favRoomName;
        }

        public HotelDetailResult.RoomDescription getDescription() {
            return description;
        }

        public void setDescription(HotelDetailResult.RoomDescription description) {
            this.description = description;
        }

        public ArrayList<HotelDetailResult.Room> getFavorableRooms() {
            return favorableRooms;
        }

        public void setFavorableRooms(ArrayList<HotelDetailResult.Room> favorableRooms) {
            this.favorableRooms = favorableRooms;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomImg() {
            return roomImg;
        }

        public void setRoomImg(String roomImg) {
            this.roomImg = roomImg;
        }

        public HotelDetailResult.RoomBooking getBooking() {
            return booking;
        }

        public void setBooking(HotelDetailResult.RoomBooking booking) {
            this.booking = booking;
        }

        //优惠房型中的最低价，遇到无法解析的价格时停止查找
        public HotelDetailResult.RoomPrice getMinPrice() {
            // When ListUtils.size reports no favorable rooms, the scan is skipped and the method
            // falls through to the final return null.
            if (ListUtils.size(favorableRooms) > 0) {
                // Starts at the largest int so the first parsed price is smaller and gets picked,
                // unless that price is itself Integer.MAX_VALUE.
                int value = Integer.MAX_VALUE;
                HotelDetailResult.RoomPrice temp = null;
                int tempProdt;
                // The try wraps the whole loop, so the first exception ends the scan instead of
                // skipping just that room.
                try {
                    for (HotelDetailResult.Room r : favorableRooms) {
                        // Rooms with no booking or no roomPrice are passed over without stopping
                        // the scan.
                        if (r.getBooking() != null && r.getBooking().getRoomPrice() != null) {
                            // Integer.parseInt throws NumberFormatException for null, empty text,
                            // decimal text such as "199.5", or values outside int range, and that
                            // exception ends the loop.
                            tempProdt = Integer.parseInt(r.getBooking().getRoomPrice().getPrice());
                            // The strict comparison keeps the earliest room when two prices tie.
                            if (tempProdt < value) {
                                value = tempProdt;
                                // Keeps the RoomPrice object itself, so the caller gets the same
                                // instance that is stored in that room's booking.
                                temp = r.getBooking().getRoomPrice();
                            }
                        }
                    }
                }catch (Exception e){

                }
                // After a parse failure this returns the best price found before it. For example,
                // prices "300", "250", "abc", "100" give the "250" object, and a failure on the
                // first priced room gives null. It is also null when no favorable room has a
                // price.
                return temp;
            }
            // Reached when favorableRooms has no entries.
            return null;
        }
    }

    /**
     * Booking data for one Room: roomId and ratePlanId identify what is booked, button and tels
     * give ways to act on it, and roomPrice carries the price text.
     */
    public static class RoomBooking implements InnModel{
        private String button;
        /**
         * status and bookingType are plain ints, and both read 0 when never set.
         */
        private int status; //预订状况
        private String roomId;
        private String ratePlanId;
        private int bookingType; //预订途径
        private ArrayList<KeyValueModel> tels;
        /**
         * Its price string is what Room.getMinPrice parses when this booking belongs to a
         * favorable room.
         */
        private HotelDetailResult.RoomPrice roomPrice;
        private ArrayList<HotelDetailResult.ActivityTag> activityTags; //房间标签
        public ArrayList<KeyValueModel> getTels() {
            return tels;
        }

        public void setTels(ArrayList<KeyValueModel> tels) {
            this.tels = tels;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRatePlanId() {
            return ratePlanId;
        }

        public void setRatePlanId(String ratePlanId) {
            this.ratePlanId = ratePlanId;
        }

        public int getBookingType() {
            return bookingType;
        }

        public void setBookingType(int bookingType) {
            this.bookingType = bookingType;
        }

        public HotelDetailResult.RoomPrice getRoomPrice() {
            return roomPrice;
        }

        public void setRoomPrice(HotelDetailResult.RoomPrice roomPrice) {
            this.roomPrice = roomPrice;
        }

        public ArrayList<HotelDetailResult.ActivityTag> getActivityTags() {
            return activityTags;
        }

        public void setActivityTags(ArrayList<HotelDetailResult.ActivityTag> activityTags) {
            this.activityTags = activityTags;
        }
    }

    /**
     * 优惠活动(公用)，房间优惠活动也使用该Model
     * */
    public static class ActivityTag implements InnModel{
        /**
         * Fields are public with no getters or setters, so they are read and written directly; the
         * int fields read 0 when unset.
         */
        public String onlineStr;
        public String offlineStr;
        public String tagid;
        public String tag;
        public String tagType;
        public int tagPickup;
        public int tagBreakfast;
        public int tagPackage;
        public int tagCustom;
        public String title;
        public String activityLogo;
        public int status;

        public String theme;
    }

    /**
     * Review summary reached via HotelInfo.getCommentDetail; score and commentNum stay as text and
     * are not parsed here.
     */
    public static class CommentDetail implements InnModel{
        private String detailUrl;
        private String score; //评分
        private String commentNum; //点评数

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }
    }

    /**
     * Room listing for one stay: checkIn, checkOut and checkInDays describe the dates, while
     * hdRooms and starHdRooms hold the rooms as two separate lists.
     */
    public static class RoomGroup implements InnModel{
        private int status;
        /**
         * date, checkIn, checkOut and roomStatusChangeTime are kept as strings; nothing here
         * parses or compares them.
         */
        private String date; //返回的日期
        private String checkIn; //入住时间
        private String checkOut;//退房时间
        private String roomStatusChangeTime; //房态发现变化的时间
        private String hid;
        /**
         * The night count is kept as a string, so any arithmetic needs a conversion by the caller.
         */
        private String checkInDays; //间夜数
        private int dataStatus;
        private String mpd;
        /**
         * Separate from hdRooms; this class never merges the two lists.
         */
        private ArrayList<HotelDetailResult.Room> starHdRooms; //优惠房间
        private ArrayList<HotelDetailResult.ActivityTag> activityTag;
        private ArrayList<HotelDetailResult.Room> hdRooms; //普通房间
        /**
         * Tag map held by reference; HotelInfo has its own roomTag field, which is set
         * independently.
         */
        private HashMap<String, String> roomTag;
        private String prompt;

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public HashMap<String, String> getRoomTag() {
            return roomTag;
        }

        public void setRoomTag(HashMap<String, String> roomTag) {
            this.roomTag = roomTag;
        }

        public ArrayList<HotelDetailResult.ActivityTag> getActivityTag() {
            return activityTag;
        }

        public void setActivityTag(ArrayList<HotelDetailResult.ActivityTag> activityTag) {
            this.activityTag = activityTag;
        }

        public ArrayList<HotelDetailResult.Room> getStarHdRooms() {
            return starHdRooms;
        }

        public void setStarHdRooms(ArrayList<HotelDetailResult.Room> starHdRooms) {
            this.starHdRooms = starHdRooms;
        }

        public String getMpd() {
            return mpd;
        }

        public void setMpd(String mpd) {
            this.mpd = mpd;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDataStatus() {
            return dataStatus;
        }

        public void setDataStatus(int dataStatus) {
            this.dataStatus = dataStatus;
        }

        public String getRoomStatusChangeTime() {
            return roomStatusChangeTime;
        }

        public void setRoomStatusChangeTime(String roomStatusChangeTime) {
            this.roomStatusChangeTime = roomStatusChangeTime;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCheckIn() {
            return checkIn;
        }

        public void setCheckIn(String checkIn) {
            this.checkIn = checkIn;
        }

        public String getCheckOut() {
            return checkOut;
        }

        public void setCheckOut(String checkOut) {
            this.checkOut = checkOut;
        }

        public String getCheckInDays() {
            return checkInDays;
        }

        public void setCheckInDays(String checkInDays) {
            this.checkInDays = checkInDays;
        }

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public ArrayList<HotelDetailResult.Room> getHdRooms() {
            return hdRooms;
        }

        public void setHdRooms(ArrayList<HotelDetailResult.Room> hdRooms) {
            this.hdRooms = hdRooms;
        }
    }

    /**
     * Price block of a RoomBooking. price is text, and only Room.getMinPrice turns it into a
     * number, which works for whole numbers only.
     */
    public static class RoomPrice implements InnModel{
        private String price;
        /**
         * A plain int, so it reads 0 when not set.
         */
        private int priceType; //价格显示类型
        private String priceMarket; //市场价
        private String member;
        /**
         * Per-member prices as MemberPrice entries, held apart from the single member string
         * above.
         */
        private ArrayList<HotelDetailResult.MemberPrice> memberPrices;
        private String symbol;
        private String priceDesc;
        private String priceSuffix;
        private String minPriceDesc;

        public String getMinPriceDesc() {
            return minPriceDesc;
        }

        public void setMinPriceDesc(String minPriceDesc) {
            this.minPriceDesc = minPriceDesc;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public String getPriceSuffix() {
            return priceSuffix;
        }

        public void setPriceSuffix(String priceSuffix) {
            this.priceSuffix = priceSuffix;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public String getPriceMarket() {
            return priceMarket;
        }

        public void setPriceMarket(String priceMarket) {
            this.priceMarket = priceMarket;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public ArrayList<HotelDetailResult.MemberPrice> getMemberPrices() {
            return memberPrices;
        }

        public void setMemberPrices(ArrayList<HotelDetailResult.MemberPrice> memberPrices) {
            this.memberPrices = memberPrices;
        }
    }

    /**
     * imgNum and hotelImgs are set independently, so imgNum need not equal the list size.
     */
    public static class HotelImg implements InnModel{
        private int imgNum;
        private ArrayList<HotelDetailResult.HotelImgItem> hotelImgs;

        public int getImgNum() {
            return imgNum;
        }

        public void setImgNum(int imgNum) {
            this.imgNum = imgNum;
        }

        public ArrayList<HotelDetailResult.HotelImgItem> getHotelImgs() {
            return hotelImgs;
        }

        public void setHotelImgs(ArrayList<HotelDetailResult.HotelImgItem> hotelImgs) {
            this.hotelImgs = hotelImgs;
        }
    }

    /**
     * Share texts for weibo and weixin, held as plain strings and reached through
     * HotelInfo.getShare.
     */
    public static class HotelShare implements InnModel{
        private String weiboMessage;
        private String weixin;
        private String weixintitle;
        private String weixinurl;

        public String getWeiboMessage() {
            return weiboMessage;
        }

        public void setWeiboMessage(String weiboMessage) {
            this.weiboMessage = weiboMessage;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getWeixintitle() {
            return weixintitle;
        }

        public void setWeixintitle(String weixintitle) {
            this.weixintitle = weixintitle;
        }

        public String getWeixinurl() {
            return weixinurl;
        }

        public void setWeixinurl(String weixinurl) {
            this.weixinurl = weixinurl;
        }
    }

    /**
     * Hotel-level data stored in HotelDetailResult.detail, including nested share, image and
     * comment blocks.
     */
    public static class HotelInfo implements InnModel {
        /**
         * Kept as an int rather than a boolean, and it reads 0 when never set.
         */
        private int isFavorite; //是否关注
        private String hid;
        private String fullName; //酒店名称
        private String group; //所属品牌
        private String hotelGroupName;
        /**
         * lat and lnt are primitive doubles, so a missing position reads as 0.0 rather than null.
         */
        private double lat; //经纬度
        private double lnt;
        private String region; //区域
        private String shortName;
        private String address; //地址
        private String pic;
        private String phone;
        private int status;
        /**
         * Separate from RoomGroup.activityTag; the two ActivityTag lists are each set on their
         * own.
         */
        private ArrayList<HotelDetailResult.ActivityTag> activityTag; //最新优惠活动
        private String specialVouchers;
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
         * Declared after its accessors; field position has no effect in Java.
         */
        private HashMap<String, String> roomTag;

        public String getSpecialVouchers() {
            return specialVouchers;
        }

        public void setSpecialVouchers(String specialVouchers) {
            this.specialVouchers = specialVouchers;
        }

        public ArrayList<HotelDetailResult.ActivityTag> getActivityTag() {
            return activityTag;
        }

        public void setActivityTag(ArrayList<HotelDetailResult.ActivityTag> activityTag) {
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

        /**
         * These four fields are declared mid-class but behave like the fields at the top.
         */
        private HotelDetailResult.HotelShare share;
        private HotelDetailResult.HotelImg hotelImg;
        private String service;
        private HotelDetailResult.CommentDetail commentDetail;

        public HotelDetailResult.HotelShare getShare() {
            return share;
        }

        public void setShare(HotelDetailResult.HotelShare share) {
            this.share = share;
        }

        public HotelDetailResult.HotelImg getHotelImg() {
            return hotelImg;
        }

        public void setHotelImg(HotelDetailResult.HotelImg hotelImg) {
            this.hotelImg = hotelImg;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public HotelDetailResult.CommentDetail getCommentDetail() {
            return commentDetail;
        }

        public void setCommentDetail(HotelDetailResult.CommentDetail commentDetail) {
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
}
