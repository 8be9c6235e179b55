/*
 * Provides a single report data manager that passes the application context and the "report/" path
 * prefix to BaseDataManager.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.application.AppContext;

public final class ReportDataManager extends BaseDataManager {
	private static String TAG = ReportDataManager.class.getSimpleName();
	private static ReportDataManager sInstance;

	private ReportDataManager(Context context, String pathPrefix) {
		super(context, pathPrefix);
	}

	/**
	 * The instance is built on the first call and reused after that.
	 */
	public static ReportDataManager getInstance() {
		if (sInstance == null) {
			sInstance = new ReportDataManager(AppContext.getInstance().context,
					"report/");
		}
		return sInstance;
	}
}
