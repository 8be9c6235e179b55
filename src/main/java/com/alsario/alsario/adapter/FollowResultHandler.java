/*
 * Receives follow and unfollow results for PersonAdapter rows. On success it writes the returned
 * relationType into the adapter's user at the given position, refreshes the list, and restyles the
 * follow button through the holder that came with the request. Other statuses go to ErrorHandler.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.model.entity.User;
import com.alsario.alsario.util.ErrorHandler;

import java.util.ArrayList;

final class FollowResultHandler implements PersonAdapter.FollowCallback {

    private final PersonAdapter adapter;

    FollowResultHandler(PersonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFollowResult(String action, int status, Object result, int position, PersonAdapter.PersonHolder holder) {
        //noinspection StringEquality
        if (action == "unFollow" || action == "follow") {
            if (status == 200) {
                JSONObject object = (JSONObject) result;
                if (object != null) {
                    String relationType = object.getString("relationType");
                    // The position comes from the click. This check skips the list update if that
                    // index no longer lies inside items.
                    if (null != adapter.items && adapter.items.size() > position) {
                        User u = (User) adapter.items.get(position);
                        if (u != null) {
                            // The cast requires the adapter's items to be an ArrayList of User.
                            ArrayList<User> tmp = (ArrayList<User>) adapter.items;
                            u.relationType = relationType;
                            tmp.set(position, u);
                            adapter.items = tmp;
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The holder is restyled directly as well, so the button changes even when the
                    // list update was skipped.
                    if (!TextUtils.isEmpty(relationType)) {
                        adapter.updateFollowButton(relationType, holder);
                    }
                }
            } else {
                // Non-200 statuses are passed to ErrorHandler with the host context; its return
                // value is not used.
                if (ErrorHandler.handleError(adapter.hostContext, status, result)) {
                    ;
                }
            }
        }
    }
}
