/*
 * POST request whose only parameter before signing is uid. Each getParams call builds a new
 * TreeMap, passes it to RequestSigner.sign and returns it as the form body.
 */
package com.alsario.alsario.data;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

final class UidRequest extends StringRequest {
    final UserDataManager service;
    final String uid;
    
    UidRequest(UserDataManager service, String url, Listener<String> listener, ErrorListener errorListener, 
            String uid) {
        super(Method.POST, url, listener, errorListener);
        
        this.service = service;
        this.uid = uid;
    }
    
    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new TreeMap<String, String>();
        // uid is added even when it is empty, unlike the optional uid in UidIdRequest.
        params.put("uid", uid);
        //sign
        RequestSigner.sign((TreeMap<String, String>) params);
        return params;
    }
}
