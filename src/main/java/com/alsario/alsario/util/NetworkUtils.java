/*
 * Reports connectivity through ConnectivityManager: isNetworkAvailable says whether the active
 * network is available, and getNetworkState sorts the connection into OFFLINE, MOBILE or WIFI.
 * Both treat a missing manager or network as offline.
 */
package com.alsario.alsario.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alsario.alsario.application.AppContext;

public final class NetworkUtils {
	/**
	 * Any exception while asking for the active network, such as from a null context, is swallowed
	 * in getActiveNetworkInfo2 and counts as unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo activeNetworkInfo = getActiveNetworkInfo2(context);
		return activeNetworkInfo != null ? activeNetworkInfo.isAvailable()
				: false;
	}

	/**
	 * get current network type
	 */
	public static NetworkState getNetworkState(Context context) {

		// A null context falls back to the application context held by AppContext.
		if (context == null) {
			context = AppContext.getInstance().context;
		}

		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (mgr == null) {
			return NetworkState.OFFLINE;
		} else {
			NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {

				NetworkInfo cellularInfo = mgr
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiInfo = mgr
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				boolean isCellularConnected = cellularInfo != null
						&& cellularInfo.isConnected();

				boolean isWifiConnected = wifiInfo != null
						&& wifiInfo.isConnected();

				// An active, available network with neither mobile nor wifi connected still counts
				// as OFFLINE; when both are connected, MOBILE wins.
				if (!isCellularConnected && !isWifiConnected) {
					return NetworkState.OFFLINE;
				} else {
					return isCellularConnected ? NetworkState.MOBILE
							: NetworkState.WIFI;
				}
			} else {
				return NetworkState.OFFLINE;
			}
		}
	}

	/**
	 * get a network information object
	 */
	private static NetworkInfo getActiveNetworkInfo2(Context context) {
		NetworkInfo activeNetworkInfo = null;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		} catch (Exception e) {
		}
		return activeNetworkInfo;
	}

	public enum NetworkState {
		OFFLINE, MOBILE, WIFI
	}
}
