/*
 * Builds the POST form for a login: username and the encrypted password are always put, nation
 * only when non-empty, and the sorted map then passes through RequestSigner.sign before Volley
 * sends it.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户名密码请求，密码参数为加密处理
 */
final class LoginRequest extends StringRequest {

    /**
     * Used by this request only to hold the manager; getParams() reads the credential fields.
     */
    final PassportManager manager;

    final String username;
    final String nation;
    final String password;

    /**
     * The arguments arrive as password, username, nation7, an order that differs from the field
     * order, so callers must match it.
     */
    LoginRequest(PassportManager manager, String url, Response.Listener required,
                         Response.ErrorListener errorListener, String password, String username, String nation7) {
        super(Method.POST, url, required, errorListener);
        this.manager = manager;

        this.password = password;
        this.username = username;
        this.nation = nation7;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<>();

        // Encryption runs before sign(), so the map the signer receives already holds the
        // encrypted value and not the plain password.
        String encryptedPassword = RequestSigner.encrypt(password);
        params.put("username", username);
        params.put("password", encryptedPassword);

        if (!TextUtils.isEmpty(nation)) {
            params.put("nation", nation);
        }
        RequestSigner.sign(params);

        return params;
    }
}
