package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

/**
 * targetUid comes from info.uid, so info must not be null or c() throws.
 */
final class UserDetailRequest extends com.android.volley.toolbox.q {

    final String uid;
    final UserProfile info;
    final UserDataManager manager;

    UserDetailRequest(final UserDataManager manager, final String url,
            final com.android.volley.q.b listener, final com.android.volley.q.a_2 errorListener,
            final String uid, final UserProfile info) {
        super(url, listener, errorListener);
        this.manager = manager;
        this.uid = uid;
        this.info = info;
    }

    @Override
    protected final Map<String, String> c() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("uid", this.uid);
        // Empty target uid leaves the key out entirely, and so out of the signature too.
        if (!TextUtils.isEmpty(this.info.uid)) {
            treeMap.put("targetUid", this.info.uid);
        }
        RequestSigner.sign(treeMap);
        return treeMap;
    }

}
