/*
 * Gathers the app version and a device identifier once, lazily, into static fields that the
 * getters return. init fills them from a Context, and each getter that needs them first calls
 * ensureInit, which runs init with the application context only while platform is still null. The
 * OS release and the model come straight from Build and need no init.
 */
package com.alsario.alsario.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alsario.alsario.application.AppContext;

/**
 * Device and app facts sent with every request (RequestSigner) and shown in settings.
 */
public final class DeviceInfoUtil {
    /**
     * Also serves as the initialised flag: init sets it before checking the context, so a null
     * context still marks init as done and the other fields keep their defaults ("", "", 0).
     */
    public static String platform;
    private static String imei = "";
    private static String versionName = "";
    private static int versionCode;

    public static void init(Context context) {
        platform = "android";
        if (context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            // A failed lookup blanks the name but leaves versionCode unchanged, 0 if it was never
            // set.
            versionName = "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            // Without READ_PHONE_STATE (or a phone) the device id is the Android id.
            imei = null;
        }
        // A null from getDeviceId or from the catch falls back to ANDROID_ID, and a null there
        // becomes "", so getImei never returns null once init has run with a context.
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (imei == null) {
            imei = "";
        }
    }

    private static void ensureInit() {
        if (platform == null) {
            init(AppContext.getInstance().context);
        }
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getImei() {
        ensureInit();
        return imei;
    }

    /**
     * The device model.
     */
    public static String getAgent() {
        return Build.MODEL;
    }

    public static String getVersionName() {
        ensureInit();
        return versionName;
    }

    public static int getVersionCode() {
        ensureInit();
        return versionCode;
    }
}
