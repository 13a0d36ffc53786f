/*
 * Maps a hotel card response into a HotelCard field by field. Several JSON keys differ from the
 * setter names: name goes to username, mobile to phone and logo to detailLogo. Points, cash and
 * coupon each read a "count" key from their own nested object, and share, high and corp_list are
 * bound whole by fastjson.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.model.Share;
import com.selvavik.hotel.model.StarHotelCropList;

import java.util.ArrayList;

public final class HotelCardParser extends ModelParser {

	@Override
	protected final BaseModel parseResult(JSONObject result) {
		HotelCard model = new HotelCard();
		if(result != null){
			// These use JSONObject.getString directly, so a literal "null" string is kept as is,
			// unlike ModelParser.getString.
			model.setBrandType(result.getString("brandType"));
			model.setBrandName(result.getString("brandName"));
			model.setUsername(result.getString("name"));
			model.setPhone(result.getString("mobile"));
			model.setCardNo(result.getString("cardNo"));
			model.setCardName(result.getString("cardName"));
			model.setCardImg(result.getString("cardImg"));
			model.setMoreEquity(result.getString("moreEquity"));
			model.setBackImg(result.getString("backImg"));
			model.setDetailLogo(result.getString("logo"));
			model.setIco(result.getString("ico"));
			model.setDiscount(result.getString("discount"));
			model.setUnit(result.getString("unit"));
			model.setBackColor(result.getString("backColor"));
			model.setShortName(result.getString("shortName"));

			// Each of these nested objects is optional; when one is absent, its count and URL stay
			// unset.
			JSONObject points = result.getJSONObject("points");
			if(points != null) {
				model.setPoint(points.getString("count"));
			}
			JSONObject cash = result.getJSONObject("cash");
			if(cash != null) {
				model.setCash(cash.getString("count"));
			}
			JSONObject coupon = result.getJSONObject("coupon");
			if(coupon != null) {
				model.setCoupon(coupon.getString("count"));
				model.setCouponUrl(coupon.getString("url"));
			}
			JSONArray equity = result.getJSONArray("equity");
			if(equity != null) 
				model.setEquities((ArrayList<HotelCard.Equity>) JSON.parseArray(equity.toString(), HotelCard.Equity.class));
			model.setShare(JSON.toJavaObject(result.getJSONObject("share"), Share.class));
			model.setHigh(JSON.toJavaObject(result.getJSONObject("high"), HotelCard.HighInfo.class));
			model.setCorp_list(JSON.toJavaObject(result.getJSONObject("corp_list"), StarHotelCropList.class));

		}
		return model;
	}

}
