/*
 * Shows emoticon codes as images: each substring matched by EmoticonManager's pattern gets an
 * ImageSpan of the code's drawable at 60% of its intrinsic size. insertEmojiSpans decorates a
 * range of an existing Editable in place, while setEmojiText builds a new Spannable from a string
 * and sets it on a view. Codes with no drawable stay plain text.
 */
package com.alsario.alsario.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsario.alsario.data.EmoticonManager;

import java.util.regex.Matcher;

public final class CommentTextFormatter
{
    /**
     * Null when EmoticonManager has no drawable for the code; bounds are truncated, so 40 by 40
     * becomes 24 by 24.
     */
    private static Drawable createEmojiDrawable(Context context, String code)
    {
        Drawable drawable = EmoticonManager.getDrawableByTag(context, code);

        if (drawable != null)
        {
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6f), (int) (drawable.getIntrinsicHeight() * 0.6f));
        }

        return drawable;
    }

    /**
     * 根据Matcher在Editable对应范围内加表情图片
     *
     * @param start  Editable开始位置
     * @param length 范围长度
     */

    public static void insertEmojiSpans(Context context, Editable editable, int start, int length)
    {
        // Nothing happens unless length is positive and the range ends within editable; matcher
        // offsets are relative to the subsequence, so start is added back.
        if (length > 0 && editable.length() >= start + length)
        {
            Matcher matcher = EmoticonManager.getPattern().matcher(editable.subSequence(start, start + length));

            while (matcher.find())
            {
                int s = start + matcher.start();
                int e = start + matcher.end();
                Drawable drawable = createEmojiDrawable(context, editable.subSequence(s, e).toString());
                if (drawable != null)
                {
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    // Exclusive on both ends, so text typed right beside the code does not join
                    // the image span.
                    editable.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    public static void setEmojiText(final Context context, final View view, final String source)
    {
        // A null or empty source sets empty text.
        String message = android.text.TextUtils.isEmpty(source) ? "" : source;
        Spannable spannable = new SpannableString(message);
        Matcher matcher = EmoticonManager.getPattern().matcher(message);

        while (matcher.find())
        {
            int s = matcher.start();
            int e = matcher.end();
            Drawable drawable = createEmojiDrawable(context, message.substring(s, e));
            if (drawable != null)
            {
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Views that are not TextViews are left unchanged.
        if (view instanceof TextView)
        {
            TextView tv = (TextView) view;
            tv.setText(spannable);
        }
        else if (view instanceof EditText)
        {
            EditText tv = (EditText) view;
            tv.setText(spannable);
        }
    }
}
