/*
 * Response model for the theme list: BaseModel supplies the stat and msg that ThemeCheckCallback
 * reads, and result holds AppTheme entries. AppTheme is a bean of string fields. It is sent as an
 * intent extra read back with getSerializableExtra, and fastjson stores it as JSON in preferences
 * through these getters and setters.
 */
package com.selvavik.hotel.theme;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.InnModel;

import java.util.List;

public class ThemeResult extends BaseModel {
    /**
     * ThemeCheckCallback uses only the first element; a null or empty list means there is no theme
     * to fetch.
     */
    private List<AppTheme> result;

    public List<AppTheme> getResult() {
        return this.result;
    }

    public void setResult(List<AppTheme> list) {
        this.result = list;
    }

    public static class AppTheme implements InnModel {
    	private String author;
    	/**
    	 * beginat and expired hold epoch seconds as decimal text, parsed by
    	 * ThemeManager.isThemeValid.
    	 */
    	private String beginat;
    	private String createat;
    	private String expired;
    	private String hotelType;
    	/**
    	 * id and version together form the storage path filesDir/<id>/<version>.apk.
    	 */
    	private String id;
    	private String imgsdesc;
    	private String name;
    	/**
    	 * resource is the download address; an empty value makes DownloadThemeApkService skip the
    	 * download.
    	 */
    	private String resource;
    	private String textdesc;
    	private String version;

    	public String getId() {
    		return this.id;
    	}

    	public void setId(String str) {
    		this.id = str;
    	}

    	public String getName() {
    		return this.name;
    	}

    	public void setName(String str) {
    		this.name = str;
    	}

    	public String getVersion() {
    		return this.version;
    	}

    	public void setVersion(String str) {
    		this.version = str;
    	}

    	public String getResource() {
    		return this.resource;
    	}

    	public void setResource(String str) {
    		this.resource = str;
    	}

    	public String getImgsdesc() {
    		return this.imgsdesc;
    	}

    	public void setImgsdesc(String str) {
    		this.imgsdesc = str;
    	}

    	public String getTextdesc() {
    		return this.textdesc;
    	}

    	public void setTextdesc(String str) {
    		this.textdesc = str;
    	}

    	public String getAuthor() {
    		return this.author;
    	}

    	public void setAuthor(String str) {
    		this.author = str;
    	}

    	public String getBeginat() {
    		return this.beginat;
    	}

    	public void setBeginat(String str) {
    		this.beginat = str;
    	}

    	public String getCreateat() {
    		return this.createat;
    	}

    	public void setCreateat(String str) {
    		this.createat = str;
    	}

    	public String getExpired() {
    		return this.expired;
    	}

    	public void setExpired(String str) {
    		this.expired = str;
    	}

    	public String getHotelType() {
    		return this.hotelType;
    	}

    	public void setHotelType(String str) {
    		this.hotelType = str;
    	}
    }
}
