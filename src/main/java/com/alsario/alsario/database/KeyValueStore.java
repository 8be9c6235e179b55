/*
 * String key-value store kept in a single SQLite table, with keys up to 50 characters as the
 * primary key and non-null text values. put replaces any existing row for the same key. get reads
 * through QueryHelper and its lock-retrying cursor and returns the caller's default whenever no
 * value comes back.
 */
package com.alsario.alsario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public final class KeyValueStore extends DatabaseHelper {
  private String tableName = "feedTable";

  public KeyValueStore(Context context) {
    super(context, "feed.db");
  }

  public final void put(String key, String value) {
    ContentValues cv = new ContentValues();
    cv.put("key", key);
    cv.put("value", value);
    // Replace semantics make a second put with the same key overwrite the first value instead of
    // adding a duplicate.
    replaceRow(this.tableName, cv);
  }

  public final String get(String key, String defaultValue) {
    // The key is quoted with sqlEscapeString; String.valueOf turns a null key into the literal
    // text "null".
    String sql = "select value from " + this.tableName + " where key="
        + DatabaseUtils.sqlEscapeString(String.valueOf(key));
    // If the database cannot be opened, rawQuery on null throws inside QueryHelper, which yields a
    // null cursor, so get returns defaultValue.
    Cursor cursor = QueryHelper.query(getWritableDatabase(), sql);
    String v = null;
    if (cursor != null && cursor.moveToNext()) {
       v = cursor.getString(0);
    }
    if (cursor != null)
      cursor.close();

    if (v != null)
      return v;

    return defaultValue;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS " + this.tableName + " (key varchar(50)  NOT NULL primary key," + "value" + " TEXT NOT NULL " + ")");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
