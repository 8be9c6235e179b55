package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.application.AppContext;

/**
 * Holds the "filter/" prefix (title filter before asking a question) and a shared instance.
 */
public final class FilterDataManager extends BaseDataManager {
	private static FilterDataManager sInstance;

	private FilterDataManager(Context context, String pathPrefix) {
		super(context, pathPrefix);
	}

	/**
	 * Lazily creates one shared instance; the null check is not synchronized.
	 */
	public static FilterDataManager getInstance() {
		if (sInstance == null) {
			// Two threads arriving here together can each build an instance, and the last
			// assignment wins.
			sInstance = new FilterDataManager(AppContext.getInstance().context,
					"filter/");
		}
		return sInstance;
	}
}
