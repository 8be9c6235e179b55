/*
 * Posts one page of explore results for a user, sending uid, page and a fixed page size of 20 as
 * form parameters that are signed before they are returned.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

public final class ExplorePagedRequest extends com.android.volley.toolbox.StringRequest {
    final ExploreDataManager manager;
    final String uid;
    final int size;
    final int page;

    public ExplorePagedRequest(ExploreDataManager manager,
                               String url,
                               com.android.volley.Response.Listener listener,
                               com.android.volley.Response.ErrorListener errorListener,
                               String uid,
                               int page) {
        super(Method.POST, url, listener, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.page = page;
        this.size = 20;
    }

    @Override
    protected final Map<String, String> getParams() {
        // A TreeMap keeps keys sorted, so the signer sees page, size and uid in that order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(this.size));
        // Signing runs only after all three fields are set.
        RequestSigner.sign((TreeMap) params);
        return params;
    }
}
