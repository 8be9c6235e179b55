package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

/**
 * Signed uid/id form request; the parameters must be in a TreeMap because the signer casts to it.
 */
public final class UidIdRequestC extends com.android.volley.toolbox.q {
    final CommodityDataManager manager;
    final String uid;
    final String id;

    public UidIdRequestC(CommodityDataManager manager, String url, com.android.volley.q.b listener, com.android.volley.q.a_2 errorListener, String uid, String id) {
        super(url, listener, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.id = id;
    }

    @Override
    protected final Map<String, String> c() {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("id", id);
        // Sign after all puts; any parameter added later would not be signed.
        RequestSigner.sign((TreeMap) params);
        return params;
    }
}
