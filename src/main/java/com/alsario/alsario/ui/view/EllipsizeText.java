/*
 * Shows text cut to a line limit with an ellipsis, plus a marker string drawn at the bottom right.
 * Each outside text change is normalized by ToDBC and StringFilter into fullText and marks the
 * view stale. The next onDraw lays fullText out at the view's width and cuts it if it runs past
 * the limit. It then sets the shortened text without re-entering normalization and notifies
 * listeners when the cut state flips. Framework ellipsizing is switched off.
 */
package com.alsario.alsario.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.device.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EllipsizeText extends TextView {

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    /**
     * Listeners are called in the order they were added; one added twice is called twice.
     */
    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<EllipsizeListener>();
    private boolean isEllipsized;
    private boolean isStale;
    /**
     * True only while resetText sets the shortened text, so onTextChanged keeps the full text.
     */
    private boolean programmaticChange;
    private String fullText;
    private int maxLines;
    private boolean maxLinesSet;
    private float lineSpacingMultiplier = 1.0f;
    private float lineAdditionalVerticalPadding = 0.0f;

    private boolean isNeedDrawEllipsizedEnd = false;
    private Context mContext = null;
    private Rect	mDst;

    private static final int DEFAULT_MAX_LINES = 3;

    private static final String ELLIPSIS = "...";

    public EllipsizeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // maxLines and maxLinesSet have no initializers, so a setMaxLines call made by the
        // TextView constructor keeps its value; otherwise the limit is 3.
        if (!maxLinesSet) maxLines = DEFAULT_MAX_LINES;
        mDst = new Rect();
        mContext = context;
    }

    public EllipsizeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!maxLinesSet) maxLines = DEFAULT_MAX_LINES;
        mDst = new Rect();
        mContext = context;
    }

    public EllipsizeText(Context context) {
        super(context);
        if (!maxLinesSet) maxLines = DEFAULT_MAX_LINES;
        mDst = new Rect();
        mContext = context;
    }

    public static String StringFilter(String str) {
        String regEx = "【";
        String regEx2 = "】";
        String regEx3 = "！";
        String regEx4 = "、";
        String regEx5 = "，";
        String regEx6 = "。";
        str = str.replaceAll(regEx, "[");
        str = str.replaceAll(regEx2, "]");
        str = str.replaceAll(regEx3, "!");
        str = str.replace(regEx4, ",");
        str = str.replace(regEx5, ",");
        str = str.replace(regEx6, ".");
        // 清除掉所有的『』
        String regEx7 = "[『』]";

        Pattern p = Pattern.compile(regEx7);
        Matcher m = p.matcher(str);

        // For example, "【Hi】『x』。" becomes "[Hi]x.".
        return m.replaceAll("").trim();

    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        ellipsizeListeners.add(listener);
    }

    private boolean checkAll() {
        // Returns false when there is no text, no paint, a padding of 0 or less on either side, or
        // no width left between the paddings.
        if ((fullText == null) || (fullText.length() <= 0))
            return false;
        if ((getPaint() == null))
            return false;
        if ((getPaddingLeft() <= 0))
            return false;
        if ((getPaddingRight() <= 0))
            return false;
        if (getWidth() - getPaddingLeft() - getPaddingRight() <= 0)
            return false;
        return true;
    }

    private Layout createWorkingLayout(String workingText) {
        // Lays text out at the width between the paddings with the stored spacing values, to count
        // lines before anything is set.
        return new StaticLayout(workingText, getPaint(), getWidth()
                - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineAdditionalVerticalPadding, false);
    }

    private void drawEllipsizedEnd(Canvas canvas) {
        if (mContext == null) {
            return;
        }
        final TextPaint textPaint = getPaint();
        textPaint.setColor(mContext.getResources().getColor(R.color.color_ellipsize_text));

        final String drawText = mContext.getString(R.string.ellipsize_str);
        if (TextUtils.isEmpty(drawText)) {
            return;
        }

        final Rect boundsRect = new Rect();
        textPaint.getTextBounds(drawText, 0, drawText.length(), boundsRect);
        int width = boundsRect.width();
        int height = boundsRect.height();
        // The marker's right edge meets the view's right edge; its baseline is the view height
        // minus half the text height plus 3 dp, so a 100-pixel view and 20-pixel text give 90
        // pixels plus 3 dp.
        final float left = getWidth() - width;
        final int dValue = (getHeight() - height) + height / 2 + ScreenUtil.dpToPx(3.0F);
        canvas.drawText(drawText, left, dValue , textPaint);
    }

    private void resetText() {
        int maxLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);
            if ((layout.getLineCount() > maxLines)) {
                // With a limit of 3 and a five-line layout, endIndex is the end of the second
                // line, and the text keeps that plus two more characters before ELLIPSIS.
                int endIndex = layout.getLineEnd(maxLines - 2);
                workingText = fullText.substring(0, endIndex + 2) + ELLIPSIS;
                ellipsized = true;
            }
        }
        // setText is skipped when the text already matches, and the finally block resets the flag
        // even if setText throws.
        if (!workingText.equals(getText())) {
            programmaticChange = true;
            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }
        isStale = false;
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }

        needDrawEllipsizedEnd(ellipsized);
    }

    public String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 becomes 32, and each char strictly between 65280 and 65375 moves down by
            // 65248, so 65281 becomes 33 and 65374 becomes 126; all other chars stay.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    public void needDrawEllipsizedEnd(boolean needDraw) {
        isNeedDrawEllipsizedEnd = needDraw;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The first draw after a change rebuilds the shown text, and resetText sets whether the
        // marker is drawn. super.setEllipsize clears any framework ellipsis, since the override
        // below ignores callers.
        if (isStale) {
            if (checkAll()) {
                Layout mWorkingLayout = createWorkingLayout(fullText);
                if (null != mWorkingLayout) {
                    if (mWorkingLayout.getLineCount() > maxLines) {
                        isNeedDrawEllipsizedEnd = true;
                    } else {
                        isNeedDrawEllipsizedEnd = false;
                    }
                }
            }
            super.setEllipsize(null);
            resetText();
        }
        // The marker is drawn before super.onDraw, so the text is painted after it.
        if (isNeedDrawEllipsizedEnd)
            drawEllipsizedEnd(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!programmaticChange) {
            // Only outside changes reach here, and the text shown is not replaced until the next
            // draw.
            String originalText = ToDBC(text.toString());
            fullText = StringFilter(originalText);
            isStale = true;
        }
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineAdditionalVerticalPadding = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        maxLinesSet = true;
        isStale = true;
    }

}
