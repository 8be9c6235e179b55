/*
 * Screen for linking the user's Weibo account. onCreate wires two switches to listeners and asks
 * OauthDataManager for the current binding with tag thirdUser; replies from that and from the
 * static helpers all go to the same ThirdUserRequestCallback. The helpers build Volley requests
 * for isThirdBind, setShowBindAccount and saveThirdUser, tag them with their path and add them to
 * the manager's request queue, while binding and unbinding go through UmengSocialUtil and
 * OauthHelper before reaching the server.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.IsThirdBindErrorListener;
import com.alsario.alsario.data.IsThirdBindListener;
import com.alsario.alsario.data.IsThirdBindRequest;
import com.alsario.alsario.data.OauthDataManager;
import com.alsario.alsario.data.SaveThirdUserErrorListener;
import com.alsario.alsario.data.SaveThirdUserListener;
import com.alsario.alsario.data.SaveThirdUserRequest;
import com.alsario.alsario.data.SetShowBindAccountErrorListener;
import com.alsario.alsario.data.SetShowBindAccountListener;
import com.alsario.alsario.data.SetShowBindAccountRequest;
import com.alsario.alsario.model.ThirdPartyBinding;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.thirdparty.umeng.UmengSocialUtil;
import com.alsario.alsario.util.ToastUtils;

/**
 * 微博绑定设置页面
 */
public class WeiboSettingActivity extends BaseActivity {
	
	/**
	 * Starts this screen from any context with no extras.
	 */
	public static void start(Context mContext) {
		Intent mIntent = new Intent(mContext, WeiboSettingActivity.class);
		mContext.startActivity(mIntent);
	}
	
	/**
	 * 用户使用第三方的信息
	 */
	ThirdPartyBinding thirdUser;
	
	/**
	 * unbindWeibo does nothing while thirdUser is null and uses its webBind flag to decide whether
	 * to unbind.
	 */
	Switch bindSwitch;
	Switch weiboSwitch;
	TextView weiboName;
	/**
	 * One callback instance is shared by every request this screen sends, including the static
	 * helpers, which read it from the activity.
	 */
	ResultCallback callback = new ThirdUserRequestCallback(this);

