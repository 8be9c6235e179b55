/*
 * Shared base for view-pager adapters. It holds the context, an inflater, the item list and image
 * options, which start as the default set and may be replaced by subclasses. Each page is its own
 * key: isViewFromObject compares identity and destroyItem removes that view. getItemCount gives
 * the real list size, while getCount may report far more pages.
 */
package com.alsario.alsario.adapter.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

public abstract class BasePagerAdapter extends PagerAdapter {

    protected Context context;
    protected final LayoutInflater inflater;
    protected List<?> items;
    protected DisplayImageOptions displayOptions;

    public BasePagerAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = ImageOptionsFactory.getDefaultOptions();
    }

    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // More than one item pages endlessly
    @Override
    public int getCount() {
        // Null or empty gives 0 pages and one item gives 1. Two or more give Integer.MAX_VALUE, so
        // subclasses must map positions with modulo of getItemCount.
        return items == null || items.size() == 0 ? 0 : items.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
