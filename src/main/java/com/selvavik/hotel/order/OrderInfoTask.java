/*
 * Dialog-backed task whose fetchData submits the order to the server and returns the resulting
 * OrderCreateInfo. When the order carries activity tags, each tag is copied field by field into a
 * fastjson JSONObject, and the resulting array is sent with createOrderWithTags. Otherwise
 * createOrder is called with the order alone. Whatever the API returns, null included, is passed
 * back unchanged as the task result.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class OrderInfoTask extends AsyncDialogTask
{
	Order order;

	public OrderInfoTask(Context context, String msg, Order order)
	{
		super(context, msg);
		this.order = order;
		// Referencing the hotfix hack class keeps this class from being pre-verified
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected final Object fetchData()
	{
		OrderCreateInfo info = null;
		int tagNumber = ListUtils.size((order.getActivityTags()));
		if (tagNumber > 0)
		{
			Order order1 = order;
			ArrayList al = order1.getActivityTags();

			JSONArray activityArray = null;
			// activityArray stays null when this second size check finds no tags, and that null is
			// then passed to createOrderWithTags.
			if (ListUtils.size(al) != 0) {
				activityArray = new JSONArray();
		        java.util.Iterator iterator1 = al.iterator();
		        do
		        {
		            if (!iterator1.hasNext())
		            {
		                break;
		            }
		            HotelDetailResult.ActivityTag activitytag1 = (HotelDetailResult.ActivityTag)iterator1.next();
		            JSONObject jsonobject = new JSONObject();
		            // The JSON keys repeat the tag's field names exactly, thirteen in all, so a
		            // field added to ActivityTag is not sent until a matching put is added here.
		            jsonobject.put("status", activitytag1.status);
		            jsonobject.put("title", activitytag1.title);
		            jsonobject.put("tagType", activitytag1.tagType);
		            jsonobject.put("tagPackage", activitytag1.tagPackage);
		            jsonobject.put("tag", activitytag1.tag);
		            jsonobject.put("theme", activitytag1.theme);
		            jsonobject.put("tagPickup", activitytag1.tagPickup);
		            jsonobject.put("activityLogo", activitytag1.activityLogo);
		            jsonobject.put("tagCustom", activitytag1.tagCustom);
		            jsonobject.put("tagBreakfast", activitytag1.tagBreakfast);
		            jsonobject.put("offlineStr", activitytag1.offlineStr);
		            jsonobject.put("onlineStr", activitytag1.onlineStr);
		            jsonobject.put("tagid", activitytag1.tagid);
		            activityArray.add(jsonobject);
		        } while (true);
			}
			info = InnmallApi.createOrderWithTags(order1, activityArray);
		} else
		{
			info = InnmallApi.createOrder(order);
		}
		return info;
	}
}