	/**
	 * 开启微博API授权
	 */
	final void authorize() {
		// Fetches the Weibo account info; WeiboBindInfoListener receives the result.
		UmengSocialUtil.fetchPlatformInfo(this, new WeiboBindInfoListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler is looked up by request code; codes with no handler get only the base
		// class handling.
		UMSsoHandler ssoHandler = UmengSocialUtil.getSocialService().getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}
	
	/**
	 * 取消绑定授权
	 * @param platform
	 */
	private void unbindOauth(SHARE_MEDIA platform){
		UmengSocialUtil.getSocialService().deleteOauth(this, platform,new WeiboUnbindListener(this));
	}

	/**
	 * 未绑定时发起微博授权，已授权则直接获取授权信息
	 */
	static void bindWeibo(WeiboSettingActivity activity) {
		// Binding only starts when the name label shows one fixed text; any other text makes this
		// a no-op.
		String text = activity.weiboName.getText().toString();
		if (!TextUtils.isEmpty(text) && text.equals("\u672a\u7ed1\u5b9a")) {
			// Without a valid unexpired Sina token, authorization runs first and WeiboAuthListener
			// takes over; otherwise account info is fetched directly.
			if (!OauthHelper.isAuthenticatedAndTokenNotExpired(activity, SHARE_MEDIA.SINA)) {
				UmengSocialUtil.authorize(activity, SHARE_MEDIA.SINA, new WeiboAuthListener(activity));
			} else {
				activity.authorize();
			}
		}
	}

	/**
	 * Static entry to the private unbindOauth, for callers holding only the activity.
	 */
	static void deleteOauth(WeiboSettingActivity activity, SHARE_MEDIA platform) {
		activity.unbindOauth(platform);
	}

	static void checkThirdBind(WeiboSettingActivity activity, String uid) {
		// An empty uid sends nothing.
		if (!TextUtils.isEmpty(uid)) {
			OauthDataManager manager = OauthDataManager.getInstance();
			String sessionId = AppContext.getInstance().getSessionId();
			ResultCallback callback = activity.callback;
			// The URL is the API base plus the endpoint path, which also becomes the request tag.
			String url = ApiUrls.getBaseUrl() + "oauth/isThirdBind";
			// Both the success and error listener get the shared callback and the name
			// isThirdBind; the request carries the platform WeiBo, session id and uid.
			com.android.volley.Request request = new IsThirdBindRequest(manager, url,
					new IsThirdBindListener(manager, callback, "isThirdBind"),
					new IsThirdBindErrorListener(manager, "isThirdBind", callback), "WeiBo", sessionId, uid);
			request.setTag("oauth/isThirdBind");
			manager.requestQueue.addToQueue(request);
		}
	}

	/**
	 * Sends the show flag with the session id to setShowBindAccount, unconditionally, reporting to
	 * the shared callback.
	 */
	static void setShowBindAccount(WeiboSettingActivity activity, boolean show) {
		OauthDataManager manager = OauthDataManager.getInstance();
		String sessionId = AppContext.getInstance().getSessionId();
		ResultCallback callback = activity.callback;
		String url = ApiUrls.getBaseUrl() + "oauth/setShowBindAccount";
		com.android.volley.Request request = new SetShowBindAccountRequest(manager, url,
				new SetShowBindAccountListener(manager, callback, "setShowBindAccount"),
				new SetShowBindAccountErrorListener(manager, "setShowBindAccount", callback), sessionId, show);
		request.setTag("oauth/setShowBindAccount");
		manager.requestQueue.addToQueue(request);
	}

	/**
	 * 解除微博绑定，只允许解绑从客户端绑定的账号
	 */
	static void unbindWeibo(WeiboSettingActivity activity) {
		if (activity.thirdUser != null) {
			// Bindings made on the web (webBind) are never unbound here; the user only gets a toast.
			if (!activity.thirdUser.webBind) {
				// A locally authenticated Sina session is removed through the social service,
				// initializing its entity first if needed; WeiboLoginCompleteListener gets the
				// platform to continue after init.
				if (OauthHelper.isAuthenticated(activity, SHARE_MEDIA.SINA)) {
					SHARE_MEDIA platform = SHARE_MEDIA.SINA;
					if (UmengSocialUtil.getSocialService().getEntity().mInitialized) {
						activity.unbindOauth(platform);
					} else {
						UmengSocialUtil.getSocialService().initEntity(activity, new WeiboLoginCompleteListener(activity, platform));
					}
				} else {
					// Without local authentication only the server-side unbindThirdUser request is
					// sent.
					OauthDataManager.getInstance()
							.unbindThirdUser("unbindThirdUser", AppContext.getInstance().getSessionId(), activity.callback);
				}
			} else {
				ToastUtils.show(activity,
						"\u53ea\u80fd\u89e3\u7ed1\u4ece\u5ba2\u6237\u7aef\u7ed1\u5b9a\u7684\u5fae\u535a\u8d26\u53f7!");
			}
		}
	}

	static void saveThirdUser(WeiboSettingActivity activity, ThirdPartyBinding binding) {
		// A null binding sends nothing.
		if (binding != null) {
			OauthDataManager manager = OauthDataManager.getInstance();
			String sessionId = AppContext.getInstance().getSessionId();
			ResultCallback callback = activity.callback;
			String url = ApiUrls.getBaseUrl() + "oauth/saveThirdUser";
			// The full URL is logged at error level before sending.
			Log.e("OauthDataManager ==", url);
			com.android.volley.Request request = new SaveThirdUserRequest(manager, url,
					new SaveThirdUserListener(manager, callback, "saveThirdUser"),
					new SaveThirdUserErrorListener(manager, "saveThirdUser", callback), binding, sessionId);
			request.setTag("oauth/saveThirdUser");
			manager.requestQueue.addToQueue(request);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_setting);
		bindSwitch = (Switch)findViewById(R.id.switchview_bind);
		weiboSwitch = (Switch)findViewById(R.id.switchview_weibo);
		weiboName = (TextView)findViewById(R.id.weibo_name);
		initHeader();
		setTitleText(getString(R.string.weibo_setting_str));
		weiboSwitch.setOnCheckedChangeListener(new WeiboSwitchCheckListener(this));
		bindSwitch.setOnCheckedChangeListener(new WeiboBindCheckListener(this));
		// The initial binding lookup runs on every creation, with tag thirdUser and the session
		// id.
		OauthDataManager.getInstance().bindThirdUser("thirdUser", "WeiBo", AppContext.getInstance().getSessionId(), callback);
	}
}
