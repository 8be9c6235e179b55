/*
 * Base for list adapters backed by a plain list: subclasses get the context, an inflater made from
 * it, and count and item lookups that accept a null list, and only need to write getView.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter extends BaseAdapter
{

    protected List<?> items = null;
    protected final Context context;
    protected final LayoutInflater inflater;

    public ListBaseAdapter(Context context, List<?> items)
    {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        Object item = null;
        // A position out of range, or a null list, gives null instead of throwing; item ids are
        // just the positions.
        if ((position < getCount()) && (position >= 0))
            if (this.items != null)
                item = this.items.get(position);
        return item;
    }

    public long getItemId(int position) {
        return position;
    }
}
