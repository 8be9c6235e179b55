/*
 * POST request for the mobile check. The mobile number and nation are put in a sorted map only
 * when present, and the map is handed to RequestSigner.sign before Volley sends it.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

/**
 * Includes mobile and nation only when non-empty. The built map is identical to
 * SendSmsCodeRequest's.
 */
final class CheckMobileRequest extends StringRequest {

    final PassportManager manager;

    final String mobile;
    final String nation;

    CheckMobileRequest(PassportManager manager, String url, Response.Listener required,
                             Response.ErrorListener errorListener, String mobile, String nation) {
        super(Method.POST, url, required, errorListener);
        this.manager = manager;

        this.mobile = mobile;
        this.nation = nation;
    }

    /**
     * Volley calls this while building the body. The TreeMap iterates its keys alphabetically,
     * mobile before nation.
     */
    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<>();
        // Null or empty values are omitted rather than sent as blank fields. With both empty, sign
        // receives an empty map.
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(nation)) {
            params.put("nation", nation);
        }

        // Sign is called last so that it sees every field that will be sent.
        RequestSigner.sign(params);

        return params;
    }
}
