/*
 * Keeps a single message manager that pairs the base manager on the "message/" path with a fresh
 * RecordStore.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.observer.RecordStore;

/** 
 * 消息
 */
public final class MessageDataManager
	extends BaseDataManager
{
	private static MessageDataManager instance;
	private static String tag="MessageDataManager";
	public final RecordStore store;
	
	private MessageDataManager(Context context, String cachePath) {
		super(context, cachePath);	
		this.store=new RecordStore();
	}

	/**
	 * Built on the first call, and the same instance is returned afterward.
	 */
	public static MessageDataManager getInstance()
	{
		if(instance ==null){
			instance=new MessageDataManager(AppContext.getInstance().context, "message/");
		}
		return instance;
	}
	
}
