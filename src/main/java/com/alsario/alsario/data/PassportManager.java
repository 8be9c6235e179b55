/*
 * Sends the passport endpoint calls through one shared manager. Each public method builds the URL
 * from ApiUrls.getBaseUrl() plus the endpoint path. It wraps the arguments in a request object
 * paired with a success listener and an error listener, which share the same callback and, where
 * given, tagType. It then tags the request with the path and queues it on store. These methods
 * return nothing; results arrive later through the callback.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.android.volley.Request;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.LoginCallback;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.net2.RequestSender;

public final class PassportManager
{
  /**
   * Log tag shared by the listeners in this package.
   */
  static String TAG = "PassPortDataManager";
  private static PassportManager instance;
  /**
   * Read by the listeners to pass on to ErrorHandler and CacheManager; it is the context captured
   * on the first getInstance call.
   */
  Context context;
  public RequestSender store;
  /**
   * Holds the same RequestSender as store, so queuing through either field goes to one sender.
   */
  public RequestSender requestQueue;

  private PassportManager(Context context)
  {
    this.context = context;
    this.store = new RequestSender(context, "passport/");
    this.requestQueue = this.store;
  }

  /**
   * Creates the instance on the first call, so AppContext.getInstance().context must already be
   * set by then. Later changes to that context are not seen.
   */
  public static PassportManager getInstance()
  {
    if (instance == null)
    {
      instance = new PassportManager(AppContext.getInstance().context);
    }
    return instance;
  }

  public final void sendEmailCode(String tagType, String email, ResultCallback callback)
  {
    String url = ApiUrls.getBaseUrl() + "passport/sendEmailCode";

    Request request = new SendEmailCodeRequest(this, url, new SendEmailCodeSuccessListener(this, callback, tagType), new SendEmailCodeErrorListener(this, tagType, callback), email);
    request.setTag("passport/sendEmailCode");
    this.store.addToQueue(request);
  }

  public final void sendSmsCode(String tagType, String nation, String mobile, ResultCallback callback)
  {
    String url = ApiUrls.getBaseUrl() + "passport/sendSmsCode";

    Request request = new SendSmsCodeRequest(this, url, new SendSmsCodeSuccessListener(this, callback, tagType), new SendSmsCodeErrorListener(this, tagType, callback), nation, mobile);
    request.setTag("passport/sendSmsCode");
    this.store.addToQueue(request);
  }

  public final void login(String mobile, String nation, String userType, LoginCallback callback)
  {
    String url = ApiUrls.getBaseUrl() + "passport/login";

    // LoginRequest receives nation before mobile, the reverse of this method's parameter order.
    // Login uses LoginCallback rather than ResultCallback, so no tagType is carried.
    Request request = new LoginRequest(this, url, new LoginSuccessListener(this, callback), new LoginErrorListener(this, callback), nation, mobile, userType);
    request.setTag("passport/login");
    this.store.addToQueue(request);
  }

  public final void verifySmsCode(String tagType, String mobile, String verifyCode, String nation, ResultCallback callback)
  {
    final String url = ApiUrls.getBaseUrl() + "passport/verifySmsCode";

    VerifySmsCodeRequest request = new VerifySmsCodeRequest(this, url, new VerifySmsSuccessListener(this, callback, tagType), new VerifySmsErrorListener(this, tagType, callback), mobile, verifyCode, nation);
    (request).setTag("passport/verifySmsCode");
    this.store.addToQueue(request);
  }

  public final void setMobile(String tagType, String username, String password, String verifyCode, String sessionId, ResultCallback callback)
  {
    String url = ApiUrls.getBaseUrl() + "passport/setMobile";

    // SetMobileRequest takes sessionId before verifyCode, the reverse of this method's parameter
    // order.
    Request request = new SetMobileRequest(this, url, new SetMobileSuccessListener(this, callback, tagType), new SetMobileErrorListener(this, tagType, callback), username, password, sessionId, verifyCode);
    request.setTag("passport/setMobile");
    this.store.addToQueue(request);
  }

  public final void verifyEmailCode(String tagType, String email, String verifyCode, ResultCallback callback)
  {
    String url = ApiUrls.getBaseUrl() + "passport/verifyEmailCode";

    Request request = new VerifyEmailCodeRequest(this, url, new VerifyEmailSuccessListener(this, callback, tagType), new VerifyEmailErrorListener(this, tagType, callback), email, verifyCode);
    request.setTag("passport/verifyEmailCode");
    this.store.addToQueue(request);
  }

  public final void checkAvailable(String tagType, String username, String mobile, ResultCallback callback)
  {
    String url = ApiUrls.getBaseUrl() + "passport/checkAvailable";

    Request request = new CheckAvailableRequest(this, url, new CheckAvailableSuccessListener(this, callback, tagType), new CheckAvailableErrorListener(this, tagType, callback), username, mobile);
    request.setTag("passport/checkAvailable");
    this.store.addToQueue(request);
  }

  /**
   * Posts to the same checkAvailable endpoint with the same arguments; no separate name check
   * exists here.
   */
  public final void checkNameAvailable(String tagType, String username, String mobile, ResultCallback callback)
  {
    checkAvailable(tagType, username, mobile, callback);
  }

  public final void checkMobile(String tagType, String verifyCode, String mobile, ResultCallback callback)
  {
    String url = ApiUrls.getBaseUrl() + "passport/checkMobile";

    // CheckMobileRequest takes mobile before verifyCode, the reverse of this method's parameter
    // order.
    Request request = new CheckMobileRequest(this, url, new CheckMobileSuccessListener(this, callback, tagType), new CheckMobileErrorListener(this, tagType, callback), mobile, verifyCode);
    request.setTag("passport/checkMobile");
    this.store.addToQueue(request);
  }
}
