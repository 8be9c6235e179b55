/*
 * Sends a topic list request as a POST. The map starts empty, so the body holds only what
 * RequestSigner.sign adds to it, and no caller-supplied fields are sent.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

public final class TopicRequest extends com.android.volley.toolbox.StringRequest {
    final ExploreDataManager manager;

    public TopicRequest(ExploreDataManager manager,
                              String url,
                              com.android.volley.Response.Listener listener,
                              com.android.volley.Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.manager = manager;
    }

    @Override
    protected final Map<String, String> getParams() {
        // The map is empty until it is signed, and the raw TreeMap cast fits the signer's
        // parameter type.
        Map<String, String> params = new TreeMap<String, String>();
        RequestSigner.sign((TreeMap) params);
        return params;
    }
}
