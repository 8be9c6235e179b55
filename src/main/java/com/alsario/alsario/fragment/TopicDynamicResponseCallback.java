/*
 * Fills a TopicDynamicFragment's feed from a "getTopicFeed" reply. It stops the spinner, sets the
 * pull mode from the paging fields, clears rows on the first page and advances the page. It then
 * parses each element in one of two ways chosen by sub-type, and notifies the adapter that belongs
 * to that sub-type. Failed replies go to ErrorHandler.
 */
package com.alsario.alsario.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.util.ErrorHandler;

/**
 * 话题动态列表的获取回调
 * 
 *
 */
final class TopicDynamicResponseCallback implements ResultCallback{

    final TopicDynamicFragment fragment ;
    
    TopicDynamicResponseCallback(TopicDynamicFragment fragment){
        this.fragment = fragment ;
    }
    
    @Override
    public void onResult(String method, int code, Object body) {
        TopicDynamicFragment.stopRefreshing(fragment);
        if(method=="getTopicFeed"){
            if(code==200 && body!=null){
                JSONObject object = (JSONObject)body;
                
                int pages = object.getIntValue("pages");
                int page = object.getIntValue("page");
                JSONArray items = object.getJSONArray("list") ;
                
                // Only pull-down stays on at the last page or when no list arrives; for example,
                // page 5 of 5. A page of 0 keeps both directions.
                if((page == pages && page != 0 )|| items == null){
                    fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START) ;
                }else{
                    fragment.listView.setMode(PullToRefreshBase.Mode.BOTH) ;
                }
                
                if(fragment.page == 1){
                    fragment.feedItems.clear() ;
                }
                // The page is advanced before parsing, so it names the next page that a pull-up
                // fetches.
                fragment.page ++;
                
                // Collection rows take one answer parsed from the element itself and refresh
                // adapter. Other sub-types read every answer from the nested "answerList" and
                // refresh simpleAdapter instead. Both paths fill the same feedItems list.
                if("collection".equals(fragment.subType)){
                    if(items!=null){
                        for(int i=0;i<items.size();i++){
                            JSONObject element = (JSONObject)items.get(i);
                            UserFeed item = new UserFeed();
                            item.feedType = fragment.feedType;
                            item.extra = fragment.subType;
                            QuestionBrief question = new QuestionBrief();
                            question.parseJson(element);
                            item.question = question ;
                            item.action = question.type ;
        
                            AnswerSummary answer = new AnswerSummary();
                            answer.parseJson(element);
                            item.addAnswer(answer);
                            item.parseJson(element) ;
                            fragment.feedItems.add(item) ;
                        }
                    }
                    fragment.adapter.notifyDataSetChanged() ;
                }else{
                    if(items!=null){
                        for(int i=0;i<items.size();i++){
                            JSONObject element = (JSONObject)items.get(i);
                            UserFeed item = new UserFeed();
                            item.feedType = fragment.feedType;
                            item.extra = fragment.subType;
                            
                            // 解析问题
                            QuestionBrief question = new QuestionBrief();
                            question.parseJson(element);
                            item.question = question ;
                            item.action = question.type ;
                            
                            // When "answerList" is missing, the item is still added, with no
                            // answers.
                            JSONArray answerArray = element.getJSONArray("answerList");
                            if(answerArray!=null){
                                for(int a=0;a<answerArray.size();a++){
                                    JSONObject answerObject = (JSONObject)answerArray.get(a);
                                    AnswerSummary answer = new AnswerSummary();
                                    answer.parseJson(answerObject);
                                    item.addAnswer(answer);
                                }
                            }
                            item.parseJson(element) ;
                            fragment.feedItems.add(item) ;
                        }
                    }
                    fragment.simpleAdapter.notifyDataSetChanged() ;
                }
                
            }else if(!ErrorHandler.handleError(fragment.getActivity(), code, body)){
            }
        }
    }

}
