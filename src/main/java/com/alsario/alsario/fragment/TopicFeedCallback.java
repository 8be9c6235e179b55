/*
 * Updates a topic page's list from feed replies without looking at the tag. It ends the refresh,
 * sets the paging mode, and then either lets FeedDataManager build the rows (the collection tab)
 * or builds each UserFeed here from the reply's question and answers. A failed reply, or one
 * without data, goes to ErrorHandler.
 */
package com.alsario.alsario.fragment;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Replies of feed/getTopicFeed and feature/feed: page 1 replaces the rows, later pages append;
 * the collection tab keeps one answer per row, the others every entry of "answerList".
 */
final class TopicFeedCallback implements ResultCallback {

	final TopicDynamicFragment2 fragment;

	TopicFeedCallback(TopicDynamicFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(String tag, int code, Object data) {
		TopicDynamicFragment2.completeRefresh(fragment);
		if (code == 200 && data != null) {
			JSONObject object = (JSONObject) data;
			int pages = object.getIntValue("pages");
			int page = object.getIntValue("page");
			JSONArray list = object.getJSONArray("list");
			// The same paging rule as the other feeds: page == pages (non-zero) or a missing list
			// leaves pull-down only, while page 2 of 4 keeps both directions.
			if ((page == pages && page != 0) || list == null) {
				fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if (fragment.page == 1) {
				fragment.items.clear();
			}
			fragment.page++;
			// Made visible on each successful reply, even one that adds no rows.
			fragment.listView.setVisibility(View.VISIBLE);
			if ("collection".equals(fragment.subType)) {
				fragment.items.addAll(FeedDataManager.parseFeedList(object.toJSONString(), fragment.feedType, fragment.subType));
				fragment.collectionAdapter.notifyDataSetChanged();
			} else {
				for (int i = 0; list != null && i < list.size(); i++) {
					JSONObject element = (JSONObject) list.get(i);
					UserFeed item = new UserFeed();
					item.feedType = fragment.feedType;
					item.extra = fragment.subType;
					QuestionBrief question = new QuestionBrief();
					question.parseJson(element);
					item.question = question;
					// The row's holder type follows the question's type, because the adapters map
					// action to a holder class.
					item.action = question.type;
					JSONArray answers = element.getJSONArray("answerList");
					for (int a = 0; answers != null && a < answers.size(); a++) {
						AnswerSummary answer = new AnswerSummary();
						answer.parseJson((JSONObject) answers.get(a));
						item.addAnswer(answer);
					}
					// Runs last, so any field it sets from element overrides the values assigned
					// above.
					item.parseJson(element);
					fragment.items.add(item);
				}
				fragment.feedAdapter.notifyDataSetChanged();
			}
		} else {
			ErrorHandler.handleError(fragment.getActivity(), code, data);
		}
	}
}
