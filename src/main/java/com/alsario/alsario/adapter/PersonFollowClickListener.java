/*
 * Handles a tap on a person row's follow button. When the user is not logged in, it opens the
 * login screen. Otherwise it sends unFollow if the shown user is already followed or a friend, and
 * follow in every other case. It passes the adapter's shared callback together with this row's
 * position and holder, and these come back to FollowResultHandler.
 */
package com.alsario.alsario.adapter;

import android.view.View;

import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.model.entity.User;
import com.alsario.alsario.callback.UserSession;

final class PersonFollowClickListener implements View.OnClickListener {

    private final PersonAdapter adapter;

    private final User user;

    /**
     * Position and holder are captured at bind time and passed through the request unchanged.
     */
    private final int position;

    private final PersonAdapter.PersonHolder holder;


    PersonFollowClickListener(PersonAdapter adapter, User user, int position,PersonAdapter.PersonHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            // "Follow" and "Friend" both mean the user is already followed. Any other
            // relationType, including null, leads to a follow request.
            if ("Follow".equals(user.relationType) || "Friend".equals(user.relationType)) {
                // The action name is passed twice: once as the method to call and once as the tag
                // given back to the callback, which only acts on "follow" and "unFollow".
                UserDataManager.getInstance().callUserMethod("unFollow",
                        AppContext.getInstance().getSessionId(), user.userId, adapter.listener, "unFollow", position, holder);
            } else {
                UserDataManager.getInstance().callUserMethod("follow",
                        AppContext.getInstance().getSessionId(), user.userId, adapter.listener, "follow", position,holder);
            }
        } else {
            LoginActivity.launch(adapter.context);
        }
    }
}
