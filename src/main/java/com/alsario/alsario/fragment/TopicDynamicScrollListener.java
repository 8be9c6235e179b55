/*
 * Forwards each scroll of the topic list to the fragment's scrollListener when one is set. It adds
 * the fragment's position so the receiver can tell which page's list moved. Scroll state changes
 * are ignored.
 */
package com.alsario.alsario.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 话题动态列表页的列表滑动监听
 * 
 *
 */
final class TopicDynamicScrollListener implements OnScrollListener {
    
    final TopicDynamicFragment fragment ;
    
    TopicDynamicScrollListener(TopicDynamicFragment fragment){
        this.fragment = fragment ;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if(fragment.scrollListener!=null){
            fragment.scrollListener.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount,fragment.position) ;
        }
    }

};
