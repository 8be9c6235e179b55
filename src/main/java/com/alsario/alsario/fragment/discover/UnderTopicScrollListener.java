/*
 * Forwards each grid scroll to the fragment's ScrollTabHolder along with the fragment's pager
 * position. Nothing is forwarded while scrollHolder is null, and scroll-state changes are ignored.
 */
package com.alsario.alsario.fragment.discover;

import android.widget.AbsListView;

final class UnderTopicScrollListener implements AbsListView.OnScrollListener
{
    final UnderTopicListFragment owner;

    UnderTopicScrollListener(UnderTopicListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (owner.scrollHolder != null) {
            owner.scrollHolder.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, owner.position);
        }
    }

}
