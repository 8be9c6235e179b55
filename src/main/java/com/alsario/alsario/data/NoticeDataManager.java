/*
 * Keeps a single notice manager on the "notice/" path. Its one request, checkNotice, posts the uid
 * through the base manager's postRequest.
 */
package com.alsario.alsario.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.TreeMap;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.observer.RecordStore;

public final class NoticeDataManager
	extends BaseDataManager
{
	private static NoticeDataManager instance;
	private static String tag="NoticeDataManager";
	public final RecordStore store;
	public final RecordStore noticeCache;
	
	private NoticeDataManager(Context context, String cachePath)
	{
		super(context, cachePath);	
		this.store=new RecordStore();
		// noticeCache is the same RecordStore as store, not a separate copy.
		this.noticeCache=this.store;
	}
	public static NoticeDataManager getInstance()
	{
		if(instance ==null){
			instance=new NoticeDataManager(AppContext.getInstance().context, "notice/");
		}
		return instance;
	}
	/**
	 * 检查通知：uid 不为空时请求 notice/check
	 */
	public final void checkNotice(String tag, String uid,ResultCallback cb)
	{
		// With an empty or null uid, no request is sent and cb is never called.
		if(!TextUtils.isEmpty(uid))
		{
			
			TreeMap<String,String>params=new TreeMap<String,String>();
			params.put("uid", uid);
			
			// The tag argument shadows the static tag field and is passed on as given.
			postRequest(tag, "check", params, cb);
			
		}
	}
}
