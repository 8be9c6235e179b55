/*
 * Builds the signed POST form for setting a user's email with a verification code. Each of uid,
 * email and verifyCode is added only when non-empty. The sorted map then goes to
 * RequestSigner.sign and is returned as the body.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class SetEmailRequest extends StringRequest {

    final PassportManager manager;

    final String email;
    final String verifyCode;
    final String uid;

    /**
     * The argument order is uid, email, verifyCode, which differs from the field order. All three
     * are Strings, so a swapped argument still compiles and sends a value under the wrong key.
     */
    public SetEmailRequest(PassportManager manager, String url, Response.Listener required,
                              Response.ErrorListener errorListener, String uid, String email, String verifyCode) {
        super(Method.POST, url, required, errorListener);
        this.manager = manager;

        this.uid = uid;
        this.email = email;
        this.verifyCode = verifyCode;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<>();

        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("verifyCode", verifyCode);
        }
        RequestSigner.sign(params);

        return params;
    }
}
