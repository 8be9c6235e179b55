/*
 * Horizontally scrolling row that takes one view per adapter item into a single inner LinearLayout
 * and routes each view's click to one shared listener. initDatas rebuilds the whole row on every
 * call and asks the adapter for fresh views, passing no recycled view. Each click handler captures
 * its own position. The listener is looked up only when a click happens, so it may be set before
 * or after initDatas.
 */
package com.alsario.alsario.ui.scrollpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontal strip with one child view per adapter item (the geek list's topic strip); a tap on
 * an item reports its view and position.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final LinearLayout container;
    private OnItemClickListener onItemClickListener;

    public MyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // The inner container is the scroll view's only child, since a HorizontalScrollView hosts
        // a single direct child.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    // (re)builds the strip from the adapter's items
    public void initDatas(ListAdapter adapter) {
        // The old item views are cleared first, so repeated calls do not stack duplicates.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, container);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            container.addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
