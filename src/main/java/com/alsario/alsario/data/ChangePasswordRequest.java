/*
 * Builds the POST body for a password change. Both passwords are encrypted, the session id is
 * added as uid, and the whole parameter map is passed to the signer before Volley sends it.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

/**
 * 修改密码请求，新旧密码为加密处理
 */
public final class ChangePasswordRequest extends StringRequest {

    /**
     * Both passwords are encrypted on every getParams() call; the plain values stay in the fields.
     */
    final PassportManager manager;

    final String oldPassword;
    final String newPassword;

    public ChangePasswordRequest(PassportManager manager, String url,
                                 Response.Listener required, Response.ErrorListener errorListener,
                                 String oldPassword, String newPassword) {
        super(Method.POST, url, required, errorListener);
        this.manager = manager;

        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected final Map<String, String> getParams() {
        // A TreeMap keeps keys sorted ("new", "old", "uid"), so the signer always gets them in the
        // same order whatever the insertion order.
        TreeMap<String, String> params = new TreeMap<>();
        String oldPW = RequestSigner.encrypt(oldPassword);
        String newPW = RequestSigner.encrypt(newPassword);

        params.put("uid", AppContext.getInstance().getSessionId());
        params.put("old", oldPW);
        params.put("new", newPW);

        // Must stay after the three puts so the signer receives the complete map.
        RequestSigner.sign(params);

        return params;
    }
}
