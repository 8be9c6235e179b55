package com.alsario.alsario.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: session and profile basics under the keys CACHE00 (session uid), CACHE01
 * (show the guide), CACHE02 (uid copy), CACHE03 (e-mail), CACHE04 (nickname), CACHE05 (last seen
 * version code), CACHE06 (newer version available), CACHE10 (avatar URL), CACHE11 (urlToken) and
 * CACHE12 (day of the last update check), all in one SharedPreferences file.
 */
public final class CacheManager {
    private static CacheManager instance;

    /**
     * prefs and store are the same object, and preferences is its SharedPreferences.
     */
    public final SharedPrefs prefs;
    /**
     * The same file as prefs: MainActivity writes CACHE12 through store, readers use preferences.
     */
    public final SharedPrefs store;
    public final SharedPreferences preferences;

    private CacheManager(Context context) {
        // The application context is kept, so this singleton never holds an Activity.
        prefs = new SharedPrefs(context.getApplicationContext(), "zde_cache");
        store = prefs;
        preferences = prefs.preferences;
    }

    /**
     * The first caller's context builds the manager and later contexts are ignored; synchronized
     * so two threads cannot build two.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    private String get(String key) {
        // A key never written reads as "", so callers test for emptiness rather than null.
        return preferences.getString(key, "");
    }

    public String getCache00() {
        return get("CACHE00");
    }

    /**
     * True until the guide has been passed once; a new version code sets it again.
     */
    public boolean getCache01() {
        // The default true makes a fresh install show the guide.
        return prefs.getBoolean("CACHE01", true);
    }

    public String getCache04() {
        return get("CACHE04");
    }

    /**
     * The logged-in user's id, "" when logged out.
     */
    public String getSessionId() {
        // Reads CACHE02, not CACHE00; getUserId and getUid return this same value.
        return get("CACHE02");
    }

    public String getUserId() {
        return getSessionId();
    }

    public String getUid() {
        return getSessionId();
    }

    public String getAvatar() {
        return get("CACHE10");
    }

    public void setCache00(String value) {
        // Each setter commits at once on the calling thread through SharedPrefs.put.
        prefs.put("CACHE00", value);
    }

    public void setCache01(boolean value) {
        prefs.put("CACHE01", value);
    }

    /**
     * The guide flag CACHE01 under the name GuideActivity uses.
     */
    public void setShowGuide(boolean value) {
        setCache01(value);
    }

    public void setCache02(String value) {
        prefs.put("CACHE02", value);
    }

    public void setCache03(String value) {
        prefs.put("CACHE03", value);
    }

    public void setCache04(String value) {
        prefs.put("CACHE04", value);
    }

    public void setCache10(String value) {
        prefs.put("CACHE10", value);
    }

    public void setCache11(String value) {
        prefs.put("CACHE11", value);
    }
}
