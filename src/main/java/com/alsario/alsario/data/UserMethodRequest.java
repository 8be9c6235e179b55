/*
 * Builds a Volley POST for a user action whose form body always carries uid and carries targetUid
 * only when it is non-empty, then passes the fields to RequestSigner.sign.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

final class UserMethodRequest extends StringRequest {
    
    final UserDataManager service;
    
    final String uid;
    final String targetUid;
    
    UserMethodRequest(UserDataManager service, String url, Listener<String> listener, ErrorListener errorListener, 
            String uid, String targetUid) {
        super(Method.POST, url, listener, errorListener);
        
        this.service = service;
        this.uid = uid;
        this.targetUid = targetUid;
    }
    
    @Override
    protected final Map<String, String> getParams() {
        // Sorted keys give {targetUid, uid} when both are set; a null or "" targetUid leaves just
        // {uid}, so the server sees no targetUid key at all, and the cast below depends on this
        // being a TreeMap.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        if (!TextUtils.isEmpty(targetUid)) {
            params.put("targetUid", targetUid);
        }
        
        // 签名
        RequestSigner.sign((TreeMap<String, String>) params);
        return params;
    }
}
