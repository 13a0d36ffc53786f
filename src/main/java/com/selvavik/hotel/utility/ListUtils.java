package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Collection;
import java.util.zip.GZIPOutputStream;

/**
 * Small helpers for collections, strings, streams, serialized BLOBs and images.
 */
public final class ListUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Turns on debug logging (AppConfig.debugMode) in a development build.
     */
    public static void init(Context context) {
        AppConfig.debugMode = true;
    }

    /**
     * The number of elements, 0 for null.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * The text trimmed, "" for null.
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * The text, "" for null.
     */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    /**
     * A whole number of points with thousands separators ("12,345"); other text as it is.
     */
    public static String formatPoint(String point) {
        if (point == null) {
            return "";
        }
        try {
            return java.text.NumberFormat.getIntegerInstance(java.util.Locale.US).format(Long.parseLong(point.trim()));
        } catch (NumberFormatException e) {
            return point;
        }
    }

    /**
     * Joins the text of the parts; null parts give "null".
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * A price text from its symbol, amount and suffix, e.g. "¥" + "299" + "起"; null parts are
     * left out.
     */
    public static String joinPrice(String symbol, String price, String suffix) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[] { symbol, price, suffix }) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * The whole stream's bytes; the stream is closed. A read error is thrown on as the
     * IOException it is, although it is not declared.
     */
    public static byte[] readBytes(InputStream in) {
        try {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw ListUtils.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it. A read error is thrown on as the
     * IOException it is, although it is not declared.
     */
    public static String readString(InputStream in) {
        return new String(readBytes(in), UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * GZIP of the UTF-8 bytes of text.
     */
    public static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes(UTF_8));
        gzip.close();
        return out.toByteArray();
    }

    /**
     * Java serialization of the object, for a BLOB column; null gives null.
     */
    public static byte[] serialize(Object object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(object);
            oos.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The object serialize wrote; null for null or unreadable data.
     */
    public static Object deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes the image file, scaled down by a power of two until neither side exceeds maxSize.
     */
    public static Bitmap readImage(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG bytes of the bitmap at the given quality (0 to 100); an empty array for null.
     */
    public static byte[] compressImage(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * A new instance made by the no-argument constructor.
     */
    public static Object newInstance(Class<?> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + clazz, e);
        }
    }

    /**
     * Compares dotted version numbers part by part: above 0 when version1 is newer, 0 when equal,
     * below 0 when older. Missing or non-numeric parts count as 0.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.split("\\.");
        int n = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < n; i++) {
            int a = i < parts1.length ? toInt(parts1[i]) : 0;
            int b = i < parts2.length ? toInt(parts2[i]) : 0;
            if (a != b) {
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The install source named by the application's meta-data "source", or "".
     */
    public static String getSource(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("source") != null) {
                return String.valueOf(info.metaData.get("source"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data
        }
        return "";
    }

    /**
     * The active network's type name ("WIFI", "MOBILE", ...), or "none" when offline.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    /**
     * The stored user's age in years, from the birth date in an 18-digit id card number; "" when
     * it is not known.
     */
    public static String getAge() {
        User user = PrefsUtil.getUser();
        String idcard = user == null ? null : user.getIdcard();
        if (TextUtils.isEmpty(idcard) || idcard.length() != 18) {
            return "";
        }
        try {
            int birthYear = Integer.parseInt(idcard.substring(6, 10));
            int birthMonthDay = Integer.parseInt(idcard.substring(10, 14));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birthYear;
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < birthMonthDay) {
                age--;
            }
            return String.valueOf(age);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * The first item the comparator matches to key (compare gives 0), or null.
     */
    public static <T> T find(java.util.List<T> list, ItemComparator comparator, Object key) {
        if (list != null) {
            for (T item : list) {
                if (comparator.compare(item, key) == 0) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * An 11-digit phone number with its middle four digits hidden (138****0001); any other text
     * as it is.
     */
    public static String formatPhone(String phone) {
        if (phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /** The value of the choice whose key is key, or null (order form choices). */
    public static String getValueByKey(String key, java.util.ArrayList<com.selvavik.hotel.model.KeyValueModel> choices) {
        if (key != null && choices != null) {
            for (com.selvavik.hotel.model.KeyValueModel choice : choices) {
                if (choice != null && key.equals(choice.getKey())) {
                    return choice.getValue();
                }
            }
        }
        return null;
    }

    /** map.get(key) as text, or null when missing. */
    public static String getString(java.util.Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }

    /** map.get(key) when it is a list, or null. */
    public static java.util.ArrayList getList(java.util.Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof java.util.ArrayList) {
            return (java.util.ArrayList) value;
        }
        return value instanceof java.util.Collection ? new java.util.ArrayList((java.util.Collection) value) : null;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Whether the device can locate itself now (a GPS or network location provider is on). */
    public static boolean canLocate(Context context) {
        android.location.LocationManager lm = (android.location.LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        try {
            return lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
