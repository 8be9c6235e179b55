/*
 * Turns network failures into user feedback. One overload reports a code and localized message to
 * a ResultCallback based on connectivity; the other toasts for four codes and says whether it took
 * the code.
 */
package com.alsario.alsario.util;

import android.content.Context;

import com.alsario.alsario.R;
import com.alsario.alsario.build.BuildEnv;
import com.alsario.alsario.build.BuildType;
import com.alsario.alsario.callback.ResultCallback;

public final class ErrorHandler {

    /**
     * The code is -602 with the not-available message when NetworkUtils finds no usable network,
     * else -611 with the generic message.
     */
    public static void handleError(Context context, String tag, ResultCallback callback) {
        int errorCode = -611;
        String errorMsg = "";

        if (!NetworkUtils.isNetworkAvailable(context)) {
            errorCode = -602;
            errorMsg = context.getResources().getString(R.string.tips_net_not_available_error);
        } else {
            errorMsg = context.getResources().getString(R.string.tips_net_uniform_error);
        }

        if (callback != null) {
            callback.onResult(tag, errorCode, errorMsg);
        }
    }

    public static boolean handleError(Context context, int errorCode, Object exception) {
        boolean handled = false;
        // True for these four codes even when exception is null, in which case no toast appears;
        // release builds show the generic message instead of the exception text for -100 only.
        switch (errorCode) {
            case -200:
            case -602:
            case -611:
            case -100: {
                if (exception != null) {
                    if ((BuildEnv.current == BuildType.REL) && errorCode == -100) {
                        ToastUtils.showCustomToast(context, context.getResources().getString(R.string.tips_net_uniform_error));
                    } else {
                        ToastUtils.showCustomToast(context, exception.toString() + "");
                    }
                }
                handled = true;
                break;
            }
            default: {
                handled = false;
                break;
            }
        }

        return handled;
    }
}
