/*
 * Reads display metrics from the app context, or from the system resources when none is set.
 */
package com.alsario.alsario.device;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.alsario.alsario.application.AppContext;

public final class ScreenUtil {
    private static DisplayMetrics metrics() {
        if (AppContext.getInstance().context != null) {
            return AppContext.getInstance().context.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 and truncating rounds positive values to the nearest pixel: 10 dp at density
        // 1.5 is 15.0, giving 15.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
