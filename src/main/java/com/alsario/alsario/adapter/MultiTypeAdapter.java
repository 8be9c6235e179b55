/*
 * Shows a list whose rows can have different layouts, each drawn by a BaseHolder subclass that a
 * ViewHolderFactory chooses for each position. A new row is made by creating that class by
 * reflection, inflating its layout and storing the holder as the view's tag. Every getView then
 * sets the holder's position and binds the item at that position. getItemViewType numbers each
 * holder class the first time it appears, so the list recycles rows only between positions drawn
 * by the same class.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.build.BuildEnv;
import com.alsario.alsario.build.BuildType;
import com.alsario.alsario.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiTypeAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;
    /**
     * Maps each holder class to its view type number, filled lazily in the order classes are first
     * seen. Its size comes from the factory, which is why both constructors assign factory before
     * building this map.
     */
    private final Map<Class<?>, Integer> viewTypeMap;
    private final ViewHolderFactory factory;
    private final List<?> items;
    protected final Fragment fragment;
    protected final Context context;

    public MultiTypeAdapter(Context context, List<?> items, ViewHolderFactory factory) {
        this.context=context;
        this.fragment=null;
        this.items = items;
        this.factory = factory;
        this.inflater = LayoutInflater.from(context);
        this.viewTypeMap = new HashMap<Class<?>, Integer>(getViewTypeCount());
    }

    public MultiTypeAdapter(Fragment fragment, List<?> items, ViewHolderFactory factory) {
        // The context comes from the fragment's activity, so the fragment must be attached when
        // the adapter is built; each holder also receives the fragment.
        this.context = fragment.getActivity();
        this.fragment=fragment;
        this.items = items;
        this.factory = factory;
        this.inflater = LayoutInflater.from(this.context);
        this.viewTypeMap = new HashMap<Class<?>, Integer>(getViewTypeCount());
    }

    private View obtainView(int position, View convertView) {
        if (convertView == null) {
            convertView = createViewHolder(position);
        }
        BaseHolder viewHolder = ((BaseHolder) convertView.getTag());
        viewHolder.setPosition(position);
        // Outside release builds, a binding error reaches the caller. In release it is logged, and
        // the row is returned without the new item bound.
        if (BuildEnv.current!= BuildType.REL) {
            viewHolder.bindData(getItem(position));
        } else {
                try {
                    viewHolder.bindData(getItem(position));
                } catch (RuntimeException e) {
                    Logger.error("ZAdapter","refresh viewholder error. "+Log.getStackTraceString(e));
                    return convertView;
                }
            }
        return convertView;
    }

    private View createViewHolder( int position ) {
        BaseHolder baseHolder = null;
        try {
            // newInstance needs an accessible no-argument constructor on each holder class the
            // factory returns.
            Class viewHolderClass=factory.viewHolderAtPosition( position );
            baseHolder=((BaseHolder)viewHolderClass.newInstance());
            baseHolder.setHost(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The holder supplies its layout id and finds its views in initViews; its context and
        // fragment are set only after that.
        baseHolder.rootView=this.inflater.inflate( baseHolder.getLayoutId(), null );
        baseHolder.initViews();
        View view = baseHolder.rootView;
        view.setTag(baseHolder);
        baseHolder.context = view.getContext();
        baseHolder.setFragment(this.fragment);
        return view;
    }

    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    public final Object getItem( int position ) {
        if (position<getCount()){
            return this.items.get( position );
        }
        return null;
    }

    public final long getItemId( int position ) {
        return position;
    }

    public final int getItemViewType( int position ) {
        int i;
        // Example with three types: holder classes A, B, A at positions 0, 1, 2 get types 0, 1, 0.
        // A fourth distinct class finds the map full and gets 0.
        if (this.getViewTypeCount() == 1) {
            i = 0;
        } else {
            Class clazz = factory.viewHolderAtPosition(position);
            if (this.viewTypeMap.containsKey(clazz)) {
                i = this.viewTypeMap.get(clazz).intValue();
            } else {
                i = this.viewTypeMap.size();
                if (i < this.getViewTypeCount()) {
                    this.viewTypeMap.put(clazz, i);
                } else {
                    i = 0;
                }
            }
        }
        return i;
    }

    public final View getView( int position, View convertView, ViewGroup parent ) {
        return obtainView( position , convertView );
    }

    public final int getViewTypeCount() {
        return this.factory.getViewTypeCount();
    }

    /**
     * Whether each row is enabled is decided entirely by the factory.
     */
    public final boolean isEnabled(int position) {
        return this.factory.enabled(position);
    }
}
