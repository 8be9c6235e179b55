/*
 * Supplies the POST form for checking an SMS code. Mobile, verifyCode and nation are each added
 * only when non-empty, the sorted map is passed to RequestSigner.sign, and the result becomes the
 * request body.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

final class VerifySmsCodeRequest extends StringRequest
{
  final PassportManager manager;
  final String mobile;
  final String verifyCode;
  final String nation;

  VerifySmsCodeRequest(PassportManager manager, String url, Response.Listener listener, Response.ErrorListener errorListener, String mobile, String verifyCode, String nation)
  {
    super(Method.POST, url, listener, errorListener);
    this.manager = manager;
    this.mobile = mobile;
    this.verifyCode = verifyCode;
    this.nation = nation;
  }

  @Override
  protected final Map<String, String> getParams()
  {
    // Sorted order gives mobile, nation, verifyCode whatever the order of insertion. Unlike in
    // RegisterRequest, an empty nation is left out rather than given a default.
    TreeMap parameters = new TreeMap<String, String>();

    if (!TextUtils.isEmpty(this.mobile))
    {
      parameters.put("mobile", this.mobile);
    }
    if (!TextUtils.isEmpty(this.verifyCode))
    {
      parameters.put("verifyCode", this.verifyCode);
    }
    if (!TextUtils.isEmpty(this.nation))
    {
      parameters.put("nation", this.nation);
    }
    RequestSigner.sign(parameters);

    return parameters;
  }
}
