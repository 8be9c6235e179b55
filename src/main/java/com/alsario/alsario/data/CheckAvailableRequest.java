/*
 * POST request that checks whether a username is available in a nation. Only non-empty fields are
 * sent. The resulting sorted map is passed to RequestSigner.sign before Volley encodes it.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

final class CheckAvailableRequest extends StringRequest {

    final PassportManager manager;

    final String username;
    final String nation;

    CheckAvailableRequest(PassportManager manager, String url, Response.Listener required,
                          Response.ErrorListener errorListener, String username, String nation) {
        super(Method.POST, url, required, errorListener);
        this.manager = manager;

        this.username = username;
        this.nation = nation;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<>();
        // TextUtils.isEmpty treats null and "" alike, so either one drops the key instead of
        // sending a blank value. With both fields empty, sign receives an empty map.
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(nation)) {
            params.put("nation", nation);
        }

        // The TreeMap orders its keys alphabetically, nation before username, whatever order they
        // were put in.
        RequestSigner.sign(params);

        return params;
    }
}
