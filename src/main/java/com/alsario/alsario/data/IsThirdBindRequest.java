/*
 * Builds the signed POST form for IsThirdBindRequest in getParams. Each of type, uid and openId is
 * added only when it is non-empty, and the sorted map then goes through RequestSigner.sign.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

public final class IsThirdBindRequest extends StringRequest
{
  final OauthDataManager manager;
  final String type;
  final String uid;
  final String openId;

  public IsThirdBindRequest(OauthDataManager manager, String url, Response.Listener listener, Response.ErrorListener errorListener, String type, String uid, String openId)
  {
    super(Method.POST, url, listener, errorListener);
    this.manager = manager;
    this.type = type;
    this.uid = uid;
    this.openId = openId;
  }

  @Override
  protected final Map<String, String> getParams()
  {
    // The sorted keys come out in the order openId, type, uid. For example, with uid empty only
    // openId and type are sent and signed.
    TreeMap parameters = new TreeMap<String, String>();

    if (!TextUtils.isEmpty(this.type))
    {
      parameters.put("type", this.type);
    }
    if (!TextUtils.isEmpty(this.uid))
    {
      parameters.put("uid", this.uid);
    }
    if (!TextUtils.isEmpty(this.openId))
    {
      parameters.put("openId", this.openId);
    }
    RequestSigner.sign(parameters);

    return parameters;
  }
}
