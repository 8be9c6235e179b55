/*
 * POST request for one page of results keyed by uid, with the page size fixed at 20. The sorted
 * TreeMap of parameters is passed to RequestSigner.sign before Volley sends it.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class UidPageRequestA extends StringRequest {
    
    final UserDataManager service;
    
    final String uid;
    final int page;
    final int size;

    public UidPageRequestA(UserDataManager service, String url, Listener<String> listener, ErrorListener errorListener, 
            String uid, int page) {
        super(Method.POST, url, listener, errorListener);
        
        this.service = service;
        this.uid = uid;
        this.page = page;
        // The size is not a constructor argument, so every request of this type asks for 20 items
        // per page.
        this.size = 20;
    }
    
    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new TreeMap<String, String>();
        // uid is dropped when it is empty, but page and size are always sent; for example, page 2
        // gives "2" and "20".
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        
        // 签名
        RequestSigner.sign((TreeMap<String, String>) params);
        return params;
    }
}
