package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

/**
 * Request with no parameters of its own; the body holds only what the signer adds.
 */
public final class EmptySignedRequest extends com.android.volley.toolbox.q {
    final ExploreDataManager manager;

    public EmptySignedRequest(ExploreDataManager manager,
                              String url,
                              com.android.volley.q.b listener,
                              com.android.volley.q.a_2 errorListener) {
        super(url, listener, errorListener);
        this.manager = manager;
    }

    @Override
    protected final Map<String, String> c() {
        Map<String, String> params = new TreeMap<String, String>();
        // The signer receives an empty TreeMap, so the result depends entirely on what it inserts.
        RequestSigner.sign((TreeMap) params);
        return params;
    }
}
