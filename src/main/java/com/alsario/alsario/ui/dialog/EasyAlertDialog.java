/*
 * Builds a simple alert entirely in code: a white vertical column holding a title, a message, an
 * optional caller-supplied view and a button row. The title, message and button row all start
 * hidden. setTitle reveals the title, setMessageVisible toggles the message, and adding the first
 * button reveals the row. Each button slot holds at most one button, because adding to a slot
 * again replaces the earlier button. The negative button always ends up before the positive one,
 * whatever order they are added in.
 */
package com.alsario.alsario.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsario.alsario.R;

/**
 * A plain alert: optional title, message (hidden until setMessageVisible(true)) or a custom view,
 * and up to two buttons. The buttons do not close the dialog by themselves; their listeners call
 * dismiss().
 */
public class EasyAlertDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttonBar;
    private Button positiveButton;
    private Button negativeButton;

    public EasyAlertDialog(Context context) {
        this(context, null);
    }

    public EasyAlertDialog(Context context, View contentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, used as the padding of the title and message.
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Keeps the dialog at least 280 dp wide even when its text is short.
        root.setMinimumWidth(dp(context, 280));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(context.getResources().getColor(R.color.color_black_363636));
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(context.getResources().getColor(R.color.color_666666));
        messageView.setPadding(pad, pad, pad, pad);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        // A custom view goes between the message and the button row and is stretched to the full
        // width.
        if (contentView != null) {
            root.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity.END packs the buttons against the trailing edge of the row.
        buttonBar.setGravity(Gravity.END);
        buttonBar.setVisibility(View.GONE);
        root.addView(buttonBar);

        setContentView(root);
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels and adds 0.5 to round to nearest: 16 dp at density 1.3 is 20.8,
        // plus 0.5 gives 21.3, stored as 21 rather than the truncated 20.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Setting any title, even an empty one, makes the title row visible.
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessageVisible(boolean visible) {
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private Button addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getResources().getColor(R.color.color_733a8f));
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(listener);
        // The row becomes visible with the first button, and nothing in this class hides it again.
        buttonBar.setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * The positive button sits at the right end of the button row.
     */
    public void addPositiveButton(String text, View.OnClickListener listener) {
        // A second call removes the earlier positive button, so the new one replaces it instead of
        // adding another.
        if (positiveButton != null) {
            buttonBar.removeView(positiveButton);
        }
        positiveButton = addButton(text, listener);
        buttonBar.addView(positiveButton);
    }

    /**
     * The negative button sits left of the positive one.
     */
    public void addNegativeButton(String text, View.OnClickListener listener) {
        if (negativeButton != null) {
            buttonBar.removeView(negativeButton);
        }
        negativeButton = addButton(text, listener);
        // Insertion at index 0 is what keeps this button first, whether it is added before or
        // after the positive one.
        buttonBar.addView(negativeButton, 0);
    }
}
