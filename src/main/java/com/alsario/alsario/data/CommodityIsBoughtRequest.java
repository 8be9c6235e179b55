/*
 * Builds the signed POST body for the is-bought check. The user id and the commodity id go into a
 * sorted map, which RequestSigner.sign receives before Volley encodes it.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

public final class CommodityIsBoughtRequest extends com.android.volley.toolbox.StringRequest {
    final CommodityDataManager manager;
    final String uid;
    final String id;

    public CommodityIsBoughtRequest(CommodityDataManager manager, String url, com.android.volley.Response.Listener listener,
                         com.android.volley.Response.ErrorListener errorListener, String uid, String id) {
        super(Method.POST, url, listener, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.id = id;
    }

    @Override
    protected final Map<String, String> getParams() {
        // The map is declared as Map but created as a TreeMap, so its keys still iterate in order,
        // id before uid.
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("id", id);
        // The raw cast matches how the other requests call sign with a TreeMap. It cannot fail
        // because the object is a TreeMap.
        RequestSigner.sign((TreeMap) params);
        return params;
    }
}
