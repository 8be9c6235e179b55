/*
 * Maps pull-to-refresh gestures on the personal feed list to feed loads. Pulling down sets the
 * fragment's page back to 1 so the reply replaces the list, and pulling up requests the current
 * page to append more rows.
 */
package com.alsario.alsario.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 个人主页的列表刷新监听
 * 
 *
 */
final class PersonalDynamicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PersonalDynamicFragment fragment ;
    
    PersonalDynamicRefreshListener(PersonalDynamicFragment fragment){
        this.fragment = fragment ;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.loadFeed();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadFeed();
    }
}
