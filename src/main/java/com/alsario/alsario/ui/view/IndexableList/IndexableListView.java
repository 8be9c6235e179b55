/*
 * Draws the section letters straight onto the list's canvas after its rows, and claims touches in
 * a strip 24 dp wide along the right edge. setAdapter keeps the adapter as the indexer when it
 * implements SectionIndexer. The fast-scroll overrides keep only a flag and never call the
 * platform fast scroller. Drawing and touch both divide the full view height evenly among the
 * sections, so each letter's drawn cell and its touch cell coincide.
 */
package com.alsario.alsario.ui.view.IndexableList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView with a letter index down its right edge. The letters come from the adapter, which
 * must be a SectionIndexer; touching a letter jumps to the first row of that section. The index
 * shows only while fast scroll is enabled.
 */
public class IndexableListView extends ListView {
    private boolean indexEnabled;
    private SectionIndexer indexer;
    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public IndexableListView(Context context) {
        this(context, null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        indexPaint.setColor(Color.GRAY);
        indexPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears the indexer, which turns the index off without changing the
        // flag.
        indexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        indexEnabled = enabled;
        // Redraws so the index appears or disappears at once.
        invalidate();
    }

    @Override
    public boolean isFastScrollEnabled() {
        return indexEnabled;
    }

    private Object[] sections() {
        return indexer == null ? null : indexer.getSections();
    }

    private float indexWidth() {
        return 24 * density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The letters are drawn after the rows, so they sit on top.
        super.dispatchDraw(canvas);
        Object[] sections = sections();
        if (!indexEnabled || sections == null || sections.length == 0) {
            return;
        }
        // Example: a list 260 px tall with 26 sections gives 10 px cells, a text size of min(8, 12
        // dp), and the baseline of letter i at 10i + 8.
        float cellHeight = (float) getHeight() / sections.length;
        indexPaint.setTextSize(Math.min(cellHeight * 0.8f, 12 * density));
        float x = getWidth() - indexWidth() / 2;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), x, cellHeight * i + cellHeight * 0.8f, indexPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] sections = sections();
        if (indexEnabled && sections != null && sections.length > 0
                && ev.getX() >= getWidth() - indexWidth()) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                // Maps the touch height to a cell, e.g. y 95 on that 260 px list is cell 9; the
                // clamp covers drags above the top or below the bottom.
                int section = (int) (ev.getY() / ((float) getHeight() / sections.length));
                section = Math.max(0, Math.min(sections.length - 1, section));
                setSelection(indexer.getPositionForSection(section));
            }
            // Every event inside the strip is consumed, including UP, so the list itself neither
            // scrolls nor clicks there.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
