package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.q;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户名密码请求，密码参数为加密处理
 */
final class PasswordLoginRequest extends q {

    /**
     * Used by this request only to hold the manager; c() reads the credential fields.
     */
    final PassportManager manager;

    final String username;
    final String nation;
    final String password;

    PasswordLoginRequest(PassportManager manager, String url, Response.Listener required,
                         Response.ErrorListener errorListener, String password, String username, String nation7) {
        super(url, required, errorListener);
        this.manager = manager;

        this.password = password;
        this.username = username;
        this.nation = nation7;
    }

    @Override
    protected final Map<String, String> c() {
        TreeMap<String, String> params = new TreeMap<>();

        // Unlike the optional fields, username and password are always put, even when empty. The
        // password is always encrypted first.
        String encryptedPassword = RequestSigner.encrypt(password);
        params.put("username", username);
        params.put("password", encryptedPassword);

        if (!TextUtils.isEmpty(nation)) {
            params.put("nation", nation);
        }
        // Signing follows every put, so the signer sees the full parameter set.
        RequestSigner.sign(params);

        return params;
    }
}
