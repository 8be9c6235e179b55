/*
 * Click listener that opens the geek list screen from the user list fragment's activity, passing
 * null as the second argument.
 */
package com.alsario.alsario.fragment;

import android.view.View;

import com.alsario.alsario.activity.GeekListActivity;

final class GeekListClickListener implements View.OnClickListener
{
    final UserListFragment owner;

    GeekListClickListener(UserListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        GeekListActivity.launch(owner.getActivity(), null);
    }
}
