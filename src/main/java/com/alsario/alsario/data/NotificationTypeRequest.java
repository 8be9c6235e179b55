/*
 * POST request whose form parameters carry the uid plus at most one notification setting, named by
 * type and set to value. The parameters are collected in a TreeMap and passed to
 * RequestSigner.sign before Volley sends them, and the map is rebuilt from the constructor's
 * fields on each getParams call.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class NotificationTypeRequest extends StringRequest {
    final UserDataManager service;
    final String uid;
    final String type;
    final String value;
    
    public NotificationTypeRequest(UserDataManager service, String url, Listener<String> listener, ErrorListener errorListener, 
            String uid, String type, String value) {
        super(Method.POST, url, listener, errorListener);
        this.service = service;
        this.uid = uid;
        this.type = type;
        this.value = value;
    }
    
    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        // Only the ten type names checked below are sent, each as its own key; an unknown name, or
        // an empty type or value, leaves only uid. For example, type "Favorite" with value "1"
        // gives the keys Favorite and uid before signing.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
            if (type.equals("At")) {
                params.put("At", value);
            }
            if (type.equals("Up")) {
                params.put("Up", value);
            }
            if (type.equals("SendPrivateMessage")) {
                params.put("SendPrivateMessage", value);
            }
            if (type.equals("Invite")) {
                params.put("Invite", value);
            }
            if (type.equals("NewReview")) {
                params.put("NewReview", value);
            }

            if (type.equals("Comment")) {
                params.put("Comment", value);
            }

            if (type.equals("CommentRe")) {
                params.put("CommentRe", value);
            }

            if (type.equals("Favorite")) {
                params.put("Favorite", value);
            }

            if (type.equals("Follower")) {
                params.put("Follower", value);
            }

            if (type.equals("NewAnswer")) {
                params.put("NewAnswer", value);
            }
        }
        
        // 签名
        RequestSigner.sign((TreeMap<String, String>) params);
        // The signer gets the same map that is returned, so whatever it puts there goes out with
        // the request; the cast holds because params was built as a TreeMap.
        return params;
    }
}
