/*
 * Owns the SQLite database Innmall at schema version 6 and defines six tables: hotels and radius
 * for HotelCache's area cache, plus hoteldetails, hotelrooms, consumer_service_table and
 * starhotelCrop. The constructor opens one handle at once and both getters return it, so every
 * caller shares one connection. onCreate drops and rebuilds all six tables. onUpgrade walks each
 * version step, rebuilding everything for steps 3 to 6 and only adding starhotelCrop for step 2.
 * Two static helpers wrap transaction begin and end, printing failures instead of throwing.
 */
package com.selvavik.hotel.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;

final class HotelDbHelper extends SQLiteOpenHelper
{

    HotelDbHelper(Context context)
    {
        // Raising the version number makes SQLiteOpenHelper call onUpgrade on existing installs
        // when the database is next opened.
        super(context, "Innmall", null, 6);
        try
        {
            // Opening here runs onCreate or onUpgrade right away and keeps the handle for the
            // getters below.
            cachedDb = getWritableDatabase();
        }
        catch (SQLiteException e)
        {
            // If the helper can't open the database, the file is opened directly at its usual path
            // with DbCursorFactory and flag 0 (read-write). This route skips onCreate and
            // onUpgrade, and the file must already exist.
            cachedDb = SQLiteDatabase.openDatabase(context.getDatabasePath("Innmall").getPath(),
                new DbCursorFactory(), 0);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {

        try
        {
            // Drops come first so the creates below build fresh tables even when old ones exist,
            // as when onUpgrade calls this method. A failed drop is ignored and creation still
            // runs.
            db.execSQL("DROP TABLE IF EXISTS hotels");
            db.execSQL("DROP TABLE IF EXISTS radius");
            db.execSQL("DROP TABLE IF EXISTS hoteldetails");
            db.execSQL("DROP TABLE IF EXISTS hotelrooms");
            db.execSQL("DROP TABLE IF EXISTS consumer_service_table");
            db.execSQL("DROP TABLE IF EXISTS starhotelCrop");
        }
        catch (Exception e)
        {
        }

        createHotelsTable(db);

        createRadiusTable(db);

        createHotelDetailsTable(db);

        createHotelRoomsTable(db);

        createConsumerServiceTable(db);

        createStarHotelCropTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.w("InnmallDB", (new StringBuilder())
            .append("Upgrading database from version ").append(oldVersion).append(" to ")
            .append(newVersion).append(", which will destroy all old data").toString());

        // Equal versions change nothing. A lower target version rebuilds every table through
        // onCreate, discarding all data.
        if (oldVersion == newVersion)
        {
            return;
        }
        if (oldVersion > newVersion)
        {
            onCreate(db);
            return;
        }
        // Applies each step from oldVersion + 1 up to newVersion in order. Example: going from 1
        // to 6 runs step 2 (adds starhotelCrop), then rebuilds every table for steps 3, 4, 5 and
        // 6. Data from any version below 6 is lost, and steps not listed do nothing.
        for (int version = oldVersion + 1; version <= newVersion; version++)
        {
            switch (version)
            {
            case 3:
            case 4:
            case 5:
            case 6:
                // A failed drop or create is logged, and the loop goes on to the next step.
                try
                {
                    db.execSQL("DROP TABLE IF EXISTS hotels");
                    db.execSQL("DROP TABLE IF EXISTS radius");
                    db.execSQL("DROP TABLE IF EXISTS hoteldetails");
                    db.execSQL("DROP TABLE IF EXISTS hotelrooms");
                    db.execSQL("DROP TABLE IF EXISTS consumer_service_table");
                    db.execSQL("DROP TABLE IF EXISTS starhotelCrop");

                    createHotelsTable(db);
                    createRadiusTable(db);
                    createHotelDetailsTable(db);
                    createHotelRoomsTable(db);
                    createConsumerServiceTable(db);
                    createStarHotelCropTable(db);
                }
                catch (Exception ex)
                {
                    LogUtil.error("InnmallDB", (new StringBuilder())
                        .append("Drop table hotels error: ").append(ex.toString()).toString());
                }
                break;

            case 2:
                // Only adds this table; the other tables keep their rows.
                createStarHotelCropTable(db);
                break;
            }
        }

    }

    private static void createHotelsTable(SQLiteDatabase db)
    {
        // latitude and longtitude are declared INTEGER, but SQLite's type affinity keeps the
        // fractional doubles HotelCache writes. hid is not unique, so one hotel can be stored once
        // per cached area.
        db.execSQL(ListUtils.concat("CREATE TABLE IF NOT EXISTS ", "hotels", " (", "_id", " INTEGER PRIMARY KEY,",
            "hid", " TEXT,", "status", " INTEGER,", "name", " TEXT,", "address", " TEXT,", "minpriceDec", " TEXT,",
            "minPrice", " TEXT,", "radiusId", " INTEGER,", "latitude", " INTEGER,", "longtitude", " INTEGER,",
            "hotelGroup", " TEXT,", "tags", " BLOB,", "tagsRight", " BLOB,", "activityTag", " BLOB,", "roomTag",
            " BLOB,", "logo", " TEXT,", "rate", " TEXT,", "sv", " TEXT,", "act", " TEXT,", "pt", " TEXT,",
            "isCurRsrv", " TEXT,", "rt", " TEXT,", "tejiaimg_list", " TEXT,", "tejiaimg_map", " TEXT,", "pc",
            " TEXT,", "hot", " TEXT,", "specialVouchers", " TEXT,", "buildTime", " TEXT,", "coupnDesc", " TEXT,",
            "star", " INTEGER,", "minilogourl", " TEXT,", "hotelbrand", " TEXT,", "rack", " TEXT", ");"));
    }

    private static void createRadiusTable(SQLiteDatabase db)
    {
        // cache_time holds epoch milliseconds, and check_date is text that HotelCache compares for
        // equality. lat, lnt and radius keep fractional values despite INTEGER affinity.
        db.execSQL(ListUtils.concat("CREATE TABLE IF NOT EXISTS ", "radius", " (", "_id", " INTEGER PRIMARY KEY,",
            "sh", " TEXT,", "cache_time", " INTEGER,", "lat", " INTEGER,", "lnt", " INTEGER,", "check_date",
            " TEXT,", "radius", " INTEGER", ");"));
    }

    private static void createHotelDetailsTable(SQLiteDatabase db)
    {
        // hid is UNIQUE, so a second plain insert of the same hid fails.
        db.execSQL(ListUtils.concat("CREATE TABLE IF NOT EXISTS ", "hoteldetails", " (", "_id",
            " INTEGER PRIMARY KEY,", "hid", " TEXT UNIQUE, ", "hotelinfo", " BLOB,", "infotime", " TEXT", ");"));
    }

    private static void createHotelRoomsTable(SQLiteDatabase db)
    {
        db.execSQL(ListUtils.concat("CREATE TABLE IF NOT EXISTS ", "hotelrooms", " (", "_id",
            " INTEGER PRIMARY KEY,", "hid", " TEXT, ", "checkin", " TEXT,", "checkout", " TEXT,", "rooms",
            " BLOB,", "rooms_time", " TEXT", ");"));
    }

    private static void createConsumerServiceTable(SQLiteDatabase db)
    {
        // Unlike the other creates, this uses plain CREATE TABLE. It relies on the drops in
        // onCreate and onUpgrade having already removed any existing table.
        db.execSQL((new StringBuilder())
            .append("CREATE TABLE consumer_service_table").append(" ( ")
            .append("_id").append(" integer primary key autoincrement, ")
            .append("msg_id").append(" text, ")
            .append("msg_type").append(" int, ")
            .append("msg_title").append(" text, ")
            .append("msg_content").append(" text, ")
            .append("msg_thumb").append(" text, ")
            .append("msg_imgurl").append(" text, ")
            .append("msg_imgsize").append(" text, ")
            .append("msg_is_sended").append(" int, ")
            .append("msg_is_readed").append(" int, ")
            .append("msg_link").append(" text, ")
            .append("msg_send_time").append(" text )")
            .toString());
    }

    private static void createStarHotelCropTable(SQLiteDatabase db)
    {
        // brandType is UNIQUE, so there is at most one row per brand type.
        db.execSQL(ListUtils.concat("CREATE TABLE IF NOT EXISTS ", "starhotelCrop", " (", "_id",
            " INTEGER PRIMARY KEY,", "brandType", " TEXT UNIQUE,", "binded", " BLOB,", "unbind", " BLOB", ");"));
    }

    @Override
    public final SQLiteDatabase getWritableDatabase()
    {
        // Returns the handle opened in the constructor when there is one, so super's
        // open-and-upgrade path runs only when it is null.
        return cachedDb != null ? cachedDb : super.getWritableDatabase();
    }

    @Override
    public final SQLiteDatabase getReadableDatabase()
    {
        // Same shared handle as getWritableDatabase, so reads also use a writable connection.
        return cachedDb != null ? cachedDb : super.getReadableDatabase();
    }

    /**
     * Begins a transaction, printing instead of throwing on failure; a null db also ends up in the
     * catch.
     */
    public static void beginTransactionSafely(SQLiteDatabase db)
    {
        try
        {
            db.beginTransaction();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the current transaction successful and ends it, which commits. The null, open and
     * inTransaction checks keep endTransaction off a missing, closed or idle database.
     */
    public static void endTransactionSafely(SQLiteDatabase db)
    {
        try
        {
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (db != null && db.isOpen() && db.inTransaction())
            {
                db.endTransaction();
            }
        }
    }

    /**
     * Set in the constructor and returned by both getters.
     */
    private SQLiteDatabase    cachedDb                        = null;

}
