/*
 * POST request for the email check. The email goes into a sorted parameter map, which is passed to
 * RequestSigner.sign before Volley encodes the body.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class CheckEmailRequest extends StringRequest {

    final PassportManager manager;

    final String email;

    public CheckEmailRequest(PassportManager manager, String url, Response.Listener required,
                        Response.ErrorListener errorListener, String email) {
        super(Method.POST, url, required, errorListener);
        this.manager = manager;

        this.email = email;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<>();
        // A null or empty email is left out rather than sent blank. In that case sign receives an
        // empty map.
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }

        // Signing happens after the email is put, so the map it sees is final.
        RequestSigner.sign(params);

        return params;
    }
}
