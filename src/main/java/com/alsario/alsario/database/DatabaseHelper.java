/*
 * SQLite open helper base that retries operations failing with a database-lock error. Each
 * subclass supplies the schema, and every database is opened at version 1 with the default cursor
 * factory. Opening a database retries up to three times with a 30 ms pause after each lock error.
 * replaceRow writes through those methods and retries the replace up to three times, without
 * pausing, while the failure is a lock.
 */
package com.alsario.alsario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.alsario.alsario.logger.Logger;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
  public DatabaseHelper(Context context, String name) {
    super(context, name, null, 1);
  }

  protected final void replaceRow(String table, ContentValues values) {
    SQLiteDatabase db = getWritableDatabase();
    if (db == null)
      return;

    // Only a lock failure leads to another attempt; a success or any other failure returns at
    // once. For example, locked then successful takes two passes; three locks in a row end
    // silently with no row written.
    for (int tryCount = 0; tryCount < 3; tryCount++) {
      boolean insertSucceeded;
      boolean locked;
      try {
        db.replace(table, null, values);
        insertSucceeded = true;
        locked = false;
      } catch (SQLiteException e) {
        Logger.warn("DBOperateHelper", "exec sql exception: " + e);
        locked = LockChecker.isDatabaseLocked(e);
        insertSucceeded = false;
      } catch (Exception e) {
        Logger.warn("DBOperateHelper", "exec sql exception: ", e);
        locked = false;
        insertSucceeded = false;
      } catch (Error e) {
        Logger.warn("DBOperateHelper", "exec sql error: " + e.getMessage());
        locked = false;
        insertSucceeded = false;
      }

      if (locked) {
        Logger.warn("DBOperateHelper", "locked");
      }

      if (insertSucceeded || !locked)
        return;
    }
  }

  @Override
  public SQLiteDatabase getReadableDatabase() {
    int tryCount = 0;

    // A lock error sleeps 30 ms and tries again, so the worst case waits about 90 ms before
    // returning null; any other SQLiteException returns null at once, so callers must handle null.
    while (tryCount < 3) {
      try {
        SQLiteDatabase db = super.getReadableDatabase();
        return db;
      } catch (SQLiteException e) {
        if (LockChecker.isDatabaseLocked(e)) {
          Logger.warn("DBHelper", "getReadableDatabase locked");
          SystemClock.sleep(30L);
          tryCount++;
        } else {
          return null;
        }
      }
    }

    return null;
  }

  @Override
  public SQLiteDatabase getWritableDatabase() {
    int i = 0;

    while (i < 3) {
      try {
        SQLiteDatabase db = super.getWritableDatabase();
        return db;
      } catch (SQLiteException e) {
        // Non-lock failures return null with no retry; only lock errors are retried, up to three
        // times with 30 ms pauses.
        if (!LockChecker.isDatabaseLocked(e))
          return null;

        Logger.warn("DBHelper", "getWritableDatabase locked");
        SystemClock.sleep(30L);
        i += 1;
      }
    }

    return null;
  }
}
