/*
 * Builds the signed POST form for binding a mobile number to a user. Each of uid, nation,
 * verifyCode and mobile is added only when non-empty. The sorted map then goes to
 * RequestSigner.sign and is returned to Volley as the request body.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

final class SetMobileRequest extends StringRequest {

    final PassportManager manager;

    final String uid;
    final String nation;
    final String verifyCode;
    final String mobile;

    /**
     * The parameter order is uid, nation, verifyCode, mobile. All four are Strings, so a swapped
     * argument compiles and is sent under the wrong key.
     */
    SetMobileRequest(PassportManager manager, String url, Response.Listener required,
                        Response.ErrorListener errorListener, String uid, String nation, String verifyCode, String mobile) {
        super(Method.POST, url, required, errorListener);
        this.manager = manager;

        this.uid = uid;
        this.nation = nation;
        this.verifyCode = verifyCode;
        this.mobile = mobile;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> params = new TreeMap<>();

        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(nation)) {
            params.put("nation", nation);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("verifyCode", verifyCode);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }

        RequestSigner.sign(params);

        return params;
    }
}
