/*
 * Static UI helpers for the hotel screens: phone dialing, choosing a map app to navigate to a
 * hotel, turning anchor-tag text into clickable spans, small view and layout utilities, and
 * filling an order row. dialPhone hands comma-separated numbers to a chooser whose
 * DialNumberListener calls back into dialNumber. navigateToHotel builds one URI per map app and
 * passes them, with the filtered app list, to MapAppClickListener. The class keeps no state of its
 * own; measureHeight reads AppConfig.screenWidth.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.view.adapters.ResolveInfoAdapter;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.LinkSpan;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ViewUtility {

	/**
	 * 拨打电话
	 * @param context
	 * @param number
	 */
	public static void dialPhone(Context context, String number) {
		// Null or empty input does nothing. A number with commas, such as "123,456", splits into
		// two dialog items. split drops trailing empty strings, so "123," shows a single item.
		if (!TextUtils.isEmpty(number)) {
			if (number.contains(",")) {
				String[] numbers = number.split(",");
				if (ListUtils.size(numbers) > 0) {
					
					CustomAlertDialog dialog = new CustomAlertDialog(context);
					dialog.setTitle("拨打电话");
					dialog.setItems(numbers, new DialNumberListener(context,numbers));
					dialog.show();
					
				}
			} else {
				dialNumber(context,number);
			}
		}
	}

	/**
	 * 拨打
	 * @param context
	 * @param number
	 */
	public static void dialNumber(Context context, String number) {
		// 定义一个拨打电话的动作
		try {
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			// NEW_TASK lets a non-activity context start it. Any failure shows a short resource
			// toast instead of throwing.
			Uri uri = Uri.parse("tel:" + number);
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(uri);
			LogUtil.i("telintent", intent.toString());
			context.startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showResourceToast(context, ToastUtil.durationShort).show();
		}
	}

	public static void navigateToHotel(Activity activity, Hotel hotel) {
		if (activity == null || hotel == null) return;
		
		// Any exception while building the URIs or the dialog is logged, and no dialog appears.
		try {
			// A latitude or longitude of zero or below ends the method without a dialog.
			if (hotel.getLat() <= 0 || hotel.getLnt() <= 0)
				return;

			String fmt = "###.######";
			// US symbols keep a dot as the decimal separator so Double.valueOf can parse the
			// result back. The pattern rounds to at most six fraction digits; for example,
			// 31.2304167 becomes 31.230417.
			DecimalFormat df = new DecimalFormat(fmt, DecimalFormatSymbols.getInstance(Locale.US));
    		double _lat = Double.valueOf(df.format(hotel.getLat()));
    		double _lng = Double.valueOf(df.format(hotel.getLnt()));

			// The label falls back from hotel name to brand to an empty string.
			String name = "";
			if(!TextUtils.isEmpty(hotel.getName()))
				name = hotel.getName();
			else if (!TextUtils.isEmpty(hotel.getBrand())) {
				name = hotel.getBrand();
			}

			// The label is percent-encoded once and reused in every URI below. The Google and
			// Baidu URIs use the rounded coordinates.
			name = Uri.encode(name);
			//google map InfoWindow
			String googleUri = "geo:"+_lat+","+_lng+"?q="+_lat+","+_lng+"("+name+")";
			//百度地图 infoWindow
			String baiduUri = "bdapp://map/marker?location="+_lat+","+_lng+"&content="+name
							  +"&coord_type=gcj02&title=酒店位置&referer=kuaijie" +
					"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			//高德地图 infoWindow
			StringBuilder builder = new StringBuilder();
			// The Amap and fallback URIs use the raw coordinates from the hotel, not the rounded
			// ones.
			builder.append("androidamap://viewMap?sourceApplication=innmall&dev=0");
			builder.append("&poiname=").append(name);
			builder.append("&lat=").append(hotel.getLat());
			builder.append("&lon=").append(hotel.getLnt());
			String amapUri = builder.toString();

			String fallbackUri  = "geo:" + hotel.getLat() + "," + hotel.getLnt() + "," + name + "?z=15";

			LogUtil.d("ViewUtils", fallbackUri);
			// The fallback geo URI also serves as the query intent, so mapApps holds every
			// activity that can view a geo URI.
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri));

			List<ResolveInfo> mapApps = activity.getPackageManager().queryIntentActivities(mapIntent, 0);
			List<ResolveInfo> list = null;
			if(mapApps != null && mapApps.size() > 0) {
				list= new LinkedList<ResolveInfo>();
				for (int i = 0; i < mapApps.size(); i++) {
					ResolveInfo info = mapApps.get(i);
					String packageName = info.activityInfo.packageName;//获取地图应用的包名

					// Only the four recognised map packages are kept, in the order the package
					// manager returned them.
					if (TextUtils.equals("com.google.android.apps.maps",packageName) ||
							TextUtils.equals("com.baidu.BaiduMap",packageName) ||
							TextUtils.equals("com.autonavi.minimap", packageName) ||
							TextUtils.equals("com.mapbar.android.mapbarmap",packageName))
						list.add(info);
				}

			}
			// If none of the four is installed, the full unfiltered list is used, and that list
			// may itself be empty.
			if(list == null || list.size() == 0)
				list = mapApps;

			AlertDialog.Builder navigateDialog = new AlertDialog.Builder(activity);
			// The adapter and the listener share this adapter, so a clicked position maps to the
			// same ResolveInfo that was shown.
			ResolveInfoAdapter adapter = new ResolveInfoAdapter(activity, list);
			MapAppClickListener clickListener = new MapAppClickListener(adapter, activity, hotel, googleUri,baiduUri,amapUri,fallbackUri);
			navigateDialog.setAdapter(adapter, clickListener);
			navigateDialog.setTitle("使用以下方式导航");
			navigateDialog.show();

		} catch (Exception e) {
			LogUtil.d("ViewUtility",e.toString());
		}
	}

	/**
	 * Focus is requested first so that the toggled keyboard targets this view. toggleSoftInput
	 * shows the keyboard if it is hidden and hides it if it is shown.
	 */
	public static void showSoftInput(Context context, TextView editText) {
		editText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static SpannableString makeLinkSpannable(String linkText, StyleRange styleRange) {
		SpannableString mSpannable;
    	// Null or empty input gives an empty spannable.
    	if (TextUtils.isEmpty(linkText)) {
    		mSpannable = new SpannableString("");
    	} else {
    		try {
				// Matches tags such as <a href='u'>here</a> with either quote style. Group 0 is
				// the whole tag, group 1 the link and group 2 the label. Each tag is replaced in
				// plainText by its label and its start offset is recorded; for example, "Go <a
				// href='u'>here</a>" becomes "Go here" with start 3.
				String patternStr = "<a\\s+href=['\"]([^<>]*)['\"]>([^<>]*)</a>";
    			Pattern pattern = Pattern.compile(patternStr);
    			Matcher matcher = pattern.matcher(linkText);
    			// 去掉<a>标签后的文字
    			String plainText = linkText;
    			int index = 0;
    			JSONArray jsonArray = new JSONArray();
    			while (matcher.find()) {
    				String href = matcher.group(0);
    				String link = matcher.group(1);
					String text = matcher.group(2);
					JSONObject obj = new JSONObject();
					if (!TextUtils.isEmpty(href)) {
						obj.put("href", href);
						obj.put("link", ListUtils.normalize(link));
						obj.put("text", ListUtils.normalize(text));
						// Searching the partly stripped plainText rather than linkText keeps each
						// start offset valid after earlier tags have been removed.
						int i = plainText.indexOf(href);
    					plainText = plainText.substring(0, i) + text + plainText.substring(i + href.length());
    					obj.put("start", i);
    					jsonArray.put(index++, obj);
					}
    			}

    			if (jsonArray.length() > 0) {
        			mSpannable = new SpannableString(plainText);
        			int jsonLength = jsonArray.length();
        			for (int i=0; i<jsonLength; i++) {
        				JSONObject obj = jsonArray.optJSONObject(i);
        				if (obj != null) {
        					String href = obj.getString("href");
        					String text = obj.getString("text");
        					String link = obj.getString("link");
        					int start = obj.getInt("start");
        					// The span end is the start plus the length of the stored label, which
        					// is the normalized text.
        					int end = start + text.length();
							LinkSpan linkSpan = new LinkSpan(link);
        					mSpannable.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        				}
        			}
        			// The optional style range is applied after the links. Its offsets are taken
        			// against the stripped text, and both branches apply it the same way.
        			if (styleRange!=null) {
        				mSpannable.setSpan(styleRange.style, styleRange.start, styleRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        			}
    			} else {
    				mSpannable = new SpannableString(plainText);
    				if (styleRange!=null) {
        				mSpannable.setSpan(styleRange.style, styleRange.start, styleRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        			}
    			}
    		} catch (Exception e) {
    			// Any failure, including a JSON error or span bounds outside the text, returns the
    			// raw input with no spans.
    			mSpannable = new SpannableString(linkText);
    		}
    	}
    	return mSpannable;
    }

	/**
	 * The divider is an empty LinearLayout whose background draws the separator; the caller sets
	 * its size.
	 */
	public static View createDividerView(Context mContext) {
		View dividerView = new LinearLayout(mContext);
		dividerView.setBackgroundResource(R.drawable.sepline_horizon_grey);
		return dividerView;
	}

	public static ViewGroup.LayoutParams createFullWidthLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static int dpToPx(Context mContext, float dp) {
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		// The result is truncated toward zero; for example, 1.5dp at density 1.5 gives 2.25 and
		// returns 2.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	public static int measureHeight(View view) {
		// Measures at exactly the screen width stored in AppConfig with unbounded height. The
		// result is the height the view wraps to at full width, independent of any parent.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(AppConfig.screenWidth,
				View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		return view.getMeasuredHeight();
	}

	/**
	 * Only margin-capable params are changed, and they are edited in place. The top, right and
	 * bottom margins are reset to zero.
	 */
	public static void setLeftMarginOnly(View v, int leftMargin) {
		if (v != null) {
			ViewGroup.LayoutParams layoutParmas = v.getLayoutParams();
			if (layoutParmas instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParmas;
				marginLayoutParams.leftMargin = leftMargin;
				marginLayoutParams.topMargin = 0;
				marginLayoutParams.rightMargin = 0;
				marginLayoutParams.bottomMargin = 0;
			}
		}
	}

	/**
	 * Sets the bounds to the drawable's intrinsic width and height. Null is ignored.
	 */
	public static void setFullBounds(Drawable d) {
		if (d != null) {
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		}
	}

	/**
	 * Fills one order row. The hotel name, room type and check date views are looked up without
	 * null checks, while the price and rank views are optional.
	 */
	public static void bindOrderView(View orderView, Order order) {
		if (orderView != null && order != null) {
			String hotelName = order.getHotelName();
			SpannableString ss = new SpannableString(hotelName);
			TextView hotelNameTv = (TextView) orderView.findViewById(R.id.hotelName_tv);
			hotelNameTv.setText(ss);

			((TextView) orderView.findViewById(R.id.roomType_tv))
					.setText(order.getRoomTypeName() + "  " + order.getRoomNum() + "间");

			View topprice_tv = orderView.findViewById(R.id.topprice_tv);
			if (topprice_tv != null) {
				String wrap = "";
				// The price line is the trade title followed by the trade detail, or else by the
				// total price, joined by ListUtils.concat. The currency sign is prefixed only if
				// it is missing, so a total of "300" with no web order info gives "￥300".
				HashMap webOrderInfo = order.getWebOrderInfo();
				if (webOrderInfo != null && webOrderInfo.containsKey("tradetitle")) {
					wrap = webOrderInfo.get("tradetitle").toString();
				}
				String price = order.getTotalPrice();
				if (!price.contains("￥")){
					price = "￥" + order.getTotalPrice();
				}
				String detail = price;
				if (webOrderInfo != null && webOrderInfo.containsKey("tradedetail")) {
					detail = webOrderInfo.get("tradedetail").toString();
				}
				((TextView)topprice_tv).setTextColor(ThemeResources.getColor(orderView.getContext(),
						"order_topprice_nor_color", R.color.order_topprice_nor_color));
				((TextView)topprice_tv).setText(ListUtils.concat(new Object[]{wrap, detail}));
			}

			TextView userrank_tv = (TextView) orderView.findViewById(R.id.userrank_tv);
			if (userrank_tv != null) {
				userrank_tv.setText(order.getUserRank());
			}

			// Takes the second and third digit runs of a date string. Groups such as 03 and 05
			// lose one leading zero and become 3月5日. The check-out part is appended after a dash
			// only if it also matches.
			Pattern pattern = Pattern.compile("\\d+[^\\d]+(\\d+)[^\\d]+(\\d+)");
			Matcher matcher = pattern.matcher(order.getCheckIn());
			StringBuilder builder = new StringBuilder();
			if (matcher.find()) {
				String monthStr = matcher.group(1);
				if (monthStr.startsWith("0")) {
					monthStr = monthStr.substring(1);
				}
				String dayStr = matcher.group(2);
				if (dayStr.startsWith("0")) {
					dayStr = dayStr.substring(1);
				}
				builder.append(monthStr).append("月").append(dayStr).append("日");
			}
			matcher = pattern.matcher(order.getCheckOut());
			if (matcher.find()) {
				builder.append("-");
				String monthStr = matcher.group(1);
				if (monthStr.startsWith("0")) {
					monthStr = monthStr.substring(1);
				}
				String dayStr = matcher.group(2);
				if (dayStr.startsWith("0")) {
					dayStr = dayStr.substring(1);
				}
				builder.append(monthStr).append("月").append(dayStr).append("日");
			}
			((TextView) orderView.findViewById(R.id.order_checkdate_tv))
					.setText(builder.toString());

			// The night count comes from DateUtils.daysBetween with the pattern yyyy-MM-dd. Any
			// failure, including a missing view, leaves the view unchanged.
			try {
				TextView days_tv = (TextView) orderView.findViewById(R.id.days_tv);
				days_tv.setTextColor(ThemeResources.getColor(orderView.getContext(),
										"fillbright_nor_color", R.color.fillbright_nor_color));
				days_tv.setText(DateUtils.daysBetween(order.getCheckIn(), order.getCheckOut(), "yyyy-MM-dd")+"晚");
			} catch (Exception e) {
			}
		}
	}
    
}
