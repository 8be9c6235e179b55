package com.alsario.alsario.fragment;

import android.widget.AbsListView;

// Scroll listener that reacts when the user starts a touch scroll
final class UserListScrollListener implements AbsListView.OnScrollListener
{
    final UserListFragment owner;

    UserListScrollListener(UserListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState) {
            // State 1 is a touch scroll: starting to drag the search results hides the keyboard.
            case 1:
                owner.hideKeyboard();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

}
