/*
 * Caches hotel search results in SQLite, keyed by circular areas. Each saveHotels call writes one
 * radius row (centre, radius, check date, sh, time saved) plus one hotels row per hotel, linked to
 * it through radiusId. getHotelsNear reverses this: findRadiusId picks the nearest fresh covering
 * area for the date and copies its metadata into the result, then loadHotelsByRadiusId rebuilds
 * that area's Hotel objects. Every method goes through the one HotelDbHelper and its shared
 * database handle. The writers are synchronized on the cache instance; the read paths are not. A
 * missing column during a read posts a notice runnable to the app.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.QuickSorter;
import com.selvavik.hotel.view.InnmallApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class HotelCache
{

    /**
     * Lazily builds the one instance on the first call. Only the context passed then is given to
     * the helper; later arguments are ignored.
     */
    public static HotelCache getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new HotelCache(context);
        }
        return instance;
    }

    private HotelCache(Context context)
    {
        dbHelper = new HotelDbHelper(context);
    }

    /**
     * Returns null when no fresh covering area exists for checkDate (empty means today) or its
     * hotel rows can't be read. Otherwise returns a Hotels with stat 1, the area's mr/in/sh
     * metadata and its hotels, with distances computed and the list sorted by QuickSorter.
     */
    public final Hotels getHotelsNear(double lat, double lnt, String checkDate)
    {
        Hotels hotels = new Hotels();
        // findRadiusId fills the chosen area's metadata into hotels as a side effect and returns
        // -1 on a miss, so the > 0 test separates a hit from a miss.
        long radiusId = findRadiusId(lat, lnt, hotels, checkDate);
        if (radiusId > 0)
        {
            ArrayList<Hotel> listHotel = loadHotelsByRadiusId(radiusId);
            // loadHotelsByRadiusId returns null rather than an empty list when the area has no
            // rows, so a list here holds at least one hotel and size() - 1 is a valid last index.
            if (listHotel != null)
            {
                hotels.setHotels(listHotel);
                hotels.setStat(1);

                // Distances are measured from the caller's position, not from the centre stored
                // with the cached area.
                ChannelTypeUtil.computeDistances(hotels.getHotels(), lat, lnt);
                QuickSorter.sort(hotels.getHotels(), 0, hotels.getHotels().size() - 1);
                return hotels;
            }
        }
        return null;
    }

    /**
     * Reads every hotels row tagged with radiusId back into Hotel objects, in cursor order.
     * Returns null when there are no rows or any read fails, never an empty list.
     */
    private ArrayList<Hotel> loadHotelsByRadiusId(long radiusId)
    {
        ArrayList<Hotel> lstHotels = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;

        try
        {

            // The projection comes from HotelListColumns, and each name looked up below has to be
            // part of it for the reads to succeed.
            c = db.query("hotels", HotelListColumns.projection, "(radiusId = '" + radiusId + "')", null, null, null, null);
            c.getCount();
            if (c.moveToFirst())
            {
                // 200 is only an initial capacity; areas with more hotels still load fully.
                lstHotels = new ArrayList<Hotel>(200);// load hotels in this
                // radius
                int idxHG = c.getColumnIndex("hotelGroup");
                int idxHid = c.getColumnIndex("hid");
                idxHid = c.getColumnIndex("hid");
                int idxName = c.getColumnIndex("name");
                int idxLat = c.getColumnIndex("latitude");
                int idxLng = c.getColumnIndex("longtitude");
                int idxStatus = c.getColumnIndex("status");
                int idxMinPrice = c.getColumnIndex("minPrice");
                int idxMinPriceDec = c.getColumnIndex("minpriceDec");
                int idxTags = c.getColumnIndex("tags");
                int idxTagsRight = c.getColumnIndex("tagsRight");
                int idxActTags = c.getColumnIndex("activityTag");
                int idxRoomTag = c.getColumnIndex("roomTag");
                int idxLogo = c.getColumnIndex("logo");
                int idxRate = c.getColumnIndex("rate");
                int idxSv = c.getColumnIndex("sv");
                int idxAct = c.getColumnIndex("act");
                int idxPt = c.getColumnIndex("pt");
                int idxRt = c.getColumnIndex("rt");

                int idxMinilogourl = c.getColumnIndex("minilogourl");
                int idxHotelbrand = c.getColumnIndex("hotelbrand");
                int idxRack = c.getColumnIndex("rack");
                int idxTejiaimg_list = c.getColumnIndex("tejiaimg_list");
                int idxTejiaimg_map = c.getColumnIndex("tejiaimg_map");
                int idxCoupnDesc = c.getColumnIndex("coupnDesc");
                int idxSpecialVouchers = c.getColumnIndex("specialVouchers");
                int idxBuildTime = c.getColumnIndex("buildTime");
                int idxhot = c.getColumnIndex("hot");
                int idxpc = c.getColumnIndex("pc");
                int idxisCurRsrv = c.getColumnIndex("isCurRsrv");
                int idxstar = c.getColumnIndex("star");
                // Column names must match those written by saveHotels and created by
                // HotelDbHelper, including the spellings longtitude and minpriceDec.
                while (!c.isAfterLast())
                {
                    Hotel h = new Hotel();
                    h.setBrand(c.getString(idxHG));
                    h.setHid(c.getString(idxHid));
                    h.setName(c.getString(idxName));
                    h.setLat(c.getDouble(idxLat));
                    h.setLnt(c.getDouble(idxLng));
                    h.setStatus((short) c.getShort(idxStatus));
                    h.setMinPrice(c.getString(idxMinPrice));
                    h.setMinPriceDesc(c.getString(idxMinPriceDec));

                    // The tag columns hold blobs written with ListUtils.serialize in saveHotels.
                    // They are turned back into lists, and roomTag into a map, through unchecked
                    // casts.
                    byte[] tagsData = c.getBlob(idxTags);
                    h.setTags((ArrayList) ListUtils.deserialize(tagsData));

                    tagsData = c.getBlob(idxTagsRight);
                    h.setTagsRight((ArrayList) ListUtils.deserialize(tagsData));
                    tagsData = c.getBlob(idxActTags);
                    h.setActivityTags((ArrayList) ListUtils.deserialize(tagsData));

                    tagsData = c.getBlob(idxRoomTag);
                    h.setRoomTag((HashMap) ListUtils.deserialize(tagsData));

                    h.setLogo(c.getString(idxLogo));
                    h.setScore(c.getString(idxRate));
                    h.setSv(c.getString(idxSv));
                    h.setAct(c.getString(idxAct));
                    h.setPt(c.getString(idxPt));
                    h.setRt(c.getString(idxRt));

                    h.setMiniLogoUrl(c.getString(idxMinilogourl));
                    h.setHotelTypeName(c.getString(idxHotelbrand));
                    h.setRackPrice(c.getString(idxRack));
                    h.setTejiaimg_list(c.getString(idxTejiaimg_list));
                    h.setTejiaimg_map(c.getString(idxTejiaimg_map));
                    h.setBuildTime(c.getString(idxBuildTime));
                    h.setSpecialVouchers(c.getString(idxSpecialVouchers));
                    h.setCouponDesc(c.getString(idxCoupnDesc));
                    h.setHot(c.getString(idxhot));
                    h.setPc(c.getString(idxpc));
                    h.setIsCurRsrv(c.getString(idxisCurRsrv));
                    h.setStar(c.getInt(idxstar));

                    lstHotels.add(h);
                    c.moveToNext();
                }
                // The cursor is closed here on success; the finally block closes it only if an
                // exception left it open.
                c.close();
            }
        }
        catch (Exception e)
        {
            LogUtil.debug("InnmallDB", "getHotelsByRadiusId" + e.toString());
            lstHotels = null;
            // The error text is matched: a no such column message means the table on disk lacks a
            // column in the projection, so StaleCacheNotice is posted through the app. The method
            // still returns null.
            if (e.toString().contains("no such column"))
            {
                InnmallApp.getInstance().post(new StaleCacheNotice(this));
            }
        }
        finally
        {
            if (c != null && !c.isClosed())
            {
                c.close();
            }
        }
        return lstHotels;
    }

    /**
     * Updates status and both price fields on every cached row with this hid, across all cached
     * areas, because hid is not unique in the hotels table. A null hotel is ignored. Errors are
     * logged and swallowed, and the affected-row count is only logged.
     */
    public final synchronized void updateHotelStatus(Hotel h)
    {
        if (h == null)
        {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("status", h.getStatus());
            values.put("minPrice", h.getMinPrice());
            values.put("minpriceDec", h.getMinPriceDesc());
            int row = db.update("hotels", values, "hid = ?", new String[] { h.getHid() });
            LogUtil.debug("InnmallDB", (new StringBuilder()).append("update hotel status:").append(h.getHid()).append(" row:").append(row)
                .toString());

        }
        catch (Exception e)
        {
            LogUtil.debug("InnmallDB", (new StringBuilder()).append("updateHotelStatus:").append(e).toString());
        }
    }

    /**
     * Empties the radius and hotels tables in one transaction, so either both are cleared or
     * neither is. The other tables built by HotelDbHelper are left alone. Failures are swallowed.
     */
    public final synchronized void clearAll()
    {
        dbHelper.getReadableDatabase();
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try
            {
                db.beginTransaction();
                int i = db.delete("radius", null, null);
                i = db.delete("hotels", null, null);
                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // finally still runs here. Without setTransactionSuccessful, endTransaction rolls
                // back any delete already done.
                return;
            }
            finally
            {
                if (db.inTransaction())
                {
                    db.endTransaction();
                }
            }
        }
        catch (Exception e)
        {
            // failures while clearing the cache are ignored
        }

    }

    /**
     * Returns the _id of the nearest fresh area cached for checkDate whose radius covers (lat,
     * lnt), or -1 when none qualifies or the query fails. Each time a nearer covering row is
     * found, its radius, check date and sh are copied into returnedHotels, so the last copy
     * belongs to the returned id.
     */
    private long findRadiusId(double lat, double lnt, Hotels returnedHotels, String checkDate)
    {
        long result = -1L;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        if (TextUtils.isEmpty(checkDate))
        {
            // An empty date falls back to today in yyyy-MM-dd, the text the check_date filter
            // compares with for equality.
            checkDate = DateUtils.today("yyyy-MM-dd");
        }
        try
        {
            StringBuilder whereSb = new StringBuilder();
            // Only rows cached within the last cacheTtlMillis pass. With 0xdbba0 (900000 ms), a
            // row saved at time T stays visible while now - 900000 is below T.
            whereSb.append("(").append("cache_time").append(" > '")
                .append(System.currentTimeMillis() - cacheTtlMillis).append("')");
            String[] whereArgs = null;
            if (!TextUtils.isEmpty(checkDate))
            {
                whereSb.append(" AND (").append("check_date").append(" = ?)");
                whereArgs = new String[] { checkDate };
            }
            // Rows come newest first. Because the comparison below uses a strict less-than, the
            // most recent of equally near covering areas wins.
            c = db.query("radius", RadiusCacheColumns.projection, whereSb.toString(), whereArgs, null, null,
                "cache_time DESC");

            if (!c.moveToFirst())
            {
                c.close();
                return result;
            }

            int idxId = c.getColumnIndex("_id");
            int idxRadius = c.getColumnIndex("radius");
            int idxLat = c.getColumnIndex("lat");
            int idxLnt = c.getColumnIndex("lnt");
            int idxCheckDate = c.getColumnIndex("check_date");
            int idxSh = c.getColumnIndex("sh");

            // Starts at Float.MAX_VALUE, so the first covering row always becomes the candidate.
            float minDistance = 3.4028235E+38F;

            // keep the id of the nearest cached area whose radius covers the position
            do
            {
                double lat2;
                double lnt2;
                double cacheRadius;
                String checkIn;
                float distance;
                double distanceRadius;
                long rowId;
                String sh;
                // moveToFirst succeeded, so the first pass always has a row; the loop ends only
                // here, once moveToNext has passed the last row.
                if (c.isAfterLast())
                {
                    break;
                }
                lat2 = c.getDouble(idxLat);
                lnt2 = c.getDouble(idxLnt);
                cacheRadius = c.getDouble(idxRadius);
                checkIn = c.getString(idxCheckDate);
                distance = LocationUtils.distanceBetween(lat, lnt, lat2, lnt2);
                // The stored radius is scaled by 1000 before being compared with distanceBetween's
                // result. Example: areas A (radius 3) and B (radius 5) at distances 2500 and 4000
                // both cover the point (2500 <= 3000, 4000 <= 5000). A is nearer, so its id is
                // returned; if A were 3500 away it would not cover the point and B would win.
                distanceRadius = 1000d * cacheRadius;
                rowId = c.getLong(idxId);
                sh = c.getString(idxSh);
                if (distance <= distanceRadius && distance < minDistance)
                {
                    returnedHotels.setMr(cacheRadius);
                    returnedHotels.setIn(checkIn);
                    returnedHotels.setSh(sh);
                    minDistance = distance;
                    result = rowId;
                }
                c.moveToNext();
            }
            while (true);

            c.close();
        }
        catch (Exception e)
        {
            LogUtil.debug("InnmallDB", (new StringBuilder()).append("getRadiusId").append(e.toString()).toString());
            // Same column-mismatch check as the hotel loader, but it posts StaleCacheRetryNotice.
            // result stays -1, so getHotelsNear treats it as a miss.
            if (e.toString().contains("no such column"))
            {
                InnmallApp.getInstance().post(new StaleCacheRetryNotice(this));
            }

        }
        finally
        {
            if (c != null && !c.isClosed())
            {
                c.close();
            }
        }
        return result;

    }

    /**
     * Inserts one radius row stamped with the current time, then one hotels row per hotel linked
     * to it by the new _id, all in one transaction. Returns true only for a non-empty list with no
     * exception. For a null or empty list, or on any exception, the transaction is never marked
     * successful, so endTransaction rolls back the radius row too and nothing is saved.
     */
    public final synchronized boolean saveHotels(Hotels hotels)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean flag;
        try
        {
            db.beginTransaction();
            ContentValues radiusCacheValues = new ContentValues();
            radiusCacheValues.put("lat", hotels.getLat());
            radiusCacheValues.put("lnt", hotels.getLnt());
            radiusCacheValues.put("radius", hotels.getMr());
            radiusCacheValues.put("cache_time", System.currentTimeMillis());
            radiusCacheValues.put("check_date", hotels.getIn());
            radiusCacheValues.put("sh", hotels.getSh());

            // This row id becomes the radiusId of every hotel below; findRadiusId later returns it
            // and loadHotelsByRadiusId queries by it.
            long radiusCacheId = db.insert("radius", "_id", radiusCacheValues);
            ArrayList<Hotel> hotelArray = hotels.getHotels();
            if (hotelArray == null || hotelArray.size() <= 0)
            {
                flag = false;
            }
            else
            {
                for (int i = 0; i < hotelArray.size(); i++)
                {
                    Hotel h = hotelArray.get(i);
                    ContentValues values = new ContentValues();
                    values.put("hid", h.getHid());
                    values.put("status", h.getStatus());
                    values.put("name", h.getName());
                    values.put("radiusId", radiusCacheId);
                    values.put("longtitude", h.getLnt());
                    values.put("latitude", h.getLat());
                    values.put("minPrice", h.getMinPrice());
                    values.put("minpriceDec", h.getMinPriceDesc());
                    values.put("hotelGroup", h.getBrand());
                    // The lists and the room-tag map are stored as blobs and read back with
                    // ListUtils.deserialize in loadHotelsByRadiusId.
                    values.put("tags", ListUtils.serialize(h.getTags()));
                    values.put("tagsRight", ListUtils.serialize(h.getTagsRight()));
                    values.put("activityTag", ListUtils.serialize(h.getActivityTags()));
                    values.put("roomTag", ListUtils.serialize(h.getRoomTag()));
                    values.put("logo", h.getLogo());

                    values.put("rate", h.getScore());
                    values.put("sv", h.getSv());
                    values.put("act", h.getAct());
                    values.put("pt", h.getPt());
                    values.put("rt", h.getRt());

                    values.put("minilogourl", h.getMiniLogoUrl());
                    values.put("hotelbrand", h.getHotelTypeName());
                    values.put("rack", h.getRackPrice());
                    values.put("tejiaimg_list", h.getTejiaimg_list());
                    values.put("tejiaimg_map", h.getTejiaimg_map());
                    values.put("coupnDesc", h.getCouponDesc());
                    values.put("specialVouchers", h.getSpecialVouchers());
                    values.put("buildTime", h.getBuildTime());
                    values.put("pc", h.getPc());
                    values.put("hot", h.getHot());
                    values.put("isCurRsrv", h.getIsCurRsrv());
                    values.put("star", h.getStar());
                    // Each hotel is inserted as a new row even when its hid already exists under
                    // an older area, so one hid can appear once per cached area.
                    db.insert("hotels", "hid", values);
                }

                db.setTransactionSuccessful();
                flag = true;
            }
        }
        catch (Exception e)
        {
            Log.d("InnmallDB", e.toString());
            flag = false;
        }
        finally
        {
            if (db.inTransaction())
            {
                db.endTransaction();
            }
        }
        return flag;

    }

    /**
     * Returns the row count of the named table from a compiled count(*) statement, narrowed from
     * long to int. Returns 0 when the statement fails, e.g. when the table doesn't exist. The name
     * is appended to the SQL text as is, so it must be a plain table name.
     */
    public final int countRows(String table)
    {
        SQLiteStatement statement = null;
        int rows = 0;
        try
        {
            statement = dbHelper.getReadableDatabase().compileStatement((new StringBuilder()).append("select count(*) from ").append(table).toString());
            rows = (int) statement.simpleQueryForLong();
        }
        catch (Exception e)
        {
            LogUtil.debug("InnmallDB", (new StringBuilder()).append("getHotelGroups:").append(e).toString());
        }
        finally
        {
            if (statement != null)
            {
                statement.close();
            }
        }
        return rows;
    }

    /**
     * Set by getInstance on first use and never cleared.
     */
    private static HotelCache instance           = null;
    /**
     * Its getters hand every method the same shared database handle.
     */
    HotelDbHelper     dbHelper           = null;

    /**
     * Freshness window in milliseconds used by findRadiusId. It is package-visible and not final,
     * so other code in the package can change it.
     */
    static int                cacheTtlMillis = 0xdbba0;

}
