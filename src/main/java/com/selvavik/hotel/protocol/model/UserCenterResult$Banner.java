package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

/**
 * One banner entry: an image address plus the href value for that banner.
 */
public class UserCenterResult$Banner implements InnModel{
	
	public String bannerImgUrl;
	public String href;
	
}
