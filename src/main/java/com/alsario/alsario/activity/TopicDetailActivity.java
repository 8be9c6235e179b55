/*
 * Shows one topic: a header with avatar, title, follower count, description and a follow button,
 * above a two-tab pager of topic feeds. Topic fields arrive as string extras set by launch and are
 * rebuilt into a Circle in onCreate. A detail request then goes out with a callback bound to this
 * activity. The header floats over the pager and moves only with scrolls from the page on screen.
 * It rises at most until just the tab strip shows. On a page change, the incoming page is told how
 * much header is visible so its content lines up.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.TopicDataManager;
import com.alsario.alsario.fragment.TopicDynamicFragment;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.resgroups.ResourceGroups;
import com.alsario.alsario.ui.parallaxviewpager.ScrollTabHolder;
import com.alsario.alsario.ui.scrollpager.PagerSlidingTabStrip;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题
 */
public class TopicDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ScrollTabHolder {
	Circle topicInfo;

	TextView topicTitleView, focusNumView, infoView;
	ImageView iconView;
	private ImageView focusIconView;
	private TextView focusButtonText;
	private View focusButtonLayout;
	private LinearLayout focusNumLayout;
	protected int headerHeight;
	protected int scrollHeaderHeight; // 加入滚动header的高度
	protected int minTranslationY;
	private LinearLayout headerLayout;

	private TabFragmentPagerAdapter pagerAdapter;
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private List<ScrollTabHolder> scrollTabHolders = new ArrayList<ScrollTabHolder>();

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	DisplayImageOptions displayOptions;
	/**
	 * Image options are built once here and reused by showTopicInfo for the avatar.
	 */
	public TopicDetailActivity() {
		super();
		displayOptions = ImageOptionsFactory.createOptions(200, R.drawable.shape_grey_bg_circle_corners);
	}

