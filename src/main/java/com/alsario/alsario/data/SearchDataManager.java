/*
 * Provides one search manager with the "search/" prefix. Its search method packs a paged query
 * into sorted parameters and sends it through BaseDataManager.postRequest under the "search" path.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;

import java.util.TreeMap;

public final class SearchDataManager extends BaseDataManager {
	private static String TAG = SearchDataManager.class.getSimpleName();
	private static SearchDataManager sInstance;

	private SearchDataManager(Context context, String pathPrefix) {
		super(context, pathPrefix);
	}

	public static SearchDataManager getInstance() {
		if (sInstance == null) {
			sInstance = new SearchDataManager(AppContext.getInstance().context,
					"search/");
		}
		return sInstance;
	}

	/**
	 * 搜索的接口
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 *            用户ID
	 * @param type
	 *            结果分类
	 * @param keyword
	 * @param page
	 * @param callback
	 */
	public final void search(String tagType, String type, String uid,
			String keyword, int page, ResultCallback callback) {
		// Callers pass type before uid in this signature, and each value is sent as given. The
		// size is fixed at "20", so every search asks for 20 results per page, and the sorted keys
		// run keyword, page, size, type, uid.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("type", type);
		params.put("keyword", keyword);
		params.put("page", String.valueOf(page));
		params.put("size", "20");

		postRequest(tagType, "search", params, callback);
	}
}
