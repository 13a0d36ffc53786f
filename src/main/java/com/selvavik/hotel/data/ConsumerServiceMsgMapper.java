package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;

/**
 * Maps between message models and rows. toValues and fromCursor must use the same column names.
 */
public final class ConsumerServiceMsgMapper implements BaseColumns {
		
	/**
	 * Given a {@link ConsumerServiceMsgModel}, return a Content Values
	 *
	 * @param input Mode to translate
	 * @return ContentValues representing given message
	 */
	public static ContentValues toValues(ConsumerServiceMsgModel input) {
		ContentValues values = new ContentValues();

		// No _id is put, so the database assigns the row id on insert.
		values.put("msg_id", input.getMsgid());
		values.put("msg_type", input.getMsgtype());
		values.put("msg_content", input.getText());
		values.put("msg_thumb", input.getThumb());
		values.put("msg_imgurl", input.getImgurl());
		values.put("msg_is_sended", input.getIsSended());
		values.put("msg_is_readed", input.getIsReaded());
		values.put("msg_link", input.getLink());
		values.put("msg_send_time", input.getSendTime());

		return values;
	}

	/**
	 * Given a cursor pointed at a {@link ConsumerServiceMsgModel} populated element in the database, builds
	 * a {@link ConsumerServiceMsgModel}.
	 *
	 * @param c Cursor to read from.
	 * @return ConsumerServiceMsgModel from at the current position in the cursor.
	 */
	public static ConsumerServiceMsgModel fromCursor(Cursor c) {
		ConsumerServiceMsgModel m = new ConsumerServiceMsgModel();
		// _id is read by position 0, so the query's projection must list _id first. The other
		// columns are looked up by name.
		m.set_id(c.getInt(0));
		m.setMsgid(c.getString(c.getColumnIndex("msg_id")));
		m.setMsgtype(c.getString(c.getColumnIndex("msg_type")));
		m.setText(c.getString(c.getColumnIndex("msg_content")));
		m.setThumb(c.getString(c.getColumnIndex("msg_thumb")));
		m.setImgurl(c.getString(c.getColumnIndex("msg_imgurl")));
		// The sent and read flags are stored as integers.
		m.setIsSended(c.getInt(c.getColumnIndex("msg_is_sended")));
		m.setIsReaded(c.getInt(c.getColumnIndex("msg_is_readed")));
		m.setLink(c.getString(c.getColumnIndex("msg_link")));
		m.setSendTime(c.getString(c.getColumnIndex("msg_send_time")));
		return m;
	}

	
}
