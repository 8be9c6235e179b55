/*
 * Builds a POST form for one page of a user-related list from a TopicDataManager endpoint, with
 * the page size fixed at 10, and runs it through RequestSigner.sign.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

final class UserPageRequest extends com.android.volley.toolbox.StringRequest {

    final String uid;
    final String targetUid;
    final int page;
    final int size;
    final TopicDataManager owner;

    UserPageRequest(final TopicDataManager owner, final String url, final com.android.volley.Response.Listener listener,
            final com.android.volley.Response.ErrorListener errorListener, final String uid, final String targetUid,
            final int page) {
        super(Method.POST, url, listener, errorListener);
        this.owner = owner;
        this.uid = uid;
        this.targetUid = targetUid;
        this.page = page;
        this.size = 10;
    }

    @Override
    protected final Map<String, String> getParams() {
        final TreeMap<String, String> treeMap = new TreeMap<String, String>();
        // uid and targetUid are left out when empty, while page and size are always sent. For
        // example, uid "u1", an empty targetUid and page 3 give {page=3, size=10, uid=u1}.
        if (!TextUtils.isEmpty(this.uid)) {
            treeMap.put("uid", this.uid);
        }
        if (!TextUtils.isEmpty(this.targetUid)) {
            treeMap.put("targetUid", this.targetUid);
        }
        treeMap.put("page", Integer.toString(this.page));
        treeMap.put("size", Integer.toString(this.size));
        RequestSigner.sign(treeMap);
        return treeMap;
    }
}
