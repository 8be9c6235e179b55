/*
 * Builds the signed POST form for a mobile password reset. nation, mobile, password and verifyCode
 * are each added only when non-empty, the password after RequestSigner.encrypt, and the sorted map
 * is then signed.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.util.RequestSigner;

public final class ResetPasswordMobileRequest extends StringRequest
{
  final PassportManager manager;
  final String mobile;
  final String nation;
  final String password;
  final String verifyCode;

  /**
   * The constructor takes nation before mobile; swapping the arguments would send each value under
   * the other key.
   */
  public ResetPasswordMobileRequest(PassportManager manager, String url, Response.Listener listener, Response.ErrorListener errorListener, String nation, String mobile, String password, String verifyCode)
  {
    super(Method.POST, url, listener, errorListener);
    this.manager = manager;
    this.nation = nation;
    this.mobile = mobile;
    this.password = password;
    this.verifyCode = verifyCode;
  }

  @Override
  protected final Map<String, String> getParams()
  {
    // The keys sort as mobile, nation, password, verifyCode. For example, an empty verifyCode
    // leaves three keys for the signer.
    TreeMap parameters = new TreeMap<String, String>();

    if (!TextUtils.isEmpty(this.nation))
    {
      parameters.put("nation", this.nation);
    }
    if (!TextUtils.isEmpty(this.mobile))
    {
      parameters.put("mobile", this.mobile);
    }
    if (!TextUtils.isEmpty(this.password))
    {
      parameters.put("password", RequestSigner.encrypt(this.password));
    }
    if (!TextUtils.isEmpty(this.verifyCode))
    {
      parameters.put("verifyCode", this.verifyCode);
    }
    RequestSigner.sign(parameters);

    return parameters;
  }
}
