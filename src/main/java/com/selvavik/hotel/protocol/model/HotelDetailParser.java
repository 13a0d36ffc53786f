/*
 * Turns the "result" object of a hotel detail response into a HotelDetailResult. It fills three
 * independent parts: the grab action list, the hotel info from detailStatus, and the room group
 * from roomGroupStatus. ModelParser.read calls parseResult and then sets stat and msg on the
 * returned model. That is why a model is created up front and returned even when result is null or
 * every section is missing. After the room group is bound, its linked rooms are renamed so each
 * one shows its parent room's name.
 */
package com.selvavik.hotel.protocol.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.parser.ModelParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店详情
 */
public final class HotelDetailParser extends ModelParser{
	
	@Override
	protected final BaseModel parseResult(JSONObject result) {
		HotelDetailResult model=new HotelDetailResult();
		if(result!=null){
			JSONArray grab=result.getJSONArray("grab");
			if(grab!=null)
				model.setGrab((ArrayList) JSON.parseArray(grab.toString(),ActionParam.class));
			//detailStatus
			JSONObject detailStatus=result.getJSONObject("detailStatus");
			if(detailStatus!=null){
				JSONObject detail=detailStatus.getJSONObject("detail");
				// The HotelInfo is built even when detail is absent, so status and
				// detailChangeTime from detailStatus are still recorded.
				HotelDetailResult.HotelInfo info=new HotelDetailResult.HotelInfo();
				if(detail!=null){
					info.setRegion(detail.getString("region"));
					JSONObject hotelImg=detail.getJSONObject("hotelImg");
					info.setHotelImg(JSON.toJavaObject(hotelImg,HotelDetailResult.HotelImg.class));
					info.setPhone(detail.getString("phone"));
					info.setHid(detail.getString("hid"));
					info.setHotelGroupName(detail.getString("hotelGroupName"));
					info.setCommentDetail(JSON.toJavaObject(detail.getJSONObject("commentDetail"), HotelDetailResult.CommentDetail.class));
					info.setShare(JSON.toJavaObject(detail.getJSONObject("share"), HotelDetailResult.HotelShare.class));
					info.setSpecialVouchers(detail.getString("specialVouchers"));
					info.setAddress(detail.getString("address"));
					// getInteger and getDouble (below) leave null for a missing key, while status
					// further down uses getIntValue and so becomes 0.
					info.setIsFavorite(detail.getInteger("isFavorite"));
					info.setBuildTime(detail.getString("buildTime"));
					info.setService(detail.getString("service"));
					info.setFullName(detail.getString("fullName"));
					info.setShortName(detail.getString("shortName"));
					info.setLnt(detail.getDouble("lnt"));
					info.setLat(detail.getDouble("lat"));
					info.setGroup(detail.getString("group"));
				}
				info.setStatus(detailStatus.getIntValue("status"));
				info.setDetailChangeTime(detailStatus.getString("detailChangeTime"));
				model.setDetail(info);

			}
			//roomGroupStatus
			JSONObject roomGroupStatus=result.getJSONObject("roomGroupStatus");
			if(roomGroupStatus!=null){
				//roomGroup
				HotelDetailResult.RoomGroup roomGroup=JSON.toJavaObject(roomGroupStatus.getJSONObject("roomGroup"), HotelDetailResult.RoomGroup.class);
						
				if(roomGroup==null) roomGroup=new HotelDetailResult.RoomGroup();
				roomGroup.setDataStatus(roomGroupStatus.getIntValue("dataStatus"));
				roomGroup.setRoomStatusChangeTime(roomGroupStatus.getString("roomStatusChangeTime"));
				
				//tag
				JSONObject roomTag = roomGroupStatus.getJSONObject("roomTag");
				if(roomTag != null){
					// Every key of roomTag is copied, with each value read through getString, so
					// non-string values arrive as their text form.
					HashMap<String, String> tags = new HashMap<String, String>();
					for (Object tagKey : roomTag.keySet()) {
						String key = tagKey.toString();
						tags.put(key, roomTag.getString(key));
					}
					roomGroup.setRoomTag(tags);
				}
				//activityTag
				JSONArray activityTag = roomGroupStatus.getJSONArray("activityTag");
				// An empty array is skipped, so activityTag stays unset rather than becoming an
				// empty list.
				if(activityTag != null && activityTag.size() > 0){
					int tagSize = activityTag.size();
					ArrayList<HotelDetailResult.ActivityTag> collection = new ArrayList<HotelDetailResult.ActivityTag>(tagSize);
					for (int i = 0 ; i < tagSize ; i++) {
						JSONObject jtag = activityTag.getJSONObject(i);
						HotelDetailResult.ActivityTag tag = new HotelDetailResult.ActivityTag();
						tag.title = jtag.getString("title");
						tag.tagType = jtag.getString("tagType");
						// These integer flags use getInteger, so an absent key stays null instead
						// of 0.
						tag.tagPackage = jtag.getInteger("tagPackage");
						tag.status = jtag.getInteger("status");
						tag.tag = jtag.getString("tag");
						tag.theme = jtag.getString("theme");
						tag.activityLogo = jtag.getString("activityLogo");
						tag.tagCustom = jtag.getInteger("tagCustom");
						tag.tagBreakfast = jtag.getInteger("tagBreakfast");
						tag.offlineStr = jtag.getString("offlineStr");
						tag.tagPickup = jtag.getInteger("tagPickup");
						tag.onlineStr = jtag.getString("onlineStr");
						tag.tagid = jtag.getString("tagid");
						collection.add(tag);
					}
					
					roomGroup.setActivityTag(collection);
				}
				roomGroup.setPrompt(roomGroupStatus.getString("prompt"));

				model.setRoomGroup(roomGroup);
				
				// Only one list is processed: when hdRooms is non-null, starHdRooms is not touched
				// even if it is also present.
				if(roomGroup.getHdRooms() != null){ // 要么是传统
					//关联换房，补上房间名
					for(HotelDetailResult.Room room : roomGroup.getHdRooms()){
						if(room != null && room.getFavorableRooms() != null){
							for(HotelDetailResult.Room favRoom : room.getFavorableRooms()){
								if(favRoom == null) continue;
								// The order matters: the favorable room's own name is saved into
								// favRoomName before roomName is overwritten. For example, parent
								// "Deluxe" with favorable room "King" ends with favRoomName "King"
								// and roomName "Deluxe"; swapping the two lines would lose "King".
								favRoom.setFavRoomName(favRoom.getRoomName());
								favRoom.setRoomName(room.getRoomName());
							}
						}
					}

				}else if(roomGroup.getStarHdRooms() != null){ // 要么是高星
					//关联换房，补上房间名
					for(HotelDetailResult.Room room : roomGroup.getStarHdRooms()){
						if(room != null && room.getFavorableRooms() != null){
							for(HotelDetailResult.Room favRoom : room.getFavorableRooms()){
								if(favRoom == null) continue;
								favRoom.setFavRoomName(favRoom.getRoomName());
								favRoom.setRoomName(room.getRoomName());
							}
							// Company rooms get the same save-then-overwrite naming as the
							// favorable rooms above.
							if(room.getCompanyRooms() != null){
								for(HotelDetailResult.Room favRoom : room.getCompanyRooms()){
									if(favRoom == null) continue;
									favRoom.setFavRoomName(favRoom.getRoomName());
									favRoom.setRoomName(room.getRoomName());
								}
							}
						}
					}

				}
					
			}
		}
		return model;
	}
}
