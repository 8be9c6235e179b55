/*
 * Cursor decorator whose read and move methods each try the wrapped call up to three times while
 * the thrown RuntimeException is a database lock. Any other exception is rethrown unchanged. After
 * three lock failures each method returns a fallback value (0, -1, null or false) instead of
 * throwing. Methods not overridden here go straight through CursorWrapper to the wrapped cursor.
 */
package com.alsario.alsario.database;

import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.CursorWrapper;

public final class RetryingCursor extends CursorWrapper {
  /**
   * The same cursor that was passed to super; the overrides below call it directly.
   */
  private Cursor cursor;

  private RetryingCursor(Cursor cursor) {
    super(cursor);
    this.cursor = cursor;
  }

  /**
   * Null in gives null out, which lets QueryHelper pass a failed query through without a null
   * check.
   */
  public static RetryingCursor wrap(Cursor cursor) {
    if (cursor != null)
      return new RetryingCursor(cursor);

    return null;
  }

  @Override
  public final void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
    int tryCount = 0;
    while (tryCount < 3) {
      try {
        this.cursor.copyStringToBuffer(columnIndex, buffer);
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      tryCount++;
    }

  }

  /**
   * Returns null after three lock failures, the same value a NULL column gives, so callers cannot
   * tell the two apart.
   */
  @Override
  public final byte[] getBlob(int columnIndex) {
    int tryCount = 0;
    byte[] blob = null;

    while (tryCount < 3) {
      try {
        blob = this.cursor.getBlob(columnIndex);
        return blob;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }


    return blob;
  }

  @Override
  public final int getColumnCount() {
    int columnCount = 0;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        columnCount = this.cursor.getColumnCount();
        return columnCount;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return columnCount;
  }

  @Override
  public final int getColumnIndex(String columnName) {
    // The fallback of -1 matches the value for a missing column.
    int columnIndex = -1;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        columnIndex = this.cursor.getColumnIndex(columnName);
        return columnIndex;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return columnIndex;
  }

  /**
   * A missing column normally throws, and that exception is not a lock, so it is rethrown; after
   * three lock failures, though, this returns -1 instead of throwing.
   */
  @Override
  public final int getColumnIndexOrThrow(String columnName) {
    int columnIndex = -1;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        columnIndex = this.cursor.getColumnIndexOrThrow(columnName);
        return columnIndex;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return columnIndex;
  }

  @Override
  public final String getColumnName(int columnIndex) {

    String name = null;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        name = this.cursor.getColumnName(columnIndex);
        return name;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return name;
  }

  @Override
  public final String[] getColumnNames() {
    String[] columnNames = null;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        columnNames = this.cursor.getColumnNames();
        return columnNames;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return columnNames;
  }

  /**
   * Returns 0 after three lock failures, so the result looks like an empty cursor.
   */
  @Override
  public final int getCount() {
    int count = 0;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        count = this.cursor.getCount();
        return count;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }


    return count;
  }

  /**
   * The numeric getters all fall back to zero, which matches a stored zero.
   */
  @Override
  public final double getDouble(int columnIndex) {
    double value = 0;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        value = this.cursor.getDouble(columnIndex);
        return value;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }


    return value;
  }

  @Override
  public final float getFloat(int columnIndex) {
    float columnFloat = 0;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        columnFloat = this.cursor.getFloat(columnIndex);
        return columnFloat;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }


    return columnFloat;
  }

  @Override
  public final int getInt(int columnIndex) {
    int value = 0;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        value = this.cursor.getInt(columnIndex);
        return value;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return value;
  }

  @Override
  public final long getLong(int columnIndex) {
    long value = 0;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        value = this.cursor.getLong(columnIndex);
        return value;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }


    return value;
  }

  /**
   * Returns 0 rather than the usual before-first position of -1 when every attempt hits a lock.
   */
  @Override
  public final int getPosition() {
    int pos = 0;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        pos = this.cursor.getPosition();
        return pos;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }


    return pos;
  }

  @Override
  public final short getShort(int columnIndex) {
    short value = 0;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        value = this.cursor.getShort(columnIndex);
        return value;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return value;
  }

  /**
   * A null fallback makes KeyValueStore.get return its default value.
   */
  @Override
  public final String getString(int columnIndex) {
    String value = null;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        value = this.cursor.getString(columnIndex);
        return value;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return value;
  }

  @Override
  public final boolean move(int offset) {
    boolean moved = false;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        moved = this.cursor.move(offset);
        return moved;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }


    return moved;
  }

  @Override
  public final boolean moveToFirst() {
    boolean moved = false;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        moved = this.cursor.moveToFirst();
        return moved;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return moved;
  }

  @Override
  public final boolean moveToLast() {
    boolean moved = false;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        moved = this.cursor.moveToLast();
        return moved;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return moved;
  }

  /**
   * False after three lock failures ends loops such as the one in KeyValueStore.get as if the rows
   * had run out.
   */
  @Override
  public final boolean moveToNext() {
    boolean moved = false;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        moved = this.cursor.moveToNext();
        return moved;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return moved;
  }

  /**
   * Like the other move methods, this reports false after three lock failures, the same as an
   * out-of-range position.
   */
  @Override
  public final boolean moveToPosition(int pos) {
    boolean moved = false;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        moved = this.cursor.moveToPosition(pos);
        return moved;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return moved;
  }

  @Override
  public final boolean moveToPrevious() {
    boolean moved = false;
    int tryCount = 0;

    while (tryCount < 3) {
      try {
        moved = this.cursor.moveToPrevious();
        return moved;
      } catch (RuntimeException e) {
        if (!LockChecker.isDatabaseLocked(e))
          throw e;
      }
      ++tryCount;
    }

    return moved;
  }
}
