/*
 * Prepares the input box for a reply to a top-level comment when its group is tapped.
 */
package com.alsario.alsario.activity;

import android.widget.ExpandableListView;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.CommentExpandableAdapter;

final class CommentReplyListener implements CommentExpandableAdapter.OnGroupClickListener {
    private final CommentActivity activity;

    CommentReplyListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupClick(int groupPosition) {
        // The selected group and the input_area_hint_reply hint are what CommentSendClickListener
        // later checks to send a group reply.
        activity.selectedGroup = groupPosition;
        activity.toggleKeyboard(true);
        activity.messageEdit.setHint(activity.getString(R.string.input_area_hint_reply));
        // The emoticon panel is hidden and the list scrolls to the tapped group.
        activity.setEmoticonPanelVisible(false);
        ((ExpandableListView) activity.listView.getRefreshableView()).setSelection(activity.selectedGroup);
    }
}
