/*
 * Builds the POST form that UserDataManager.requestUser sends for follow and unFollow. It always
 * holds uid, adds targetUid only when non-empty, and is passed to RequestSigner.sign.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class UserRelationRequest extends com.android.volley.toolbox.StringRequest {

    final String uid;
    final String targetUid;
    final UserDataManager manager;

    public UserRelationRequest(final UserDataManager manager, final String url,
            final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener,
            final String uid, final String targetUid) {
        super(Method.POST, url, listener, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.targetUid = targetUid;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("uid", this.uid);
        // An empty targetUid is left out, so a call with targetUid "" posts only {uid=...} once
        // signed.
        if (!TextUtils.isEmpty(this.targetUid)) {
            treeMap.put("targetUid", this.targetUid);
        }
        RequestSigner.sign(treeMap);
        return treeMap;
    }
}
