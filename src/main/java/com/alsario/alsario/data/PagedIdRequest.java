/*
 * Produces the same form as IdPageRequest: page, a size fixed at 20, and id. Unlike IdPageRequest,
 * it is visible only inside this package. For page 0 and id "x", the TreeMap holds id=x, page=0,
 * size=20 in alphabetical key order before it is handed to RequestSigner.sign.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

final class PagedIdRequest extends com.android.volley.toolbox.StringRequest {

    final int page;
    final int size;
    final String id;
    final TopicDataManager owner;

    PagedIdRequest(final TopicDataManager owner, final String url, final com.android.volley.Response.Listener listener,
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
