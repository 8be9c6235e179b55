/*
 * Lists the signed-in user's collected feature items in a pull-to-refresh list that can be pulled
 * from both ends, with a prompt and a collect button when the list is empty. loadData builds the
 * empty view, the items list and a MultiTypeAdapter, then calls loadFeed, which posts one page of
 * 20 through FeedDataManager with FeatureFeedCallback as the result handler. The page field,
 * resetPage, completeRefresh and notifyTab are package-level hooks for the listener and callback
 * objects, each of which receives this fragment.
 */
package com.alsario.alsario.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.activity.CollectActivity;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.device.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FeatureFeedFragment extends BaseFragment {
	private View rootView;
	PullToRefreshListView listView;
	public String feedType = "FavoriteFeed";
	List<UserFeed> items;
	MultiTypeAdapter adapter;
	/**
	 * Set only when the host is a CollectActivity; otherwise it stays null and notifyTab does
	 * nothing.
	 */
	PersonalDynamicFragment.OnTabListener listener;
	int page = 1;

	/**
	 * 通知所在页面
	 */
	static void notifyTab(FeatureFeedFragment fragment, String message) {
		if (fragment.listener != null) {
			// Always reports under tab index 2.
			fragment.listener.onTabUpdate(2, message);
		}
	}

	/**
	 * 重置为第一页
	 */
	static int resetPage(FeatureFeedFragment fragment) {
		fragment.page = 1;
		return 1;
	}

	/**
	 * 加载数据
	 */
	final void loadFeed() {
		// Both uid and targetUid are the viewer's session id, so the list is the viewer's own;
		// page comes from the field, so callers set it before calling.
		TreeMap<String, String> params = new TreeMap<>();
		params.put("uid", AppContext.getInstance().getSessionId());
		params.put("targetUid", AppContext.getInstance().getSessionId());
		params.put("type", "feature");
		params.put("page", String.valueOf(page));
		params.put("size", "20");
		FeedDataManager.getInstance().postRequest("getList", "getList", params,
				requestCallback);
	}

	/**
	 * 结束刷新状态
	 */
	static void completeRefresh(FeatureFeedFragment fragment) {
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
	}

	ResultCallback requestCallback = new FeatureFeedCallback(this);

	@Override
	protected final void loadData() {
		getArguments();

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.main_list);
		// Uses getView(), so this can only run after onCreateView has returned rootView.
		View mNoContent = LayoutInflater.from(
				this.getView().getContext())
				.inflate(R.layout.layout_no_content_tip, null);
		if (mNoContent != null) {
			ImageView rl_nocontent_iv = (ImageView) mNoContent
					.findViewById(R.id.rl_no_content_iv);
			TextView rl_nocontent_tv = (TextView) mNoContent
					.findViewById(R.id.rl_no_content_tv);
			rl_nocontent_tv
					.setText(R.string.tip_no_content_self_collect_feature);
			rl_nocontent_iv.setImageResource(R.mipmap.empty_fav);
			TextView rl_nocontent_btn = (TextView) mNoContent
					.findViewById(R.id.rl_no_content_btn);
			rl_nocontent_btn.setText(R.string.have_a_collect);
			rl_nocontent_btn.setVisibility(View.VISIBLE);
			rl_nocontent_btn
					.setOnClickListener(new FeatureFeedEmptyClickListener(this));

			listView.setEmptyView(mNoContent);
		}

		items = new ArrayList<>();
		addListFooter((ListView) listView.getRefreshableView(), getActivity(),
				ScreenUtil.dpToPx(10.0F));

		adapter = new MultiTypeAdapter(this, items, new FeatureFeedItemTypeProvider(this));

		listView.setAdapter(adapter);
		// BOTH lets the list be pulled down from the top and up from the bottom, and both reach
		// FeatureFeedRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new FeatureFeedRefreshListener(this));
		loadFeed();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ensureLoaded();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A CollectActivity host must implement OnTabListener or the cast fails and is rethrown
		// with a clearer message; any other host is accepted without a listener.
		try {
			if (activity instanceof CollectActivity) {
				listener = (PersonalDynamicFragment.OnTabListener) activity;
			}


		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
			+ "must implement OnTabListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_feature_feed, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
