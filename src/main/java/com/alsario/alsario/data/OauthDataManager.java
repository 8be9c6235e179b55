/*
 * Sends the third-party bind and unbind requests. Each request gets its own response and error
 * listener, and those listeners read this manager's context and log tag.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.android.volley.Request;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.net2.RequestSender;

public final class OauthDataManager
{
	private static OauthDataManager instance;	
	static String tag="OauthDataManager";
	/**
	 * Package-private so the bind and unbind error listeners can pass it to ErrorHandler.
	 */
	Context context;
	public RequestSender requestQueue;
	
	private OauthDataManager(Context context)
	{		
		this.context=context;		
		// All requests of this manager go through this one RequestSender, built with the "oauth/"
		// path.
		this.requestQueue=new RequestSender(context, "oauth/");
	}
	
	 public static OauthDataManager getInstance()
	 {
		 if(instance ==null){
			 instance =new OauthDataManager(AppContext.getInstance().context);
		 }
		 return instance;
	 }

	public final void unbindThirdUser(String tagType, String uid, ResultCallback cb)
	{
		 String url=ApiUrls.getBaseUrl() + "oauth/unbindThirdUser";
		 // tagType travels to both listeners so the callback can tell which call a result belongs
		 // to. The request tag is the endpoint path.
		 Request req=new UnbindRequest(this, url, new UnbindResponseListener(this, cb,tagType), new UnbindErrorListener(this,tagType, cb), uid);
		 req.setTag("oauth/unbindThirdUser");
		 this.requestQueue.addToQueue(req);		
	}
	
	public final void bindThirdUser(String tagType,String type, String uid,ResultCallback cb)
	{
		String url=ApiUrls.getBaseUrl() + "oauth/thirdUser";
		// The response listener takes the callback before the tag, but the error listener takes
		// them in the reverse order.
		Request req=new ThirdUserBindRequest(this,url, new BindResponseListener(this, cb, tagType),
				new BindErrorListener(this, tagType, cb), 
				type, uid);
		req.setTag("oauth/thirdUser");
		this.requestQueue.addToQueue(req);
	}
}
