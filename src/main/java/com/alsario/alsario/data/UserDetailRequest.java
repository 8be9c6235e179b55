/*
 * Builds the POST form for UserDataManager.getUserDetail and runs it through RequestSigner.sign.
 * It always sends the requester's uid, and adds a targetUid taken from the profile's uid when that
 * is non-empty.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

/**
 * targetUid comes from info.uid, so info must not be null or getParams() throws.
 */
final class UserDetailRequest extends com.android.volley.toolbox.StringRequest {

    final String uid;
    final UserProfile info;
    final UserDataManager manager;

    UserDetailRequest(final UserDataManager manager, final String url,
            final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener,
            final String uid, final UserProfile info) {
        super(Method.POST, url, listener, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.info = info;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("uid", this.uid);
        // With an empty profile uid the form carries only uid, for example {uid=u1}. The profile
        // is read again on every getParams call.
        if (!TextUtils.isEmpty(this.info.uid)) {
            treeMap.put("targetUid", this.info.uid);
        }
        RequestSigner.sign(treeMap);
        return treeMap;
    }

}
