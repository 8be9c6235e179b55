/*
 * Paged POST request for uid with the page size fixed at 20. The parameters are built in a
 * TreeMap, passed to RequestSigner.sign and returned as the form body, with keys in name order
 * such as page, size, uid.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class UserPageRequest2 extends StringRequest {
    
    final UserDataManager service;
    
    final String uid;
    final String targetUid;
    final int page;
    final int size;

    public UserPageRequest2(UserDataManager service, String url, Listener<String> listener, ErrorListener errorListener, 
            String uid, int page) {
        super(Method.POST, url, listener, errorListener);
        
        this.service = service;
        this.uid = uid;
        this.targetUid = null;
        this.page = page;
        this.size = 20;
    }
    
    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new TreeMap<String, String>();
        // uid is sent even when it is empty, and page and size are always sent as decimal strings;
        // for example, page 1 gives "1" with size "20".
        params.put("uid", uid);
        if (!TextUtils.isEmpty(targetUid)) {
            params.put("targetUid", targetUid);
        }
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        
        // 签名
        RequestSigner.sign((TreeMap<String, String>) params);
        return params;
    }
}
