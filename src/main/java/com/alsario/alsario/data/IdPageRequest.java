/*
 * Builds a POST form asking a TopicDataManager endpoint for one page of results for a given id,
 * and passes it to RequestSigner.sign. The page size is fixed at 20 in the constructor, so page 2
 * sends page="2", size="20" and the id. A fresh sorted TreeMap is built on every getParams call.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class IdPageRequest extends com.android.volley.toolbox.StringRequest {

    final int page;
    final int size;
    final String id;
    final TopicDataManager owner;

    public IdPageRequest(final TopicDataManager owner, final String url, final com.android.volley.Response.Listener listener,
            final com.android.volley.Response.ErrorListener errorListener, final int page, final String id) {
        super(Method.POST, url, listener, errorListener);
        this.owner = owner;
        this.page = page;
        this.size = 20;
        this.id = id;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("page", String.valueOf(this.page));
        treeMap.put("size", String.valueOf(this.size));
        treeMap.put("id", this.id);
        RequestSigner.sign(treeMap);
        return treeMap;
    }
}
