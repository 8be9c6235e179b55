package com.alsario.alsario.database;

/**
 * Tells a busy/locked database (worth retrying) from other SQLite failures.
 */
final class LockChecker {
    static boolean isDatabaseLocked(Exception e) {
        if (e == null) {
            return false;
        }
        if (e instanceof android.database.sqlite.SQLiteDatabaseLockedException) {
            return true;
        }
        // Other exception types count as locked only when their message mentions a lock or
        // SQLITE_BUSY. A null message means not locked.
        String message = e.getMessage();
        return message != null && (message.contains("database is locked") || message.contains("SQLITE_BUSY"));
    }
}
