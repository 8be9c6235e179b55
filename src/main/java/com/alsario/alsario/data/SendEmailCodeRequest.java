/*
 * Supplies the POST form for requesting an email code: a sorted map holding the email, when it is
 * non-empty. The map is passed to RequestSigner.sign before it is returned as the body parameters.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

final class SendEmailCodeRequest extends StringRequest
{
  final PassportManager manager;
  final String email;

  SendEmailCodeRequest(PassportManager manager, String url, Response.Listener listener, Response.ErrorListener errorListener, String email)
  {
    super(Method.POST, url, listener, errorListener);
    this.manager = manager;
    this.email = email;
  }

  @Override
  protected final Map<String, String> getParams()
  {
    TreeMap parameters = new TreeMap<String, String>();

    // A null or empty email is left out, so the map reaches sign with no entries.
    if (!TextUtils.isEmpty(this.email))
    {
      parameters.put("email", this.email);
    }
    RequestSigner.sign(parameters);

    return parameters;
  }
}
