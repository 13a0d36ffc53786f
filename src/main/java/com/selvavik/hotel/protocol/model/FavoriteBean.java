/*
 * Response model for the user's followed hotels: a list of named groups, each holding hotel
 * entries with display fields such as name, logo, address and score.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.InnModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的关注
 * 
 */
public class FavoriteBean extends BaseModel {

	public List<Result>	result;

	/**
	 * 收藏酒店
	 * 
	 */
	public static class Result implements InnModel {

		public String						group;
		public List<Hotels>	hotels;

		/**
		 * 酒店信息
		 * 
		 */
		public static class Hotels implements Serializable {

			/**
			 * Every hotel field is a plain string, including score and hid.
			 */
			public String	htype;
			public String	logo;
			public String	source;
			public String	name;
			public String	sname;
			public String	address;
			public String	sv;
			public String	miniLogoUrl;
			public String	score;
			public String	hid;
		}

	}

}
