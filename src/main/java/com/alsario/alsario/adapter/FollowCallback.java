/*
 * Handles the result of a follow or unfollow request for a row of UserListAdapter. On status 200
 * with a body, it copies relationType from the JSON reply into the user and rebinds the row's
 * holder. Any other result goes to ErrorHandler with the host's context, and other actions are
 * ignored.
 */
package com.alsario.alsario.adapter;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.ErrorHandler;

final class FollowCallback implements UserListAdapter.ItemActionCallback
{
    final UserListAdapter host;

    FollowCallback( UserListAdapter host )
    {
        this.host = host;
    }

    @Override
    public final void onFollowAction( String action, int what, Object o,
            UserProfile item, UserListAdapter.UserViewHolder request) {
        if (action=="follow"||action=="unFollow"){
            if(what==200&&o!=null){
                JSONObject object=(JSONObject) o;
                item.relationType=object.getString("relationType");
                this.host.bindItem(item,request);
            }else{
                if (ErrorHandler.handleError(this.host.context, what, o)) {
                    return;
                }
            }
        }

    }
}
