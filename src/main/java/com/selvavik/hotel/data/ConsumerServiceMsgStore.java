package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.view.InnmallApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The customer-service messages kept on the device, in consumer_service_table of the "Innmall"
 * database. A message is identified by its msg_id: saving it again updates its row.
 */
public final class ConsumerServiceMsgStore {
    /** Messages returned by one queryMsgs call. */
    static final int PAGE_SIZE = 20;

    private static SQLiteDatabase db() {
        return HotelCache.getInstance(InnmallApp.getInstance()).dbHelper.getWritableDatabase();
    }

    public static synchronized void saveMsg(ConsumerServiceMsgModel msg) {
        if (msg == null) {
            return;
        }
        SQLiteDatabase db = db();
        ContentValues values = ConsumerServiceMsgMapper.toValues(msg);
        int updated = 0;
        if (msg.getMsgid() != null) {
            updated = db.update("consumer_service_table", values, "msg_id = ?", new String[] { msg.getMsgid() });
        }
        if (updated == 0) {
            db.insert("consumer_service_table", null, values);
        }
    }

    public static synchronized void saveMsgs(List<ConsumerServiceMsgModel> msgs) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (ConsumerServiceMsgModel msg : msgs) {
                saveMsg(msg);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The PAGE_SIZE newest messages whose row id is below offset, oldest first; offset
     * Integer.MAX_VALUE gives the newest page.
     */
    public static synchronized List<ConsumerServiceMsgModel> queryMsgs(int offset) {
        List<ConsumerServiceMsgModel> msgs = new ArrayList<ConsumerServiceMsgModel>();
        Cursor c = db().query("consumer_service_table", null, "_id < ?", new String[] { String.valueOf(offset) },
                null, null, "_id DESC", String.valueOf(PAGE_SIZE));
        try {
            while (c.moveToNext()) {
                msgs.add(ConsumerServiceMsgMapper.fromCursor(c));
            }
        } finally {
            c.close();
        }
        Collections.reverse(msgs);
        return msgs;
    }
}
