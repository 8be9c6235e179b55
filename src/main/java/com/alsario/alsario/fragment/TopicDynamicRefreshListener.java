package com.alsario.alsario.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表刷新监听
 * 
 *
 */
final class TopicDynamicRefreshListener implements PullToRefreshBase.e<ListView> {

    final TopicDynamicFragment fragment ;
    
    TopicDynamicRefreshListener(TopicDynamicFragment fragment){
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
