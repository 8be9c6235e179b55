/*
 * Builds a POST form with a uid and an id for a TopicDataManager endpoint, without paging, and
 * passes it to RequestSigner.sign.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class UserIdRequest extends com.android.volley.toolbox.StringRequest {

    final String uid;
    final String id;
    final TopicDataManager owner;

    public UserIdRequest(final TopicDataManager owner, final String url, final com.android.volley.Response.Listener listener,
            final com.android.volley.Response.ErrorListener errorListener, final String uid, final String id) {
        super(Method.POST, url, listener, errorListener);
        this.owner = owner;
        this.uid = uid;
        this.id = id;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        // String.valueOf turns a null uid into the text "null", so the uid key is always present;
        // id is put as given.
        treeMap.put("uid", String.valueOf(this.uid));
        treeMap.put("id", this.id);
        RequestSigner.sign(treeMap);
        return treeMap;
    }
}
