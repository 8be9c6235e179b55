/*
 * Shows one feature: a header with its image, title, counts and collect state, above a two-page
 * pager holding a dynamic feed and a user list. onCreate fills the header from the FeatureInfo
 * passed in the intent, then requests fresh info through FeedListRequest, and FeatureInfoCallback
 * handles the reply. setupTabs builds the pages only once the header's measured height is known,
 * because each page receives that height and the scroll limits are derived from it. While a list
 * scrolls, onListViewScroll turns its position into a scroll distance. It then slides the shared
 * header up to a fixed limit and tells every other page where the header now sits, so all pages
 * stay aligned under it.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.api.FeedListRequest;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ActivityCallback;
import com.alsario.alsario.resgroups.ResourceGroups;
import com.alsario.alsario.fragment.TopicDynamicFragment2;
import com.alsario.alsario.fragment.UserListFragment;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.entity.feature.FeatureInfo;
import com.alsario.alsario.thirdparty.umeng.ShareUtil;
import com.alsario.alsario.ui.parallaxviewpager.ScrollTabHolder;
import com.alsario.alsario.ui.scrollpager.PagerSlidingTabStrip;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;
import com.alsario.alsario.device.ScreenUtil;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FeatureDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ActivityCallback, ScrollTabHolder {

    /**
     * Holds one entry per page, in page order, so an index here equals the pager position used in
     * onListViewScroll. It is created in onCreate and cleared and nulled in onDestroy.
     */
    List<ScrollTabHolder> scrollHolders;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    TabFragmentPagerAdapter pagerAdapter;
    boolean firstLoad = true;

    /**
     * headerHeight and scrollHeight are both the measured header height. minScroll is the most
     * negative translation the header may take.
     */
    protected int headerHeight;
    protected int scrollHeight;
    protected int minScroll;
    /**
     * The header offset last reported by scrollParentHeader. It is added to every computed scroll
     * distance.
     */
    private int parentHeaderOffset;
    LinearLayout headerLayout;
    private int imageHeight;
    FeatureInfo feature;
    private DisplayImageOptions imageOptions = ImageOptionsFactory.getDefaultOptions();

    private ImageView backgroundImage;
    private TextView titleText;
    private TextView collectNumText;
    private TextView qaNumText;
    private TextView infoText;
    private LinearLayout collectLayout;
    private LinearLayout collectButton;
    private ImageView collectIcon;

    List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the share helper so that a sharing sign-in started from this screen
        // can complete.
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtil.getInstance().handleAuthResult(requestCode, resultCode, data);
    }

    public static void start(Context context, FeatureInfo feature) {
        Intent intent = new Intent(context, FeatureDetailActivity.class);
        intent.putExtra("extra_info", feature);
        context.startActivity(intent);
    }

    /**
     * Builds the tab pages once the header height is known.
     */
    static void setupTabs(FeatureDetailActivity activity) {
        // Reads headerLayout's laid-out height, so it must run after layout; it also needs
        // scrollHolders and feature from onCreate. Example: a 600 px header under a 150 px action
        // bar gives minScroll = 150 - 600 = -450. The header may then slide up at most 450 px,
        // leaving 150 px of it visible.
        int actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        activity.headerHeight = activity.headerLayout.getHeight();
        activity.scrollHeight = activity.headerLayout.getHeight();
        activity.minScroll = actionBarHeight - activity.headerHeight;

        // Each page is told its position and the header height. The position must match the order
        // in which pages are added to fragments and scrollHolders.
        Bundle dynamicBundle = new Bundle();
        dynamicBundle.putInt("extra_position", 0);
        dynamicBundle.putInt("extra_header_height", activity.headerHeight);
        dynamicBundle.putString("extra_id", activity.feature.id);
        TopicDynamicFragment2 dynamicFragment = new TopicDynamicFragment2();
        dynamicFragment.setArguments(dynamicBundle);
        dynamicFragment.feedType = "FeatureFeed";
        activity.fragments.add(dynamicFragment);
        activity.scrollHolders.add(dynamicFragment);

        Bundle userBundle = new Bundle();
        userBundle.putInt("intent_extra_type", UserListFragment.TYPE_FEATURE);
        userBundle.putString("intent_extra_targetid", activity.feature.id);
        userBundle.putInt("extra_position", 1);
        userBundle.putInt("extra_header_height", activity.headerHeight);
        UserListFragment userListFragment = new UserListFragment();
        userListFragment.setArguments(userBundle);
        activity.fragments.add(userListFragment);
        activity.scrollHolders.add(userListFragment);

        activity.pagerAdapter = new TabFragmentPagerAdapter(activity.getSupportFragmentManager(), activity.fragments,
                ResourceGroups.featureTypes);
        // Every page stays alive offscreen, matching the holders kept in scrollHolders.
        activity.viewPager.setOffscreenPageLimit(activity.fragments.size());
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.setOnPageChangeListener(activity);

        activity.tabStrip.setTypeLineWidth(1);
        activity.tabStrip.setUnCheckedTextColorResource(R.color.color_b9c1c1);
        activity.tabStrip.setCheckedTextColorResource(R.color.color_3e4445);
        activity.tabStrip.setIndicatorColorResource(R.color.color_action_bar_bg);
        activity.tabStrip.setTypeLine(1);
        activity.tabStrip.setTitltSizeDp(15);
        activity.tabStrip.setViewPager(activity.viewPager);
    }

    static void observeHeaderLayout(FeatureDetailActivity activity) {
        // The listener is built with this activity. Tabs are created only in setupTabs.
        activity.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FeatureHeaderLayoutListener(activity));
    }

    /**
     * Sets firstLoad to false; the return value is always false.
     */
    static boolean clearFirstLoad(FeatureDetailActivity activity) {
        activity.firstLoad = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_detail);
        if (getIntent() != null) {
            feature = (FeatureInfo) getIntent().getSerializableExtra("extra_info");
        }
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        backgroundImage = (ImageView) findViewById(R.id.iv_feature_bg);

        titleText = (TextView) findViewById(R.id.detail_title);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collect_num);
        collectNumText = (TextView) findViewById(R.id.tv_collect_num);
        qaNumText = (TextView) findViewById(R.id.tv_qa_num);
        infoText = (TextView) findViewById(R.id.detail_info);
        collectButton = (LinearLayout) findViewById(R.id.rl_collect_btn);
        collectIcon = (ImageView) findViewById(R.id.iv_collect_btn);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The header is filled from the intent's copy of the feature before the server request
        // below is sent.
        showFeatureInfo();

        // The image is half the screen width tall, a 2:1 shape; on a 1080 px wide screen it is 540
        // px high.
        imageHeight = ScreenUtil.getScreenWidth() / 2;
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
        backgroundImage.setLayoutParams(imageParams);

        collectLayout.setOnClickListener(clickListener);
        collectButton.setOnClickListener(clickListener);
        findViewById(R.id.rl_ask_btn).setOnClickListener(clickListener);
        findViewById(R.id.rl_back_do).setOnClickListener(clickListener);
        findViewById(R.id.rl_share_do).setOnClickListener(clickListener);

        // Must exist before setupTabs adds pages to it.
        scrollHolders = new ArrayList<ScrollTabHolder>();
        ShareUtil.getInstance().init(this);
        loadFeatureInfo();
    }


    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * already exists when onCreate attaches it.
     */
    private View.OnClickListener clickListener = new FeatureDetailClickListener(this);


    /**
     * Needs feature to be non-null, because it reads feature.id. It sends uid (the session id) and
     * id to "info", and the TreeMap keeps those keys in sorted order. reload repeats this same
     * request.
     */
    private void loadFeatureInfo() {
        FeedListRequest request = FeedListRequest.getInstance();
        String user = AppContext.getInstance().getSessionId();
        String id = feature.id;
        ResultCallback callback = loadCallback;
        TreeMap params = new TreeMap<>();
        params.put("uid", user);
        params.put("id", id);
        request.postRequest("info", "info", params, callback);
    }

    ResultCallback loadCallback = new FeatureInfoCallback(this);

    /**
     * Does nothing when no feature came with the intent.
     */
    final void showFeatureInfo() {
        if (feature != null) {
            ImageLoader.getInstance()
                    .displayImage(feature.imageUrl, backgroundImage, imageOptions, null);
            titleText.setText(feature.title);
            qaNumText.setText(feature.qaCount);
            infoText.setText(feature.description);
            updateCollectState();
        }
    }

    /**
     * Picks the active or plain favourite icon from feature.collected, then shows the collect
     * count.
     */
    final void updateCollectState() {
        if (feature.collected) {
            collectIcon.setImageResource(R.mipmap.tabbar_fav_active);
        } else {
            collectIcon.setImageResource(R.mipmap.tabbar_fav);
        }
        if (feature != null)
            collectNumText.setText(feature.collectCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the list makes any later scroll callbacks skip the per-page updates, since those
        // check for null.
        if (scrollHolders != null) {
            scrollHolders.clear();
            scrollHolders = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        tabStrip.onPageScrollStateChanged(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        tabStrip.onPageScrolled(arg0, arg1, arg2);
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.onPageSelected(position);
        pagerAdapter.onPageSelected(position);
    }

    @Override
    public void reload() {
        loadFeatureInfo();
    }

    @Override
    public void adjustScroll(int scrollHeight, int minHeaderHeight, int parentHeaderOffset) {
        // do nothing
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount, int pagePosition, int scrollOffset) {

        // Scroll events from pages that are not showing are ignored, so only the visible page
        // drives the header.
        if (viewPager.getCurrentItem() != pagePosition) return;

        // Estimates how far the list has scrolled, treating row 0 as scrollHeight tall and every
        // later row as tall as the current first child. Example: first visible row 3 with its top
        // at -20 px, rows 100 px, scrollHeight 600 and no parent offset give relatedPosition 2,
        // relatedOffset 20 + 600 = 620, offsetPosition 200 and scrollY 820. With row 0 visible,
        // scrollY is minus its top plus the parent offset. An empty list leaves scrollY at 0.
        int scrollY = 0;
        View firstChild = view.getChildAt(0);
        if (firstChild != null) {
            int itemPosition = view.getFirstVisiblePosition();
            int itemOffset = firstChild.getTop();
            int relatedPosition = itemPosition - 1;
            int relatedOffset = -itemOffset;
            if (relatedPosition < 0)
                relatedPosition = 0;
            if (itemPosition > 0) {
                relatedOffset += scrollHeight;
            }
            int offsetPosition = relatedPosition * firstChild.getHeight();

            scrollY = offsetPosition + relatedOffset + parentHeaderOffset;
        }

        if (scrollHolders != null && scrollHolders.get(pagePosition) != null) {
            scrollHolders.get(pagePosition).setScrollY(scrollY);
        }
        // The header follows the list up as far as minScroll. With minScroll -450, scrollY 100
        // gives -100, while scrollY 820 is capped at -450.
        int adjustOffset = Math.max(-scrollY, minScroll);
        headerLayout.setTranslationY(adjustOffset);
        // Every other page receives the header position, the limit and the current scroll, so its
        // own list can line up with the header.
        if (scrollHolders != null) {
            for (int i = 0; i < scrollHolders.size(); i++) {
                if (i != pagePosition)
                    scrollHolders.get(i).adjustScroll(adjustOffset, minScroll, -scrollY);
            }
        }
    }

    @Override
    public void scrollParentHeader(boolean scrollTab, int orignalValue, int value) {
        // Only orignalValue is used. The header moves up by it, and later scroll distances include
        // it.
        parentHeaderOffset = orignalValue;
        headerLayout.setTranslationY(-parentHeaderOffset);
    }

    @Override
    public void setScrollY(int scrollYDistance) {
    }
}