	public static void launch(Context context, Circle circle) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		// The new-task flag is added only when the context is not an Activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// A null circle launches the screen with no extras. Each field is copied only when
		// non-empty, so onCreate reads null for anything skipped.
		if(circle != null){
		Bundle bundle = new Bundle();
		if(!TextUtils.isEmpty(circle.followCount)){
			intent.putExtra("focus_num", circle.followCount);
		}
		if(!TextUtils.isEmpty(circle.avatar)){
			intent.putExtra("icon", circle.avatar);
		}
		if(!TextUtils.isEmpty(circle.description)){
			intent.putExtra("info", circle.description);
		}
		if(!TextUtils.isEmpty(circle.name)){
			intent.putExtra("title", circle.name);
		}
		if(!TextUtils.isEmpty(circle.relationType)){
			intent.putExtra("relation_type", circle.relationType);
		}
		if(!TextUtils.isEmpty(circle.id)){
			intent.putExtra("id", circle.id);
		}
		}
		context.startActivity(intent);
	}

	/**
	 * Clamps the slide: an offset of 100 gives -100. With a 300 px header and 48 px tabs the floor
	 * is -252, so an offset of 400 still stops at -252.
	 */
	private void updateHeaderTranslation(int offset) {
		float translationY = Math.max(-offset, minTranslationY);
		headerLayout.setTranslationY(translationY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);

		Intent intent = getIntent();
		if (intent != null) {
			// Every field is overwritten from the extras, so a missing extra leaves that field
			// null instead of keeping an earlier value.
			if (topicInfo == null) {
				topicInfo = new Circle();
			}
			topicInfo.followCount = intent.getStringExtra("focus_num");
			topicInfo.avatar = intent.getStringExtra("icon");
			topicInfo.name = intent.getStringExtra("title");
			topicInfo.description = intent.getStringExtra("info");
			topicInfo.relationType = intent.getStringExtra("relation_type");
			topicInfo.id = intent.getStringExtra("id");
		}

		headerLayout = (LinearLayout) findViewById(R.id.ll_header);
		iconView = (ImageView) findViewById(R.id.detail_icon);
		topicTitleView = (TextView) findViewById(R.id.detail_title);
		focusNumView = (TextView) findViewById(R.id.focus_num);
		infoView = (TextView) findViewById(R.id.detail_info);
		focusButtonLayout = findViewById(R.id.rl_focus_btn);
		focusButtonText = (TextView) findViewById(R.id.tv_focus_btn);
		focusNumLayout = (LinearLayout) findViewById(R.id.ll_focus_num);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		focusIconView = (ImageView) findViewById(R.id.iv_focus_btn);
		initHeader();

		int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		headerHeight = getResources().getDimensionPixelSize(R.dimen.topic_header_height);
		// Both heights read the same dimension. scrollHeaderHeight is the amount added in
		// onListViewScroll once the first list row has scrolled past.
		scrollHeaderHeight = getResources().getDimensionPixelSize(R.dimen.topic_header_height);

		// Negative floor for the header's translation: it can move up by its height minus the tab
		// height, leaving the tab strip on screen.
		minTranslationY = -headerHeight + tabHeight;

		setTitleText(topicInfo.name);

		// Both pages are TopicDynamicFragment instances for this topic id and differ only in
		// position and sub type. Each is added to fragments and scrollTabHolders in the same
		// order, so an index into scrollTabHolders is also a pager position.
		Bundle allbundle = new Bundle();
		allbundle.putInt("extra_position", 0);
		allbundle.putString("extra_sub_type", "all");
		allbundle.putString("extra_id", topicInfo.id);
		TopicDynamicFragment feedFragment = new TopicDynamicFragment();
		feedFragment.setArguments(allbundle);
		fragments.add(feedFragment);
		scrollTabHolders.add(feedFragment);

		Bundle collectionbundle = new Bundle();
		collectionbundle.putInt("extra_position", 1);
		collectionbundle.putString("extra_sub_type", "collection");
		collectionbundle.putString("extra_id", topicInfo.id);
		TopicDynamicFragment collectFragment = new TopicDynamicFragment();
		collectFragment.setArguments(collectionbundle);
		fragments.add(collectFragment);
		scrollTabHolders.add(collectFragment);

		pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, ResourceGroups.feedTypes);
		// An offscreen limit equal to the page count keeps both pages alive, so either can be told
		// to adjust its scroll while not shown.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		tabStrip.setTypeLineWidth(1);
		tabStrip.setUnCheckedTextColorResource(R.color.color_black_363636);
		tabStrip.setIndicatorColorResource(R.color.color_action_bar_bg);
		tabStrip.setTitltSizeDp(15);
		tabStrip.setViewPager(viewPager);

		focusButtonLayout.setOnClickListener(new TopicFollowClickListener(this));

		focusNumLayout.setOnClickListener(new TopicFollowListClickListener(this));

		findViewById(R.id.rl_ask_btn).setOnClickListener(new TopicAskClickListener(this));		
		
		//请求话题详情
		TopicDataManager.getInstance().getTopicInfo(topicInfo.id, AppContext.getInstance().getSessionId(), responseListener);
	}
	/**
	 * A field initializer, so the callback exists before onCreate issues the detail request that
	 * uses it.
	 */
	ResultCallback responseListener = new TopicFollowResultCallback(this);
	protected void onDestroy() {
		super.onDestroy();
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only the relation types Follow and UnFollow change the button; an empty or any other value
	 * leaves its text and icon as they were.
	 */
	final void refreshViews() {
		if (!TextUtils.isEmpty(topicInfo.relationType)) {
			if ("Follow".equals(topicInfo.relationType)) {
				focusButtonText.setText(getResources().getString(R.string.already_follow_str));
				focusIconView.setVisibility(View.GONE);
			} else if ("UnFollow".equals(topicInfo.relationType)) {
				focusButtonText.setText(getResources().getString(R.string.follow_topic));
				focusIconView.setVisibility(View.VISIBLE);
			}
		}
		if(topicInfo != null){
			focusNumView.setText(topicInfo.followCount);
		}
	}

	// 用当前话题信息填充头部视图
	static void showTopicInfo(TopicDetailActivity activity) {
		if (activity.topicInfo != null) {
			// The avatar is loaded through the shared ImageLoader with the options built in the
			// constructor.
			ImageLoader.getInstance().displayImage(activity.topicInfo.avatar, activity.iconView, activity.displayOptions, null);
			activity.topicTitleView.setText(activity.topicInfo.name);
			activity.focusNumView.setText(activity.topicInfo.followCount);
			activity.infoView.setText(activity.topicInfo.description);
		}
		activity.refreshViews();
	}

	/**
	 * Does nothing here; the activity takes the page scroll callbacks below, while adjustScroll is
	 * called on the pages themselves.
	 */
	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {
	}

	@Override
	public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
		// Only the page on screen moves the header; scroll events from the offscreen page are
		// ignored.
		if (viewPager.getCurrentItem() == pagePosition) {
			// With no child rows, scrollY stays 0, which puts the header back at its full
			// position.
			int scrollY = 0;

			View c = view.getChildAt(0);
			if (c != null) {
				firstVisibleItem = view.getFirstVisiblePosition();
				int top = c.getTop();
				int visibleHeaderHeight = 0;
				// Example: first visible position 3, its top at -20 and rows 100 px high give 20 +
				// scrollHeaderHeight + 2 * 100. At position 0 the result is just -top. The product
				// assumes every row has the first visible row's height.
				firstVisibleItem = firstVisibleItem - 1 < 0 ? 0 : firstVisibleItem - 1;
				if (view.getFirstVisiblePosition() > 0) {
					visibleHeaderHeight = scrollHeaderHeight;
				}

				// 已滚出的距离：前面各项的高度加上第一个可见项滚出的部分
				scrollY = -top + visibleHeaderHeight + (firstVisibleItem) * c.getHeight();
			}

			updateHeaderTranslation(scrollY);
		}
	}

	@Override
	public void onScrollViewScroll(ScrollView view, int x, int y, int oldx, int oldy, int pagePosition) {
		if (viewPager.getCurrentItem() == pagePosition) {
			// A ScrollView page reports its offset directly, so no row arithmetic is needed.
			int scrollY = view.getScrollY();

			updateHeaderTranslation(scrollY);
		}
	}

	@Override
	public void onPageSelected(int position) {
		tabStrip.onPageSelected(position);
		pagerAdapter.onPageSelected(position);

		ScrollTabHolder currentHolder = scrollTabHolders.get(position);

		// Visible header height: a 300 px header translated by -100 gives 200, which the newly
		// selected page uses to line its content up under the header.
		int translationY = (int) (headerLayout.getHeight() + headerLayout.getTranslationY());

		int currentHeaderHeight = headerLayout.getHeight();
		currentHolder.adjustScroll(translationY, currentHeaderHeight);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
		int previousPositon = viewPager.getCurrentItem();
		// A positive pixel offset means the pager is between two pages. When dragging toward an
		// earlier page, that page is reported as position; otherwise the incoming page is position
		// + 1. The incoming page is adjusted before it appears.
		if (positionOffsetPixels > 0) {
			ScrollTabHolder currentHolder;
			int currentHeaderHeight = headerLayout.getHeight();
			int translationY = (int) (headerLayout.getHeight() + headerLayout.getTranslationY());
			if (position < previousPositon) {
				currentHolder = scrollTabHolders.get(position);
				currentHolder.adjustScroll(translationY, currentHeaderHeight);
			} else {
				currentHolder = scrollTabHolders.get(position + 1);
				currentHolder.adjustScroll(translationY, currentHeaderHeight);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		tabStrip.onPageScrollStateChanged(arg0);
	}
}
