/*
 * Handles a tap on a like row. It flags the row read and refreshes the adapter so the change
 * shows. Then it opens a question, answer, follower or comment screen, depending on the group
 * NotificationType.groupForCode gives for the row's typeCode.
 */
package com.alsario.alsario.fragment.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.activity.AnswerActivity;
import com.alsario.alsario.activity.CommentActivity;
import com.alsario.alsario.activity.MyFocuserActivity;
import com.alsario.alsario.activity.QuestionActivity;
import com.alsario.alsario.notice.NotificationType;
import com.alsario.alsario.model.Notification;

final class PriaseItemClickListener implements AdapterView.OnItemClickListener{

    final PriaseFragment fragment;

    PriaseItemClickListener(PriaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.notifications != null) {
            // position 0 is the list header
            Notification noti = fragment.notifications.get(position - 1);
            noti.read = true;
            fragment.notifications.set(position - 1, noti);
            fragment.adapter.notifyDataSetChanged();
            // A typeCode of -1 skips navigation, but the row has still been marked read.
            if (-1 != noti.typeCode) {
                switch (NotificationType.groupForCode(noti.typeCode)) {
                    case 1: // question
                        // Screens that need an id open only when that id is non-empty, so an item
                        // without one stays on this screen.
                        if (null != noti && !TextUtils.isEmpty(noti.questionId))
                            QuestionActivity.startWithId(fragment.getActivity(), noti.questionId);
                        break;
                    case 0: // answer
                        if (null != noti && !TextUtils.isEmpty(noti.answerId))
                            AnswerActivity.start(fragment.getActivity(), noti.answerId);
                        break;
                    case 2: // follower
                        // The follower group opens the follower list with no item id.
                        MyFocuserActivity.launch(fragment.getActivity());
                        break;
                    case 3: // comment
                        if (null != noti && !TextUtils.isEmpty(noti.answerId))
                            CommentActivity.launch(fragment.getActivity(), noti.answerId);
                        break;
                }
            }
        }
    }
}
