/*
 * Shows a full-window progress dialog with an optional message, and skips showing it when its
 * Activity context is finishing or destroyed. The constructors store the layout id and message,
 * and onCreate applies them.
 */
package com.alsario.alsario.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsario.alsario.R;

/**
 * 进度框
 */
public class EasyProgressDialog extends Dialog {

    private Context mContext;
    private int mLayoutId;
    private String mMessage;

    public EasyProgressDialog(Context context) {
        this(context, R.style.DialogStyle, R.layout.layout_easy_progress_dialog);
    }

    public EasyProgressDialog(Context context, int style, int layoutId) {
        super(context, style);
        mContext = context;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        mLayoutId = layoutId;
    }

    public EasyProgressDialog(Context context, int layoutId, String msg) {
        this(context, R.style.DialogStyle, layoutId);
        setMessage(msg);
    }

    public EasyProgressDialog(Context context, String msg) {
        this(context, R.style.DialogStyle, R.layout.layout_easy_progress_dialog);
        setMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);

        // The message view is revealed only for a non-empty message; calling setMessage after the
        // first show does not update it, since only onCreate reads mMessage.
        if (!TextUtils.isEmpty(mMessage)) {
            TextView text=(TextView) findViewById(R.id.easy_progress_dialog_message);
            text.setVisibility(View.VISIBLE);
            text.setText(mMessage);
        }
    }

    public void setMessage(String msg) {
        mMessage = msg;
    }

    @Override
    public void show() {

        // Showing on a finishing or destroyed Activity is skipped; isDestroyed is checked only on
        // API 17 and above, where it exists. Non-Activity contexts always reach super.show().
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return;
            }
        }

        super.show();
    }
}
