/*
 * Wraps one private preferences file opened by name, with one editor created up front and reused
 * for every write.
 */
package com.alsario.alsario.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the one SharedPreferences file of the CACHE keys and its editor.
 */
public final class SharedPrefs {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public SharedPrefs(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // put returns.
        editor.commit();
    }

    public void put(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
