/*
 * Volley POST request that sends a user id and an id. The parameters are gathered in a sorted
 * TreeMap and signed when Volley asks for them.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

/*
     *    General interface for network access entrusted to the VOLLEY framework
     *  */
public final class BrandFollowRequest extends StringRequest {

    final BrandDataManager manager;
    final String uid;
    final String id;

    public BrandFollowRequest(BrandDataManager manager, String s, Response.Listener l, Response.ErrorListener errorListener, final String uid, final String id) {
        super(Method.POST, s, l, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.id = id;
    }

    @Override
    protected Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        params.put("id", id);

        // The signer receives the finished map, which is the same map that is returned.
        RequestSigner.sign(params);
        return params;
    }
}
