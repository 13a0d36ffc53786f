/*
 * Holds the user-center response: a public user, a list of center items and a list of banners,
 * each read and replaced through plain accessors.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserCenterItem;

import java.util.ArrayList;
import com.selvavik.hotel.model.InnModel;

public class UserCenterResult extends BaseModel {

	public User user;

	private ArrayList<UserCenterItem> items;

	private ArrayList<UserCenterResult.Banner> banners;

	public ArrayList<UserCenterResult.Banner> getBanners() {
		return banners;
	}

	public void setBanners(ArrayList<UserCenterResult.Banner> banners) {
		this.banners = banners;
	}
	
	public ArrayList<UserCenterItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<UserCenterItem> items) {
		this.items = items;
	}

	/**
	 * Pairs a banner image URL with its link target, and is an InnModel so it can sit wherever
	 * that type is expected.
	 */
	public static class Banner implements InnModel{
	
		public String bannerImgUrl;
		public String href;
	
	}

}
