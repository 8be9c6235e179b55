/*
 * Builds the signed POST form for an email password reset. email, password and verifyCode are each
 * included only when non-empty, the password in encrypted form, and the sorted map is then signed.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

/**
 * 邮箱请求，密码参数为加密处理
 */
public final class ResetPasswordEmailRequest extends StringRequest {

    /**
     * Held for the caller's use; getParams() never reads it.
     */
    final PassportManager manager;

    final String email;
    final String password;
    final String verifyCode;

    public ResetPasswordEmailRequest(PassportManager manager, String url, Response.Listener required,
                                Response.ErrorListener errorListener, String email, String password, String verifyCode) {
        super(Method.POST, url, required, errorListener);
        this.manager = manager;

        this.email = email;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    protected final Map<String, String> getParams() {
        // The keys sort as email, password, verifyCode.
        TreeMap<String, String> params = new TreeMap<>();
        // When every field is empty, sign() receives an empty map.
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(password)) {
            // Encrypting before sign() means the signed map holds the encrypted password, and the
            // plain one is never put.
            String encryptedPassword = RequestSigner.encrypt(password);
            params.put("password", encryptedPassword);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("verifyCode", verifyCode);
        }

        RequestSigner.sign(params);

        return params;
    }
}
