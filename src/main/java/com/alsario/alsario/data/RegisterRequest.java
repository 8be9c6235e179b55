/*
 * Builds the form body for a registration POST. Volley calls getParams when it assembles the body,
 * and each call rebuilds a sorted TreeMap of the non-empty fields. The password is encrypted with
 * RequestSigner.encrypt, and the profile fields are added when a profile is given. The whole map
 * then goes to RequestSigner.sign.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;
import java.util.TreeMap;

import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.RequestSigner;

public final class RegisterRequest extends StringRequest
{
  final PassportManager manager;
  final String nation;
  final String mobile;
  final String password;
  final UserProfile profile;
  final String verifyCode;

  public RegisterRequest(PassportManager manager, String url, Response.Listener listener, Response.ErrorListener errorListener, String nation, String mobile, String password, UserProfile profile, String verifyCode)
  {
    super(Method.POST, url, listener, errorListener);
    this.manager = manager;
    this.nation = nation;
    this.mobile = mobile;
    this.password = password;
    this.profile = profile;
    this.verifyCode = verifyCode;
  }

  @Override
  protected final Map<String, String> getParams()
  {
    // A TreeMap keeps its keys in String order, so with every field present the order is avatar,
    // gender, mobile, nation, nickname, password, verifyCode.
    TreeMap parameters = new TreeMap<String, String>();

    // Unlike the other fields, nation is never left out: a null or empty value falls back to the
    // default.
    if (!TextUtils.isEmpty(this.nation))
    {
      parameters.put("nation", this.nation);
    }
    else
    {
      // default country calling code
      parameters.put("nation", "86");
    }
    if (!TextUtils.isEmpty(this.mobile))
    {
      parameters.put("mobile", this.mobile);
    }
    if (!TextUtils.isEmpty(this.password))
    {
      parameters.put("password", RequestSigner.encrypt(this.password));
    }
    if (this.profile != null)
    {
      // The avatar parameter is filled from headline, which holds the uploaded path here.
      if (!TextUtils.isEmpty(this.profile.nickname))
      {
        parameters.put("nickname", this.profile.nickname);
      }

      if (!TextUtils.isEmpty(this.profile.gender))
      {
        parameters.put("gender", this.profile.gender);
      }
      if (!TextUtils.isEmpty(this.profile.headline))
      {
        parameters.put("avatar", this.profile.headline);
      }
    }
    if (!TextUtils.isEmpty(this.verifyCode))
    {
      parameters.put("verifyCode", this.verifyCode);
    }
    // Signing comes last so that it receives every field that will be sent.
    RequestSigner.sign(parameters);

    return parameters;
  }
}
