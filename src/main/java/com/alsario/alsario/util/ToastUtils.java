/*
 * Shows short toasts from text or a string resource. Every entry point ends in showCustomToast,
 * which does nothing for a null context or empty text.
 */
package com.alsario.alsario.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    public static void showCustomToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showCustomToastRes(Context context, int resId) {
        if (context == null) {
            return;
        }
        // A resource that resolves to empty text shows no toast either.
        showCustomToast(context, context.getResources().getString(resId));
    }

    public static void showToast(Context context, String text) {
        showCustomToast(context, text);
    }

    public static void show(Context context, String text) {
        showCustomToast(context, text);
    }

    public static void show(Context context, int resId) {
        showCustomToastRes(context, resId);
    }
}
