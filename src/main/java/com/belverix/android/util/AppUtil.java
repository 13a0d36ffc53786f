package com.belverix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.belverix.android.R;
import com.belverix.android.app.App;
import com.belverix.android.app.AppPreferences;

import org.ksoap2.serialization.SoapObject;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

/**
 * Static helpers of the shell: md5 hex (SOAP signs, password), null-safe SoapObject properties,
 * values to text and numbers, app and device facts.
 */
public class AppUtil {

    /** getNetworkType: Wi-Fi; the device's address is fetched on a worker thread. */
    private static final int NETWORK_WIFI = 6000;
    /** getNetworkType: a mobile network; the device's address is read directly. */
    private static final int NETWORK_MOBILE = 6001;
    /** getNetworkType: no network. */
    private static final int NETWORK_NONE = 6002;

    // ---------------------------------------------------------------- md5

    /**
     * Lower-case 32-char hex md5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            Logger.log("md5 failed:" + e.toString());
            return "";
        }
    }

    // ---------------------------------------------------------------- SOAP values

    /**
     * The named property of a SOAP reply object, or null when the object or the property is
     * missing.
     */
    public static Object getPropertySafely(SoapObject object, String name) {
        if (object == null) {
            return null;
        }
        try {
            return object.getProperty(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The value as text; "" for null, a null text and an empty SOAP element ("anyType{}").
     */
    public static String toStringValue(Object value) {
        if (value == null) {
            return "";
        }
        String text = value.toString();
        if (text == null || "anyType{}".equals(text)) {
            return "";
        }
        return text;
    }

    /**
     * The value as a double; 0 when empty or not a number.
     */
    public static double parseDouble(Object value) {
        String text = toStringValue(value).trim();
        if (text.length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The value as an int; a decimal text is cut to its whole part, and 0 is given when empty or
     * not a number.
     */
    public static int toIntValue(Object value) {
        String text = toStringValue(value).trim();
        if (text.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return (int) parseDouble(text);
        }
    }

    public static Integer parseInteger(Object value) {
        return Integer.valueOf(toIntValue(value));
    }

    // ---------------------------------------------------------------- app and device

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName() {
        return getVersionName(App.getInstance());
    }

    /**
     * The SOAP TS header: the current Unix time in seconds.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The phone's device id (READ_PHONE_STATE, asked for at start-up); the Android id when the
     * phone gives none.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            Logger.log("getDeviceId:" + e.toString());
        }
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * True when a member is logged in, that is a CustomerId is stored.
     */
    public static boolean isLoggedIn() {
        return AppPreferences.getInstance().getInt("CustomerId") > 0;
    }

    /**
     * The name of the member card type, from R.array.card_type_names indexed by the type id;
     * item 0 is the generic name used for ids outside the list.
     */
    public static String getCardTypeName(Context context, int typeId) {
        String[] names = context.getResources().getStringArray(R.array.card_type_names);
        if (names.length == 0) {
            return "";
        }
        if (typeId > 0 && typeId < names.length) {
            return names[typeId];
        }
        return names[0];
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    // ---------------------------------------------------------------- network

    /**
     * NETWORK_WIFI (6000), NETWORK_MOBILE (6001) or NETWORK_NONE (6002).
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /**
     * The first IPv4 address of the device's network interfaces that is not a loopback one, or ""
     * when there is none.
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("getLocalIpAddress:" + e.toString());
        }
        return "";
    }

    // ---------------------------------------------------------------- intents

    public static boolean isIntentAvailable(Context context, String action) {
        Intent intent = new Intent(action);
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the activity with the extra "url".
     */
    public static void startActivityWithUrl(Activity activity, Class<?> cls, String url) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    // ---------------------------------------------------------------- map

    /**
     * Draws a view that is not on screen (an inflated marker layout) into a bitmap at its own
     * measured size.
     */
    public static Bitmap viewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Baidu (BD-09) to Amap (GCJ-02) coordinates, returned as {lat, lng}.
     */
    public static double[] convertCoordinate(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * Whole days from arrDate to outDate, both "yyyy-MM-dd" (the number of nights); 0 when a date
     * does not parse.
     */
    public static int daysBetween(String arrDate, String outDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            long arr = format.parse(arrDate).getTime();
            long out = format.parse(outDate).getTime();
            return (int) ((out - arr) / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }
}
