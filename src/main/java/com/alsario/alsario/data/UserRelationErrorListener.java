/*
 * Turns a failed getUserDetail request into an ItemActionCallback.onFollowAction call. That call
 * carries the same profile and view holder as the success path, so the caller can update the item
 * either way. The code and message depend only on whether a network is available when the error
 * arrives, not on the VolleyError.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.UserListAdapter.ItemActionCallback;
import com.alsario.alsario.adapter.UserListAdapter.UserViewHolder;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.NetworkUtils;

final class UserRelationErrorListener implements com.android.volley.Response.ErrorListener {
    final ItemActionCallback callback;
    final String tag;
    final UserProfile info;
    final UserViewHolder detailCallback;
    final UserDataManager manager;

    UserRelationErrorListener(final UserDataManager owner, final ItemActionCallback callback,
            final String tag,
            final UserProfile info, final UserViewHolder detailCallback) {
        this.manager = owner;
        this.callback = callback;
        this.tag = tag;
        this.info = info;
        this.detailCallback = detailCallback;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        int code;
        String message;
        // With no network the result is -602 and the not-available text. With a network, any
        // failure gives -611 and the general error text.
        if (!NetworkUtils.isNetworkAvailable(this.manager.context)) {
            code = -602;
            message = this.manager.context.getResources().getString(R.string
                    .tips_net_not_available_error);
        } else {
            code = -611;
            message = this.manager.context.getResources().getString(R.string
                    .tips_net_uniform_error);
        }
        if (this.callback != null) {
            this.callback.onFollowAction(this.tag, code, message, this.info, this.detailCallback);
        }
    }
}
