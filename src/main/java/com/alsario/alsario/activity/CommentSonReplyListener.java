/*
 * Prepares the input box for a reply to a reply when a child row is tapped.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.CommentExpandableAdapter;
import com.alsario.alsario.model.CommentInfo;

final class CommentSonReplyListener implements CommentExpandableAdapter.OnChildClickListener {
    private final CommentActivity activity;

    CommentSonReplyListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildClick(int groupPosition, int childPosition) {
        // Both indexes are kept so CommentSendClickListener can find the same reply later through
        // findReply.
        activity.selectedGroup = groupPosition;
        activity.selectedChild = childPosition;
        activity.toggleKeyboard(true);
        ((ExpandableListView) activity.listView.getRefreshableView()).setSelection(activity.selectedGroup);
        // The hint includes the reply's nickname; CommentSendClickListener only sends a child
        // reply if the hint still equals this formatted string. With no nickname the hint is left
        // unchanged.
        CommentInfo curInfo = CommentActivity.findReply(activity, groupPosition, childPosition);
        if (curInfo != null && !TextUtils.isEmpty(curInfo.nickname)) {
            activity.messageEdit.setHint(activity.getString(R.string.input_area_hint_reply_son, curInfo.nickname));
        }
    }
}
