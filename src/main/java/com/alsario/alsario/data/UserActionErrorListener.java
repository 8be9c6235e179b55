/*
 * Maps a Volley failure of a per-row user action onto PersonAdapter.FollowCallback, passing back
 * unchanged the tagType, row position and holder given at construction. The VolleyError itself is
 * ignored: only network availability decides the code and the text.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.PersonAdapter;
import com.alsario.alsario.util.NetworkUtils;

final class UserActionErrorListener implements Response.ErrorListener {
    
    final UserDataManager service;
    
    final PersonAdapter.FollowCallback listener;
    final String tagType;
    final int position;
    final PersonAdapter.PersonHolder extra;
    
    UserActionErrorListener(UserDataManager service, PersonAdapter.FollowCallback listener, String tagType, int position, PersonAdapter.PersonHolder extra) {
        this.service = service;
        this.listener = listener;
        this.tagType = tagType;
        this.position = position;
        this.extra = extra;
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
        String message = null;
        // The default is -611 with the general network-error string. When NetworkUtils reports no
        // network, this becomes -602 with the not-available string instead.
        int code = -611;
        if (!NetworkUtils.isNetworkAvailable(service.context)) {
            code = -602;
            message = service.context.getResources().getString(R.string.tips_net_not_available_error);
        } else {
            message = service.context.getResources().getString(R.string.tips_net_uniform_error);
        }
        
        if (listener != null) {
            listener.onFollowResult(tagType, code, message, position, extra);
        }
    }
}
