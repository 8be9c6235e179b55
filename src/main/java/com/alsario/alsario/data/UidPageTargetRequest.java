/*
 * Paged POST request for uid with an optional targetUid, at a fixed 20 items per page. The
 * parameters go into a TreeMap, are passed to RequestSigner.sign, and are sent by Volley as the
 * form body.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

final class UidPageTargetRequest extends StringRequest {
    
    final UserDataManager service;
    
    final String uid; 
    final int page;
    final int size;
    final String targetUid;
    
    UidPageTargetRequest(UserDataManager service, String url, Listener<String> listener, ErrorListener errorListener, 
            String uid, int page, String targetUid) {
        super(Method.POST, url, listener, errorListener);
        
        this.service = service;
        this.uid = uid;
        this.page = page;
        this.size = 20;
        this.targetUid = targetUid;
    }
    
    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new TreeMap<String, String>();
        // uid is put in even when it is empty, unlike targetUid below, which is added only when it
        // is non-empty.
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        // Keys come out sorted by name, so a request with a target holds page, size, targetUid and
        // uid, in that order.
        if (!TextUtils.isEmpty(targetUid)) {
            params.put("targetUid", targetUid);
        }
        
        // 签名
        RequestSigner.sign((TreeMap<String, String>) params);
        
        return params;
    }
}
