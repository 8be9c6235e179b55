/*
 * Builds its tabs from the pager adapter's page titles and paints the indicator itself.
 * notifyDataSetChanged recreates one FrameLayout per page, holding a centred title and sub-text
 * column plus a dot, and updateTabStyles then restyles every tab. Two positions are tracked:
 * selectedPosition drives text colours and icons, while currentPosition and currentPositionOffset
 * drive the indicator, which onDraw blends between neighbouring tabs during a swipe.
 * notifyDataSetChanged reads pager, so it needs setViewPager first. Tab views are found by child
 * index, so their nesting must stay as addTab builds it.
 */
package com.alsario.alsario.ui.scrollpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page title, an indicator line under the current tab,
 * an optional sub text (a count) under each title, optional icons and a red "new" dot or unread
 * count per tab. The host keeps its own OnPageChangeListener on the pager and forwards the page
 * events here, so setViewPager does not touch the pager's listener.
 *
 * typeShow: 0 title only, 1 title with sub text, 2 icon with title, 3 title with sub text in the
 * sub text colours. typeLine: 0 indicator as wide as the tab, 1 as wide as the title text.
 * typeLineWidth: indicator height in dp.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one child per tab, in page order; every lookup below indexes into it by position.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private int tabCount;
    private int currentPosition = 0;
    /**
     * Fraction of the swipe from currentPosition toward the next page, as the pager reports it; 0
     * when settled.
     */
    private float currentPositionOffset = 0f;
    /**
     * The page whose tab is styled as checked; it can differ from currentPosition in the middle of
     * a swipe.
     */
    private int selectedPosition = 0;

    private final Paint indicatorPaint = new Paint();
    private int indicatorColor = 0xFF666666;
    private int checkedTextColor = 0xFF333333;
    private int unCheckedTextColor = 0xFF999999;
    /**
     * -1 means no sub-text colour was given, and updateTabStyles then uses the title colour for
     * the same state.
     */
    private int checkedSubTextColor = -1;
    private int unCheckedSubTextColor = -1;
    private int typeLine = 0;
    private int typeLineWidth = 2;
    private int typeShow = 0;
    private int titleSizeDp = 15;
    private int subTitleSizeDp = 12;
    private int[] checkedImgResIds;
    private int[] unCheckedImgResIds;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to at least the strip's width, so the weight-1
        // tabs share the full width when they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the indicator would never be
        // painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Fails at once, because notifyDataSetChanged reads the adapter's count and titles.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every tab is rebuilt from scratch, so sub texts and dots set earlier are lost and must
        // be set again.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // Both positions start at the pager's current page, so the colours and the indicator match
        // it before any page event arrives.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        tab.setFocusable(true);
        // A tap only moves the pager; the tab styles change when the host forwards onPageSelected.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSizeDp);
        texts.addView(titleView);
        TextView subView = new TextView(context);
        subView.setGravity(Gravity.CENTER);
        subView.setSingleLine();
        subView.setEllipsize(TextUtils.TruncateAt.END);
        subView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTitleSizeDp);
        subView.setVisibility(View.GONE);
        texts.addView(subView);
        // The text column is child 0 of the tab, with the title at 0 and the sub text at 1;
        // titleView and subView rely on this order.
        tab.addView(texts, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // red dot / unread count at the top right of the title
        TextView dot = new TextView(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackgroundDrawable(red);
        dot.setTextColor(Color.WHITE);
        dot.setGravity(Gravity.CENTER);
        dot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        dot.setVisibility(View.GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT);
        dotParams.topMargin = dp(6);
        dotParams.rightMargin = dp(6);
        // The dot is child 1 of the tab, which dotView relies on; it starts as a hidden 8 dp
        // circle.
        tab.addView(dot, dotParams);

        // Zero width with weight 1 splits the container width evenly among the tabs.
        tabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private TextView titleView(int position) {
        return (TextView) ((LinearLayout) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(0)).getChildAt(0);
    }

    private TextView subView(int position) {
        return (TextView) ((LinearLayout) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(0)).getChildAt(1);
    }

    private TextView dotView(int position) {
        return (TextView) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabStyles() {
        // Every tab is recomputed, not only the changed one, so any setter can call this after
        // changing a single field.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            boolean checked = i == selectedPosition;
            TextView title = titleView(i);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSizeDp);
            title.setTextColor(checked ? checkedTextColor : unCheckedTextColor);
            TextView sub = subView(i);
            sub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTitleSizeDp);
            int subColor = checked ? checkedSubTextColor : unCheckedSubTextColor;
            // Example: the selected tab, with checkedSubTextColor still -1, gets checkedTextColor
            // for its sub text.
            sub.setTextColor(subColor != -1 ? subColor : (checked ? checkedTextColor : unCheckedTextColor));
            // Sub text shows only in types 1 and 3 and only when non-empty, so an empty text from
            // updateTab hides it.
            sub.setVisibility((typeShow == 1 || typeShow == 3) && !TextUtils.isEmpty(sub.getText())
                    ? View.VISIBLE : View.GONE);
            int[] icons = checked ? checkedImgResIds : unCheckedImgResIds;
            // Icons show only in type 2 and only for positions the arrays cover; otherwise any
            // earlier icon is cleared.
            if (typeShow == 2 && icons != null && i < icons.length) {
                title.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout preview or before any tabs exist.
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        final int height = getHeight();
        float[] bounds = indicatorBounds(currentPosition);
        float left = bounds[0];
        float right = bounds[1];
        // Blends toward the next tab while a swipe is under way, and the last tab has no next one;
        // e.g. offset 0.25 from a tab spanning 0–100 toward one spanning 100–200 gives left 25 and
        // right 125.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            float[] next = indicatorBounds(currentPosition + 1);
            left = currentPositionOffset * next[0] + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next[1] + (1f - currentPositionOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
        // A bar along the bottom edge of the strip.
        canvas.drawRect(left, height - dp(typeLineWidth), right, height, indicatorPaint);
    }

    private float[] indicatorBounds(int position) {
        View tab = tabsContainer.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Type 1 narrows the bar to the title's measured text width, centred in the tab; e.g. a
        // tab from 100 to 200 with text 40 wide gives 130 to 170.
        if (typeLine == 1) {
            TextView title = titleView(position);
            float textWidth = title.getPaint().measureText(title.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        return new float[]{left, right};
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        // Ignores a page event that arrives before the tabs exist or names a tab past the end.
        if (tabsContainer.getChildCount() > position) {
            View tab = tabsContainer.getChildAt(position);
            // Scrolls so that the swiped point of the tab sits a third of the strip in from the
            // left; e.g. a tab at 300, width 100, offset 0.5 and strip width 600 gives
            // scrollTo(150).
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
        }
        invalidate();
    }

    public void onPageSelected(int position) {
        selectedPosition = position;
        // The indicator snaps only when no swipe is in progress, so a selection made mid-swipe
        // does not make the bar jump; the idle state settles it later.
        if (currentPositionOffset == 0f) {
            currentPosition = position;
        }
        updateTabStyles();
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            // When scrolling stops, the indicator settles on the pager's page and the offset is
            // cleared.
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0f;
            invalidate();
        }
    }

    // sub text (a count or the last feed text) under a tab's title
    public void updateTab(int position, String subText) {
        // Out-of-range positions are ignored, e.g. a call made before setViewPager has built the
        // tabs.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        subView(position).setText(subText);
        updateTabStyles();
    }

    // red dot on a tab
    public void setNewIndicator(int position, boolean show) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TextView dot = dotView(position);
        // Clears any count text and shrinks back to the 8 dp dot, since the same view also shows
        // unread counts.
        dot.setText("");
        dot.getLayoutParams().width = dp(8);
        dot.getLayoutParams().height = dp(8);
        dot.setVisibility(show ? View.VISIBLE : View.GONE);
        dot.requestLayout();
    }

    // unread count on a tab
    public void setNewUnreadIndicator(int position, boolean show, int count) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TextView dot = dotView(position);
        // Counts above 99 show as 99+, and the badge grows to 16 dp to fit the text.
        dot.setText(count > 99 ? "99+" : String.valueOf(count));
        dot.getLayoutParams().width = dp(16);
        dot.getLayoutParams().height = dp(16);
        // A count of zero or less hides the badge even when show is true.
        dot.setVisibility(show && count > 0 ? View.VISIBLE : View.GONE);
        dot.requestLayout();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setCheckedTextColorResource(int resId) {
        this.checkedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setUnCheckedTextColorResource(int resId) {
        this.unCheckedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /**
     * Takes a colour resource id like the other colour setters and stores the resolved colour.
     */
    public void setCheckedSubTextColor(int resId) {
        this.checkedSubTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setUnCheckedSubTextColor(int resId) {
        this.unCheckedSubTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTypeLine(int typeLine) {
        // Only onDraw reads this value, so a redraw is enough.
        this.typeLine = typeLine;
        invalidate();
    }

    public void setTypeLineWidth(int typeLineWidth) {
        this.typeLineWidth = typeLineWidth;
        invalidate();
    }

    public void setTypeShow(int typeShow) {
        // Restyles the existing tabs; tabs built later pick the type up through updateTabStyles in
        // notifyDataSetChanged.
        this.typeShow = typeShow;
        updateTabStyles();
    }

    public void setTitltSizeDp(int sizeDp) {
        // Applied to the existing titles at once; addTab also reads it for new tabs.
        this.titleSizeDp = sizeDp;
        updateTabStyles();
    }

    public void setSubTitltSizeDp(int sizeDp) {
        this.subTitleSizeDp = sizeDp;
        updateTabStyles();
    }

    public void setCheckedImgResIds(int[] resIds) {
        this.checkedImgResIds = resIds;
        updateTabStyles();
    }

    public void setUnCheckedImgResIds(int[] resIds) {
        this.unCheckedImgResIds = resIds;
        updateTabStyles();
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it, e.g. 6 dp at density 1.3 is
        // 7.8 and becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
