package com.alsario.alsario.api;

import android.content.Context;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.BaseDataManager;

/**
 * Lazily created singleton for the "feature/" endpoints (feature info and its feed); requests go
 * through BaseDataManager.postRequest.
 */
public final class FeedListRequest extends BaseDataManager {

	private static FeedListRequest instance;

	private FeedListRequest(Context context, String pathPrefix) {
		super(context, pathPrefix);
	}

	/**
	 * The first call builds the instance with the application context, and later calls return that
	 * same instance; every path gets the "feature/" prefix.
	 */
	public static FeedListRequest getInstance() {
		if (instance == null) {
			instance = new FeedListRequest(AppContext.getInstance().context, "feature/");
		}
		return instance;
	}
}
