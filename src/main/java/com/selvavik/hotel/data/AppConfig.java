package com.selvavik.hotel.data;

import android.text.TextUtils;

import com.selvavik.hotel.task.PushAliasTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnmallApp;

/**
 * Process-wide mutable state in unsynchronized static fields.
 */
public final class AppConfig {
	public static String channelId;
	public static String deviceId;
	public static String imei;
	public static String imsi;
	public static String macAddress;
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static float scaledDensity;
	public static int densityDpi;
	public static String uid;
	public static String token;
	public static String versionName;
	public static String deviceModel;
	public static String osVersion;
	public static String userAgent;
	public static String networkType;
	public static String packageName;
	public static final String[] hotCities = { "如家", "汉庭", "锦江之星", "速8", "格林豪泰",
			"布丁", "莫泰", "7天", "银座佳驿", "维也纳", "锦江" };
	public static String sessionId = "";
	public static boolean debugMode = false;
	public static String serverUrl = "http://union.example";
	public static String cityName = "";
	public static String cityId = "";
	public static String latitude = "";
	public static String longitude = "";
	public static String address = "";
	public static String pushClientId = "";
	public static boolean firstLaunch = false;
	public static boolean newVersionAvailable = false;
	/** Sent in every request's "p" block: the install source, app name and product type. */
	public static String source;
	public static String appName;
	public static String ptype;
	/** Sent as "from" with the hotel search. */
	public static String from;
	/** The city of the last successful location run. */
	public static String locatedCity;
	/** The scene the user picked: appointment, official, travel or default. */
	public static String currentScene;
	/** A development build (set at start); flagC and flagD are cleared at start. */
	public static boolean flagG = false;
	public static boolean flagC = false;
	public static boolean flagD = false;
	/** Asks for the test patch instead of the one for this version. */
	public static boolean testMode = false;

	/**
	 * Empty or unchanged tokens are ignored, so this setter never clears a token. A change is
	 * persisted before the field is updated.
	 */
	public static void setToken(String tk) {
		if (TextUtils.isEmpty(tk) || TextUtils.equals(tk, token))
			return;
		LogUtil.debug("Constants", "token changed");
		PrefsUtil.putString(InnmallApp.getInstance(), "token", tk);
		token = tk;
	}

	/**
	 * Same rule for uid. A real change schedules PushAliasTask only after the new uid is stored
	 * and assigned.
	 */
	public static void setUid(String userid) {
		if (TextUtils.equals(uid, userid) || TextUtils.isEmpty(userid))
			return;
		LogUtil.debug("Constants",
				ListUtils.concat("uid change from", uid, "to:", userid));
		PrefsUtil.putString(InnmallApp.getInstance(), "uid", userid);
		uid = userid;
		TaskManager.getInstance();
		TaskManager.execute(new PushAliasTask());
	}

	// Device tokens start with "device" and do not count as a login.
	public static boolean isLoggedIn() {
		// A null or empty token counts as logged out.
		return !TextUtils.isEmpty(token) && !token.startsWith("device");
	}

}
