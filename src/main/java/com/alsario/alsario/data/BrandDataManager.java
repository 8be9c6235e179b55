/*
 * Holds one lazily created brand manager bound to the application context, whose single
 * RequestSender is built with the "brand/" prefix and is reachable through two public fields.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.net2.RequestSender;

/**
 * 品牌业务处理
 * 
 */
public final class BrandDataManager {
	static String TAG = BrandDataManager.class.getSimpleName();
	public RequestSender requestManager;
	public RequestSender requestQueue;
	Context context;
	private static BrandDataManager sInstance;

	/**
	 * The first call builds the instance from AppContext's context, and every later call returns
	 * that same object.
	 */
	public static BrandDataManager getInstance() {
		if (sInstance == null) {
			sInstance = new BrandDataManager(AppContext.getInstance().context);
		}
		return sInstance;
	}

	private BrandDataManager(Context context) {
		this.context = context;
		requestManager = new RequestSender(context,
				"brand/");
		requestQueue = requestManager;
	}
}
