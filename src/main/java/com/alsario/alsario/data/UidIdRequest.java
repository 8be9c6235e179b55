/*
 * POST request that sends uid and id as form parameters, leaving out each one that is null or
 * empty. The parameters go into a TreeMap, which is passed to RequestSigner.sign and then returned
 * to Volley.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class UidIdRequest extends StringRequest {
    final UserDataManager service;
    final String uid;
    final String id;
    
    public UidIdRequest(UserDataManager service, String url, Listener<String> listener, ErrorListener errorListener, 
            String uid, String id) {
        super(Method.POST, url, listener, errorListener);
        
        this.service = service;
        this.uid = uid;
        this.id = id;
    }
    
    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new TreeMap<String, String>();
        // Both values are optional here, and with both empty the map reaches the signer with no
        // entries. For uid "7" and id "3", the sorted keys are id, then uid.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        
        //sign
        RequestSigner.sign((TreeMap<String, String>) params);
        return params;
    }
}
