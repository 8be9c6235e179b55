/*
 * Runs a raw SQL query, retrying up to three times with no pause while the failure is a database
 * lock. Any other exception or Error stops the loop at once. The result is returned wrapped in
 * RetryingCursor, or null when no cursor was obtained.
 */
package com.alsario.alsario.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.alsario.alsario.logger.Logger;

public final class QueryHelper {
  public static final Cursor query(SQLiteDatabase writableDatabase, String sql) {
    int tryCount = 0;

    Cursor cursor = null;
    while (true) {
      if (tryCount >= 3)
        break;
      boolean lockCode = false;
      try {
        cursor = writableDatabase.rawQuery(sql, null);
      } catch (SQLiteException ex) {
        Logger.info("DBOperateHelper", "exec sql exception: ", ex);
        lockCode = LockChecker.isDatabaseLocked(ex);
      } catch (Exception e) {
        Logger.info("DBOperateHelper", "exec sql exception: ", e);
      } catch (Error err) {
        Logger.warn("DBOperateHelper", "exec sql error: " + err.getMessage());
      }

      if (lockCode) {
        Logger.warn("DBOperateHelper", "locked");
      }

      // A cursor ends the loop; with no cursor and no lock the loop also ends, so only lock
      // failures reach the retry.
      if (cursor != null)
        break;

      if (!lockCode)
        break;

      tryCount++;
    }
    return RetryingCursor.wrap(cursor);
  }
}
