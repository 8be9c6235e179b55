/*
 * Supplies the POST form for checking an email code. The email and the code are each added only
 * when non-empty, into a sorted map that RequestSigner.sign receives before the map is returned.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

final class VerifyEmailCodeRequest extends StringRequest
{
  final PassportManager manager;
  final String email;
  final String verifyCode;

  VerifyEmailCodeRequest(PassportManager manager, String url, Response.Listener listener, Response.ErrorListener errorListener, String email, String verifyCode)
  {
    super(Method.POST, url, listener, errorListener);
    this.manager = manager;
    this.email = email;
    this.verifyCode = verifyCode;
  }

  @Override
  protected final Map<String, String> getParams()
  {
    // With both fields present, the keys come out as email then verifyCode. An empty code simply
    // drops its key rather than failing here.
    TreeMap parameters = new TreeMap<String, String>();

    if (!TextUtils.isEmpty(this.email))
    {
      parameters.put("email", this.email);
    }
    if (!TextUtils.isEmpty(this.verifyCode))
    {
      parameters.put("verifyCode", this.verifyCode);
    }
    RequestSigner.sign(parameters);

    return parameters;
  }
}
