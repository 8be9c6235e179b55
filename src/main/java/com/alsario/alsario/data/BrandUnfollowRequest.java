/*
 * Builds the signed POST body for a brand unfollow. The user id and the target id go into a sorted
 * map, and RequestSigner.sign receives that map before it is returned to Volley.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

public final class BrandUnfollowRequest extends StringRequest {

    final BrandDataManager manager;
    final String uid;
    final String id;

    public BrandUnfollowRequest(BrandDataManager manager, String s, Response.Listener l, Response.ErrorListener errorListener, final String uid, final String id) {
        super(Method.POST, s, l, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.id = id;
    }

    /**
     * Volley calls this while encoding the body. The map is rebuilt on each call and always
     * carries both keys.
     */
    @Override
    protected Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        params.put("id", id);

        // Sign runs after both fields are in place, so it receives the complete parameter set.
        RequestSigner.sign(params);
        return params;
    }
}
