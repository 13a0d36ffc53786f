/*
 * Plain location model shared by the provider, the location task and the analytics code. It holds
 * coordinates, accuracy, altitude, time, address strings, region codes and a type tag taken from
 * the three constants. distanceTo() delegates to LocationUtils for a distance in metres, and
 * equals() compares only latitude and longitude.
 */
package com.selvavik.hotel.location;

import com.selvavik.hotel.model.InnModel;

/**
 * 地理位置模型
 */
public class InnLocation implements InnModel {
    /**
     * Values for the type field; LocationTask tags each non-null fix it completes with
     * type_locate.
     */
    public static final int type_locate = 1;  //实时经纬度
    public static final int type_city = 2;    //城市
    public static final int type_place = 3;   //实时地址

    private double latitude;            //纬度
    private double longitude;           //经度
    private double altitude;            //海拔，单位米
	private float accuracy;             //精度，单位米
    /**
     * Stays 0 until setType() is called, and 0 matches none of the three constants.
     */
    private int type;
    /**
     * Filled from the AMap street, or from the township after reverse geocoding.
     */
    private String shortAddress;        //短地址
    private String city;                //城市
    private String address;             //详细地址
    /**
     * Copied from the AMap fix; a location built by reverseGeocode leaves it at 0.
     */
    private long time;
    private String cityCode;            //城市编码
    private String adCode;              //区域编码

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

    /**
     * 计算两个经纬度之间的距离，单位米
     *
     * @return
     */
    public float distanceTo(InnLocation location) {
        // Returns 0 when the argument is null, so a result of 0 can mean a missing target as well
        // as the same point.
        return this != null && location != null ? LocationUtils.distanceBetween(getLatitude(), getLongitude(), location.getLatitude(), location.getLongitude()) : 0;

    }

	/**
	 * 水平精度，单位米
	 * @param accuracy
     */
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public double getAltitude() {
		return altitude;
	}

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Two locations are equal when latitude and longitude match exactly as doubles; city,
        // address, time and the other fields are ignored.
        if (obj != null && obj instanceof InnLocation) {
            InnLocation location = (InnLocation) obj;
            if (location.getLatitude() == getLatitude() && location.getLongitude() == getLongitude()) {
                return true;
            }
        }
        return false;
    }
}
