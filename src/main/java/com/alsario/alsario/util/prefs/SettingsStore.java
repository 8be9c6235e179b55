package com.alsario.alsario.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device-local settings kept in their own preferences file: the three push switches (on until the
 * user turns them off) and, per account, when a verification code was last sent.
 */
public final class SettingsStore {
    private static SettingsStore instance;

    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        // The application context is kept, so this singleton never holds an Activity.
        preferences = context.getApplicationContext().getSharedPreferences("zde_settings", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the store and later contexts are ignored; synchronized so
     * two threads cannot build two stores.
     */
    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public boolean isHotPushEnabled() {
        // The default true keeps a switch on until false has been saved for it.
        return preferences.getBoolean("push_hot", true);
    }

    public void setHotPushEnabled(boolean enabled) {
        // apply() writes to disk in the background; reads in this process see the new value at
        // once.
        preferences.edit().putBoolean("push_hot", enabled).apply();
    }

    public boolean isPrivatePushEnabled() {
        return preferences.getBoolean("push_private", true);
    }

    public void setPrivatePushEnabled(boolean enabled) {
        preferences.edit().putBoolean("push_private", enabled).apply();
    }

    public boolean isInvitePushEnabled() {
        return preferences.getBoolean("push_invite", true);
    }

    public void setInvitePushEnabled(boolean enabled) {
        preferences.edit().putBoolean("push_invite", enabled).apply();
    }

    /**
     * Milliseconds of the last code sent to the account, 0 when none is stored.
     */
    public long getCodeSentTime(String account) {
        // One key per account, "code_sent_" followed by the account; a null account gives the key
        // "code_sent_null".
        return preferences.getLong("code_sent_" + account, 0L);
    }

    public void setCodeSentTime(String account, long time) {
        preferences.edit().putLong("code_sent_" + account, time).apply();
    }
}
