/*
 * Builds UserFeed rows for a PersonalDynamicFragment from a "getUserFeed" reply and updates its
 * tab title. It stops the spinner, sets the pull mode from the paging fields, and on the first
 * page sets the empty state and clears old rows. It then advances the page, appends one item per
 * element and notifies the adapter. Failed replies go to ErrorHandler.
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
 * 个人主页动态列表的获取回调
 * 
 *
 */
final class PersonalDynamicResponseCallback implements ResultCallback{

    final PersonalDynamicFragment fragment ;
    
    PersonalDynamicResponseCallback(PersonalDynamicFragment fragment){
        this.fragment = fragment ;
    }
    
    @Override
    public void onResult(String method, int code, Object body) {
        fragment.stopRefreshing();
        if(method=="getUserFeed"){
            if(code==200 && body!=null){
                JSONObject object = (JSONObject)body;
                
                int pages = object.getIntValue("pages");
                int page = object.getIntValue("page");
                JSONArray items = object.getJSONArray("list") ;
                
                // Pull-up is disabled on the last page or when the list is missing; for example,
                // page 2 of 2 leaves only pull-down.
                if((page == pages && page != 0 )|| items == null){
                    fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START) ;
                }else{
                    fragment.listView.setMode(PullToRefreshBase.Mode.BOTH) ;
                }
                
                // The empty state is judged only on the first page, so a later empty page keeps
                // the rows already shown.
                if(fragment.page == 1){
                    if(items == null || items.size()==0){
                        fragment.showEmptyState(true);
                    }else{
                        fragment.showEmptyState(false);
                    }
                    fragment.feedItems.clear() ;
                }
                // After this increment, page is the number that the next pull-up requests.
                fragment.page ++;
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
                        
                        // 解析回答
                        AnswerSummary answer = new AnswerSummary();
                        answer.parseJson(element);
                        item.addAnswer(answer);
                        
                        item.parseJson(element) ;    
                        
                        // 解析扩展的数据
                        if("AnsweredQuestion".equals(element.getString("type"))){
                            item.uid = element.getString("answerUid") ;
                        }
                        fragment.feedItems.add(item) ;
                    }
                }
                fragment.adapter.notifyDataSetChanged() ;
                // The tab title is only recomputed while the list holds 20 rows or fewer. Once
                // more pages push it past 20, the title stays as it was.
                if(fragment.feedItems.size() <= 20){
                    // 类型1、2显示总数，其余显示第一条的内容
                    if(fragment.type==1 || fragment.type==2){
                        fragment.tabTitle = object.getString("total");
                    }else{
                        // An empty list clears the title rather than reading a first row that does
                        // not exist.
                        if(fragment.feedItems.size() == 0){
                            fragment.tabTitle = "" ;
                        }else {
                            fragment.tabTitle = fragment.feedItems.get(0).question.time;
                        }
                    }
                    fragment.notifyTabChanged();
                }
            }else if(!ErrorHandler.handleError(fragment.getActivity(), code, body)){
            }
        }
    }

}
