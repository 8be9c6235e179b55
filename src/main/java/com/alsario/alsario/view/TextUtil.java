package com.alsario.alsario.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Small TextView helpers used by the feed cards and the chat rows.
 */
public final class TextUtil {

    private TextUtil() {
    }

    // icon to the left of the text (cleared elsewhere with setCompoundDrawables(null x4))
    public static void setCompoundDrawable(TextView textView, int drawableRes) {
        // The drawable is fetched fresh on each call.
        Drawable drawable = textView.getContext().getResources().getDrawable(drawableRes);
        // bounds must be set, or the drawable is invisible
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Replaces all four compound drawables, so any top, right or bottom icon is cleared.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setCountText(TextView textView, int count) {
        // String.valueOf keeps setText from taking the int as a string resource id.
        textView.setText(String.valueOf(count));
    }

    public static void setVoteCount(TextView textView, int count) {
        setCountText(textView, count);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is the clip's label, not its content; the new clip replaces whatever was on the
        // clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
