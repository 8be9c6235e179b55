/*
 * Builds a Volley POST whose form body carries the uid and id given at construction, and runs
 * those fields through RequestSigner.sign before they are sent.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

public final class UnfollowCommodityRequest extends com.android.volley.toolbox.StringRequest {
    final CommodityDataManager manager;
    final String uid;
    final String id;

    public UnfollowCommodityRequest(CommodityDataManager manager, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String uid, String id) {
        super(Method.POST, url, listener, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.id = id;
    }

    @Override
    protected final Map<String, String> getParams() {
        // A TreeMap keeps its keys sorted ("id" before "uid"), so sign sees them in that order;
        // the cast at the sign call depends on this being a TreeMap.
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("id", id);
        RequestSigner.sign((TreeMap) params);
        return params;
    }
}
