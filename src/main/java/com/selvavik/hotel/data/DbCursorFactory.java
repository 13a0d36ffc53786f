/*
 * Supplies SQLiteDatabase with its cursors: each query gets a plain SQLiteCursor built from the
 * query's driver, edit table and compiled query, and the database argument is not used.
 */
package com.selvavik.hotel.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Makes the plain SQLiteCursor for a query.
 */
final class DbCursorFactory implements SQLiteDatabase.CursorFactory {

    DbCursorFactory() {
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
