/*
 * Holds one shared feed manager and turns a JSON feed string into UserFeed objects. parseFeedList
 * reads each entry of the "list" array three times: as a question brief, as one answer summary,
 * and as the feed itself.
 */
package com.alsario.alsario.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.database.KeyValueStore;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;

import java.util.ArrayList;
import java.util.List;

public final class FeedDataManager
	extends BaseDataManager
{
	private static FeedDataManager instance;
	private static String tag="FeedDataManager";
	public KeyValueStore store;
	public KeyValueStore cache;
	
	/**
	 * store and cache point to the same KeyValueStore, so a write through either one is seen
	 * through both.
	 */
	private FeedDataManager(Context context, String cachePath) {
		super(context, cachePath);	
		this.store=new KeyValueStore(context);
		this.cache=this.store;
	}
	/**
	 * Returns an empty list for an empty string, a missing "list", or input that does not parse.
	 * Entries added before an exception are kept.
	 */
	public static List<UserFeed> parseFeedList(String strList, String feedType, String extra)
	{
		List<UserFeed> feedList=new ArrayList<UserFeed>();

		try{
			if(!TextUtils.isEmpty(strList)){
		    	 JSONObject data=JSON.parseObject(strList);
		 		JSONArray array=data.getJSONArray("list");
				if(array!=null){
					
					// For example, a "list" of 3 objects yields 3 UserFeed objects, each with the
					// given feedType and extra and exactly one answer.
					for(int i=0; i<array.size(); i++){
						JSONObject feed=(JSONObject) array.get(i);
						
						UserFeed userFeed=new UserFeed();
						userFeed.feedType=feedType;
						userFeed.extra=extra;
						
						QuestionBrief questionBrief=new QuestionBrief();
						questionBrief.parseJson(feed);
						userFeed.question =questionBrief;
						userFeed.action =questionBrief.type;
						
						AnswerSummary answerSummary=new AnswerSummary();
						answerSummary.parseJson(feed);	
					
						userFeed.addAnswer(answerSummary);
						// The feed's own fields are parsed last, after its question, action and
						// answer have been set.
						userFeed.parseJson(feed);
						feedList.add(userFeed);
					}
				}
			}
			
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return feedList;
	}
	
	/**
	 * Created on the first call with AppContext's context and the "feed/" path. Later calls return
	 * the same object.
	 */
	public static FeedDataManager getInstance()
	{
		if(instance ==null){
			instance=new FeedDataManager(AppContext.getInstance().context, "feed/");
		}
		return instance;
	}
}
