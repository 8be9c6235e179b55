/*
 * Base of list-item holders. A subclass names its layout in getLayoutId, finds views in initViews
 * and fills them in bindData. context and rootView are public and must be assigned before
 * initViews. position starts at 0 until setPosition is called.
 */
package com.alsario.alsario.adapter.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alsario.alsario.adapter.MultiTypeAdapter;

public abstract class BaseHolder {

    public Context context;
    public View rootView;

    protected Fragment fragment;
    protected MultiTypeAdapter host;

    protected int position = 0;

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setHost(MultiTypeAdapter host) {
        this.host = host;
    }

    public abstract int getLayoutId();

    public abstract void bindData(Object item);

    public abstract void initViews();
}
