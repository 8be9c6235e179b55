/*
 * Runs the invite search when the keyboard's search action arrives with non-empty text. It then
 * sets loading so that later pulls refresh the search results. The keyboard is hidden after every
 * editor action.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

final class InviteSearchEditorListener implements TextView.OnEditorActionListener {
    final InviteListActivity activity;

    InviteSearchEditorListener(InviteListActivity inviteListActivity) {
        this.activity = inviteListActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is the IME search action
        if (actionId == 3 && !TextUtils.isEmpty(this.activity.searchInput.getText().toString())) {
            InviteListActivity inviteListActivity = this.activity;
            if (!TextUtils.isEmpty(inviteListActivity.searchInput.getText().toString())) {
                try {
                    inviteListActivity.searchInviteUsers();
                    // loading is set only after searchInviteUsers returns, so it stays unchanged
                    // when that call throws.
                    inviteListActivity.loading = true;
                } catch (ClassCastException e) {
                }
            }
        }
        this.activity.toggleKeyboard(false);
        // Returning false leaves the action to the default handling as well.
        return false;
    }
}
