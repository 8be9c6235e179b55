/*
 * Tells MultiTypeAdapter how many row layouts exist, which holder class draws each position and
 * which rows are enabled.
 */
package com.alsario.alsario.adapter;

import com.alsario.alsario.adapter.holder.BaseHolder;

public abstract interface ViewHolderFactory
{
    public abstract int getViewTypeCount();

    public abstract boolean enabled(int position);

    public abstract Class<? extends BaseHolder> viewHolderAtPosition( int position);
}
