package com.alsario.alsario.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 首页Feed项的列表刷新监听
 * 
 *
 */
final class DynamicRefreshListener implements PullToRefreshBase.e<ListView> {

    final DynamicFragment fragment ;
    
    DynamicRefreshListener(DynamicFragment fragment){
        this.fragment = fragment ;
    }
    
    @Override
    public void a() {
        fragment.page = 1;
        fragment.loadFeed();
    }

    @Override
    public void b() {
        fragment.loadFeed();
    }
}
