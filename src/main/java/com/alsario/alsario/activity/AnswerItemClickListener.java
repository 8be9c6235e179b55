/*
 * Routes taps in an answer's user grid: a position of UserGridAdapter.maxCount - 1 or higher opens
 * the full praise list for the answer, and any earlier position opens that user's profile. If
 * maxCount were 8, position 7 would open the list and position 3 would open users.get(3).
 */
package com.alsario.alsario.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.adapter.UserGridAdapter;
import com.alsario.alsario.model.UserProfile;

final class AnswerItemClickListener implements AdapterView.OnItemClickListener {
    final AnswerActivity activity;

    AnswerItemClickListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= UserGridAdapter.maxCount - 1) {
            PraiseUserListActivity.start(activity, activity.answer.id);
        } else {
            UserInfoActivity.launch(activity, null, ((UserProfile) activity.users.get(position)).uid);
        }
    }
}
