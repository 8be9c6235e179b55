/*
 * Opens a chat or a profile screen for the tapped row of the user list.
 */
package com.alsario.alsario.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.activity.P2PMessageActivity;
import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.user.tag.ChatMessage;

final class UserListItemClickListener implements AdapterView.OnItemClickListener
{
    final UserListFragment owner;

    UserListItemClickListener(UserListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // In user-search mode the tap starts a private chat built from the profile; every other
        // type opens the user's profile screen.
        if (owner.type == UserListFragment.TYPE_SEARCH_USER)
        {
            // Rows are indexed at position - 1, so position 1 maps to dataList.get(0), and each
            // entry must be a UserProfile.
            UserProfile user = (UserProfile) owner.dataList.get(position - 1);
            final ChatMessage msg = new ChatMessage();
            msg.fillFromProfile(user);
            P2PMessageActivity.launch(owner.getActivity(), msg);
        }else {
            UserInfoActivity.launch(owner.getActivity(), (UserProfile) owner.dataList.get(position - 1), null);
        }
    }

}
