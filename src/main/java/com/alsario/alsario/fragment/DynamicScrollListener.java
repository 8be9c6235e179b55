/*
 * Hides the soft keyboard through the fragment as soon as the user starts dragging the list with a
 * finger. Fling and idle states, and every onScroll call, do nothing.
 */
package com.alsario.alsario.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 首页Fragment的list滑动监听
 * 
 *
 */
final class DynamicScrollListener implements OnScrollListener {
    
    final DynamicFragment fragment ;
    
    DynamicScrollListener(DynamicFragment fragment){
        this.fragment = fragment ;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            fragment.hideKeyboard();
            
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

};
