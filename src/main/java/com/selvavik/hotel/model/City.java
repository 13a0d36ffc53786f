/*
 * City entry with a name, pinyin, an abbreviation, a province-capital flag as an int, and latitude
 * and longitude as Strings.
 */
package com.selvavik.hotel.model;

/**
 * 城市
 */
public class City extends BaseModel {
    public String header;
    public String PY_Sample;// 简写

    public int isProvCapital;// 是否是省会（或直辖市）

    public String latitude;// 纬度

    public String longitude;// 经度

    public String cityName;//名称

    public String pinyin;//拼音

    public City(String cityName, String pinyin) {
        this.cityName = cityName;
        this.pinyin = pinyin;
    }

    /**
     * The third argument is stored in header, not in PY_Sample, so PY_Sample stays null with this
     * constructor.
     */
    public City(String cityName, String pinyin, String py_Sample) {
        this.cityName = cityName;
        this.pinyin = pinyin;
        this.header = py_Sample;
    }

    public City() {

    }

    /**
     * getName, setName, getPinyi and setPinyi read and write the public cityName and pinyin fields
     * directly.
     */
    public String getName() {
        return cityName;
    }

    public void setName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyi() {
        return pinyin;
    }

    public void setPinyi(String pinyin) {
        this.pinyin = pinyin;
    }
}
