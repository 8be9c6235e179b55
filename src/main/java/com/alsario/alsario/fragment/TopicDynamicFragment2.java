/*
 * Shows a topic feed, or a feature feed, as one tab of a parallax pager whose shared header sits
 * above every tab. initView reads position, header height, subType and id from the arguments, adds
 * a blank list header as tall as the shared header, picks an adapter over the items list and calls
 * loadData for the first page. adjustScroll and setScrollY keep this list's offset, tracked in
 * scrollY, in step with the other tabs. The page field, resetPage and completeRefresh serve the
 * refresh listener and TopicFeedCallback, each of which receives this fragment.
 */
package com.alsario.alsario.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.TopicFeedAdapter;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ActivityCallback;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.api.FeedListRequest;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.ui.parallaxviewpager.ScrollTabHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TopicDynamicFragment2 extends BaseFragment implements
ScrollTabHolder {
	private View rootView;
	PullToRefreshListView listView;
	public String feedType = "TopicFeed";
	List<UserFeed> items = new ArrayList<UserFeed>();
	TopicFeedAdapter feedAdapter;
	MultiTypeAdapter collectionAdapter;
	int page = 1;
	int position;

	protected ScrollTabHolder scrollHolder;
	String subType;
	/**
	 * scrollY holds this list's scroll as a positive depth: adjustScroll stores the negation of
	 * the top offset it applied.
	 */
	int headerHeight = 0, scrollY = 0;
	protected LinearLayout headerView;
	private int itemMargin;
	protected ActivityCallback activityCallback;
	private String id;
	View contentView;

	/**
	 * 加载数据
	 */
	protected final void loadData() {
		// FeatureFeed goes through FeedListRequest; every other type is a topic feed through
		// FeedDataManager filtered by subType.
		if ("FeatureFeed".equals(feedType)) {
			FeedListRequest request = FeedListRequest.getInstance();
			String uid = AppContext.getInstance().getSessionId();
			TreeMap<String, String> map = new TreeMap<>();
			map.put("uid", uid);
			map.put("page", String.valueOf(page));
			map.put("size", "20");
			map.put("id", id);
			request.postRequest("feed", "feed", map, callback);
		} else {
			// 话题微博
			FeedDataManager request = FeedDataManager.getInstance();
			String uid = AppContext.getInstance().getSessionId();
			TreeMap<String, String> map = new TreeMap<>();
			map.put("id", id);
			map.put("uid", uid);
			map.put("page", String.valueOf(page));
			map.put("size", "20");
			map.put("type", subType);
			request.postRequest("getTopicFeed", "getTopicFeed", map, callback);
		}
	}

	/**
	 * 结束刷新状态
	 */
	static void completeRefresh(TopicDynamicFragment2 fragment) {
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
	}

	/**
	 * 重置为第一页
	 */
	static int resetPage(TopicDynamicFragment2 fragment) {
		fragment.page = 1;
		return 1;
	}

	ResultCallback callback = new TopicFeedCallback(this);

	protected final void initView() {
		if (getArguments() != null) {
			position = getArguments().getInt("extra_position", 0);
			headerHeight = getArguments().getInt("extra_header_height", 0);
			// subType falls back to all when the argument is absent; id has no fallback and stays
			// null.
			subType = getArguments().getString("extra_sub_type", "all");
			id = getArguments().getString("extra_id");
		}

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.main_list);
		// For topic and feature feeds the list starts hidden and gets a blank header of
		// headerHeight pixels, so its rows begin below the shared pager header.
		if ("TopicFeed".equals(feedType) || "FeatureFeed".equals(feedType)) {
			listView.setVisibility(View.GONE);
			itemMargin = this.getResources().getDimensionPixelSize(
					R.dimen.dynamic_list_item_margin);
			headerView = new LinearLayout(getActivity());
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
			headerView.setLayoutParams(lp);
			((ListView)listView.getRefreshableView()).addHeaderView(headerView);
			listView.setOnLongClickListener(new TopicItemLongClickListener(this));
			listView.setOnScrollListener(new TopicFeedScrollListener(this));
		}

		contentView = addListFooter((ListView)listView.getRefreshableView(), getActivity(),
				this.getResources().getDimensionPixelSize(
						R.dimen.dynamic_list_item_margin));
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new TopicFeedRefreshListener(this));
		// A collection subType gets a MultiTypeAdapter with a delete listener, every other subType
		// a TopicFeedAdapter; both wrap the same items list.
		if ("collection".equals(subType)) {
			collectionAdapter = new MultiTypeAdapter(this, items, new TopicCollectionDeleteListener(this));
			listView.setAdapter(collectionAdapter);
			collectionAdapter.notifyDataSetChanged();
		} else {
			feedAdapter = new TopicFeedAdapter(getActivity(), items);
			listView.setAdapter(feedAdapter);
			feedAdapter.notifyDataSetChanged();
		}

		loadData();
	}

	/**
	 * 解决多个listView，上下滑动同步的问题
	 * @param scrollHeight
	 * @param minOffset
	 * @param maxOffset
	 */
	@Override
	public void adjustScroll(int scrollHeight, int minOffset, int maxOffset) {
		if (listView == null || listView.getRefreshableView() == null) {
			return;
		}
		// When maxOffset exceeds minOffset the offset is applied unconditionally. Otherwise it
		// applies only for a negative scrollHeight no lower than minOffset that is at least as
		// deep as scrollY: with scrollHeight -100, minOffset -300 and scrollY 50, -50 >= -100
		// holds and the list moves; with scrollY 150 it does not.
		if (maxOffset > minOffset) {// 上拉
			((ListView)listView.getRefreshableView()).setSelectionFromTop(1, scrollHeight);
			scrollY = -1 * scrollHeight;
		} else if (scrollHeight < 0 && scrollHeight >= minOffset
				&& (-1 * scrollY) >= scrollHeight) {// 下拉
			((ListView)listView.getRefreshableView()).setSelectionFromTop(1, scrollHeight);
			scrollY = -1 * scrollHeight;
		}
	}

	/**
	 * 发现页的收藏列表回到顶部
	 */
	@Override
	public final void scrollToTop() {
		// feedType is public and starts as TopicFeed, so this does nothing unless a caller has
		// changed it to DiscoverFeed.
		if ("DiscoverFeed".equals(feedType) && "collection".equals(subType)
				&& listView != null) {
			((ListView)listView.getRefreshableView()).setSelection(0);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs here, after onCreateView has set rootView and the host activity exists.
		initView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// feedType is checked at attach time, so it must be set before attaching; for topic
			// and feature feeds the host must implement both ScrollTabHolder and ActivityCallback
			// or attaching throws.
			if ("TopicFeed".equals(feedType) || "FeatureFeed".equals(feedType)) {
				scrollHolder = (ScrollTabHolder) activity;
				activityCallback = (ActivityCallback) activity;
			}

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ScrollTabHolder");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_topic_dynamic, null);
		return rootView;
	}

	@Override
	public void onListViewScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int scrollState,
			int scrollHeight) {
	}

	@Override
	public void scrollParentHeader(boolean isUp, int scrollHeight,
			int position) {
	}

	@Override
	public void setScrollY(int y) {
		scrollY = y;
	}
}
