/*
 * Shows a topic's detail screen: a header with background image, icon, title, follower count, Q&A
 * text, description and follow state, above two swipeable feed pages ("all" and "collection").
 * start packs the fields of a Circle into intent extras, and onCreate reads them back into
 * topicInfo, binds the views, fills the header and sends a topic/info request whose result goes to
 * pageListener. The pager is built by setupPager from the measured header height, so it needs a
 * laid-out header. While a list on the current page scrolls, onListViewScroll slides the header
 * up, stops it at pinnedOffset and tells the other pages where the header now sits.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.data.TopicDataManager;
import com.alsario.alsario.data.TopicRetryErrorListener;
import com.alsario.alsario.data.PublicTopicResponseHandler;
import com.alsario.alsario.data.UserIdRequest;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ActivityCallback;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.resgroups.ResourceGroups;
import com.alsario.alsario.fragment.TopicDynamicFragment2;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.thirdparty.umeng.ShareUtil;
import com.alsario.alsario.ui.parallaxviewpager.ScrollTabHolder;
import com.alsario.alsario.ui.scrollpager.PagerSlidingTabStrip;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;
import com.alsario.alsario.device.ScreenUtil;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情页
 */
public class TopicDetail2Activity extends BaseActivity implements ViewPager.OnPageChangeListener, ActivityCallback, ScrollTabHolder {


    /**
     * Measured header height in pixels, set in setupPager and passed to each page as
     * "extra_header_height".
     */
    protected int headerHeight;
    /**
     * Same measured height, added to the scroll estimate once the first list row has scrolled
     * away.
     */
    protected int headerBottom;
    Circle topicInfo;

    /**
     * Receives the result of every topic/info request, because requestTopicInfo always passes this
     * instance.
     */
    ResultCallback pageListener = new TopicInfoCallback(this);

    private ImageView bgImage;
    private ImageView iconImage;
    private TextView titleText;
    private TextView focusNumText;
    private TextView focusButtonText;
    private View focusButtonLayout;
    private TextView qaText;
    private TextView infoText;
    private ImageView focusButtonIcon;
    private LinearLayout focusNumLayout;

    private DisplayImageOptions iconOptions = ImageOptionsFactory.createOptions(200, R.mipmap.avatar_failure);
    private DisplayImageOptions bgOptions = ImageOptionsFactory.createDefault();

    TabFragmentPagerAdapter pagerAdapter;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    LinearLayout headerLayout;

    /**
     * Half the screen width, so the background image keeps a 2:1 width-to-height ratio.
     */
    private int headerImageHeight;
    /**
     * Last offset reported through scrollParentHeader, added into each scroll estimate in
     * onListViewScroll.
     */
    private int scrollY;

    /**
     * One entry per pager page, in the same order as fragments, so a page position indexes its
     * holder; emptied and nulled in onDestroy.
     */
    List<ScrollTabHolder> scrollTabHolders;

    /**
     * Lowest header translation allowed; with a 48 px action bar and a 600 px header it is -552,
     * so 48 px of header stays on screen.
     */
    protected int pinnedOffset;

    List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Guards the header layout listener so updateViews registers it at most once.
     */
    private boolean firstLayout = true;

    public static void start(Context context, Circle topicInfo) {
        Intent intent = new Intent(context, TopicDetail2Activity.class);
        if (!(context instanceof Activity)) {
            //如果不是activity的context,需要添加flag,否则跳转失败
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Only non-empty fields become extras; in onCreate, getStringExtra returns null for any
        // extra left out.
        if (topicInfo != null) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(topicInfo.followCount)) {
                intent.putExtra("focus_num", topicInfo.followCount);
            }

            if (!TextUtils.isEmpty(topicInfo.avatar)) {
                intent.putExtra("icon", topicInfo.avatar);
            }

            if (!TextUtils.isEmpty(topicInfo.description)) {
                intent.putExtra("info", topicInfo.description);
            }

            if (!TextUtils.isEmpty(topicInfo.name)) {
                intent.putExtra("title", topicInfo.name);
            }

            if (!TextUtils.isEmpty(topicInfo.relationType)) {
                intent.putExtra("relation_type", topicInfo.relationType);
            }

            if (!TextUtils.isEmpty(topicInfo.id)) {
                intent.putExtra("id", topicInfo.id);
            }
        }


        context.startActivity(intent);
    }

    /**
     * 头部布局完成后,根据头部高度创建两个页面并绑定标签栏
     */
    static void setupPager(TopicDetail2Activity activity) {
        // Reads the header's current height, so this must run after the header has been laid out,
        // or the height is 0.
        int actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        activity.headerHeight = activity.headerLayout.getHeight();
        activity.headerBottom = activity.headerLayout.getHeight();
        // Negative limit for the header: the header may move up by its own height minus the action
        // bar height.
        activity.pinnedOffset = actionBarHeight + -activity.headerHeight;

        // Page 0; "extra_position" equals the page's index in fragments and scrollTabHolders,
        // which onListViewScroll relies on.
        Bundle allBundle = new Bundle();
        allBundle.putInt("extra_position", 0);
        allBundle.putInt("extra_header_height", activity.headerHeight);
        allBundle.putString("extra_sub_type", "all");
        allBundle.putString("extra_id", activity.topicInfo.id);
        TopicDynamicFragment2 dynamicFragment2 = new TopicDynamicFragment2();
        dynamicFragment2.setArguments(allBundle);
        activity.fragments.add(dynamicFragment2);
        activity.scrollTabHolders.add(dynamicFragment2);

        Bundle collectionBundle = new Bundle();
        collectionBundle.putInt("extra_position", 1);
        collectionBundle.putInt("extra_header_height", activity.headerHeight);
        collectionBundle.putString("extra_sub_type", "collection");
        collectionBundle.putString("extra_id", activity.topicInfo.id);
        TopicDynamicFragment2 castFragment2 = new TopicDynamicFragment2();
        castFragment2.setArguments(collectionBundle);
        activity.fragments.add(castFragment2);
        activity.scrollTabHolders.add(castFragment2);

        activity.pagerAdapter = new TabFragmentPagerAdapter(activity.getSupportFragmentManager(), activity.fragments,
                ResourceGroups.feedTypes);
        // A limit equal to the page count keeps every page alive, so adjustScroll calls always
        // reach a live fragment.
        activity.viewPager.setOffscreenPageLimit(activity.fragments.size());
        activity.viewPager.setAdapter(activity.pagerAdapter);
        // The activity takes page events and forwards them to the tab strip in the onPage*
        // methods.
        activity.viewPager.setOnPageChangeListener(activity);
        activity.tabStrip.setTypeLineWidth(1);
        activity.tabStrip.setUnCheckedTextColorResource(R.color.color_b9c1c1);
        activity.tabStrip.setCheckedTextColorResource(R.color.color_3e4445);
        activity.tabStrip.setIndicatorColorResource(R.color.color_action_bar_bg);
        activity.tabStrip.setTypeLine(1);
        activity.tabStrip.setTitltSizeDp(15);
        activity.tabStrip.setViewPager(activity.viewPager);
    }

    /**
     * Fills the header from topicInfo; onCreate passes false before the server data arrives,
     * refreshViews passes true.
     */
    final void updateViews(boolean isFirst) {
        if (topicInfo != null) {
            ImageLoader.getInstance().displayImage(topicInfo.avatar, iconImage, iconOptions, null);
            ImageLoader.getInstance().displayImage(topicInfo.background, bgImage, bgOptions, null);
            titleText.setText(topicInfo.name);
            focusNumText.setText(topicInfo.followCount);
            qaText.setText(topicInfo.qa);
            infoText.setText(topicInfo.description);
        }

        updateFollowState();

        // The layout listener is added only on the first call with isFirst true, so
        // header-dependent setup waits for refreshed data.
        if (firstLayout && isFirst) {
            headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
            firstLayout = false;
        }
    }

    /**
     * Sends a UserIdRequest to the base URL plus "topic/info" with the session token and topic id;
     * success and error handlers both report to pageListener under the key "info".
     */
    private void requestTopicInfo() {
        TopicDataManager apiClient = TopicDataManager.getInstance();
        String topicId = topicInfo.id;
        String token = AppContext.getInstance().getSessionId();
        ResultCallback callback = this.pageListener;
        String url = ApiUrls.getBaseUrl() + "topic/info";
        com.android.volley.Request request = new UserIdRequest(apiClient, url,
                new PublicTopicResponseHandler(apiClient, callback, "info"),
                new TopicRetryErrorListener(apiClient, "info", callback), token, topicId);
        // The tag names this request in the queue; Volley can cancel queued requests by tag.
        request.setTag("topic/info");
        apiClient.requestManager.addToQueue(request);
    }

    static void refreshViews(TopicDetail2Activity activity) {
        activity.updateViews(true);
    }

    /**
     * "Follow" shows the done icon and "UnFollow" the follow icon; an empty or other relation type
     * leaves the icon unchanged.
     */
    final void updateFollowState() {
        if (!TextUtils.isEmpty(topicInfo.relationType)) {
            if ("Follow".equals(topicInfo.relationType)) {
                focusButtonIcon.setImageResource(R.mipmap.ic_feed_add_done);
            } else if ("UnFollow".equals(topicInfo.relationType)) {
                focusButtonIcon.setImageResource(R.mipmap.tabbar_follow);
            }
        }

        if (topicInfo != null) {
            focusNumText.setText(topicInfo.followCount);
        }
    }

    /**
     * Reloading asks the server again for the topic info.
     */
    @Override
    public final void reload() {
        requestTopicInfo();
    }

    /**
     * Left empty; the activity implements ScrollTabHolder to receive list scroll events and does
     * not move a list of its own.
     */
    @Override
    public void adjustScroll(int scrollHeight, int headerHeight, int percentage) {

    }

    @Override
    public void setScrollY(int _s) {

    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position, int scrollY) {
        // Only the visible page drives the header; scroll events from offscreen pages are ignored.
        if (viewPager.getCurrentItem() == position) {
            // 根据首个可见项估算列表已滚动的距离
            View firstChild = view.getChildAt(0);
            int totalScrollY;
            // An empty list counts as not scrolled, so the header returns to its full height.
            if (firstChild == null) {
                totalScrollY = 0;
            } else {
                int firstVisiblePosition = view.getFirstVisiblePosition();
                int top = firstChild.getTop();
                // Estimate of how far the list has scrolled. With first visible position 3, child
                // height 200, top -50 and headerBottom 600, hiddenRows is 2 and the total is 600 +
                // 400 + 50 + scrollY. Position 0 counts no hidden rows and no header offset, so
                // only -top + scrollY remains; position 1 adds the header offset only.
                int hiddenRows = firstVisiblePosition - 1;
                if (hiddenRows < 0) {
                    hiddenRows = 0;
                }
                // The header height is added once the first row has scrolled away.
                int headerOffset = firstVisiblePosition > 0 ? headerBottom : 0;
                totalScrollY = headerOffset + (hiddenRows * firstChild.getHeight() - top) + this.scrollY;
            }
            // Stores the estimate on the scrolling page's holder.
            if (scrollTabHolders != null && scrollTabHolders.get(position) != null) {
                scrollTabHolders.get(position).setScrollY(totalScrollY);
            }
            // Clamps the header: a total of 100 gives -100, but 1050 with pinnedOffset -552 gives
            // -552, pinning the header.
            int topMargin = Math.max(-totalScrollY, pinnedOffset);
            headerLayout.setTranslationY(topMargin);
            if (scrollTabHolders != null) {
                // Each other page gets the header's position, the pin limit and the raw negative
                // scroll, so its list can be kept in line with the header before it is shown.
                for (int i = 0; i < scrollTabHolders.size(); i++) {
                    if (i != position)
                        scrollTabHolders.get(i).adjustScroll(topMargin, pinnedOffset, -totalScrollY);
                }
            }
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

    /**
     * The adapter is told of the new page as well as the tab strip.
     */
    @Override
    public void onPageSelected(int arg0) {
        tabStrip.onPageSelected(arg0);
        pagerAdapter.onPageSelected(arg0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Moves the header by the reported amount without clamping, and keeps that amount for later
     * scroll estimates.
     */
    @Override
    public void scrollParentHeader(boolean isFirstOut, int scrollHeight, int offset) {
        scrollY = scrollHeight;
        headerLayout.setTranslationY(-scrollHeight);
    }

    /**
     * Passes every result to ShareUtil, which onCreate initialised, so a share login can finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtil.getInstance().handleAuthResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail2);

        // Rebuilds topicInfo from the extras written by start; any extra left out becomes null
        // here.
        Intent intent = getIntent();
        if (intent != null) {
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

        bgImage = (ImageView) findViewById(R.id.iv_topic_bg);
        iconImage = (ImageView) findViewById(R.id.detail_icon);
        titleText = (TextView) findViewById(R.id.detail_title);
        focusNumText = (TextView) findViewById(R.id.focus_num);
        qaText = (TextView) findViewById(R.id.tv_qa);
        infoText = (TextView) findViewById(R.id.detail_info);
        focusButtonLayout = findViewById(R.id.rl_focus_btn);
        focusButtonText = (TextView) findViewById(R.id.tv_focus_btn);
        focusNumLayout = (LinearLayout) findViewById(R.id.ll_focus_num);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        focusButtonIcon = (ImageView) findViewById(R.id.iv_focus_btn);

        // The background image's height comes from the screen width, so its shape is the same on
        // any device.
        headerImageHeight = ScreenUtil.getScreenWidth() / 2;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerImageHeight);
        bgImage.setLayoutParams(params);

        focusButtonLayout.setOnClickListener(new FocusClickListener(this));
        focusNumLayout.setOnClickListener(new FocusNumClickListener(this));
        findViewById(R.id.rl_ask_btn).setOnClickListener(new Topic2AskClickListener(this));

        findViewById(R.id.rl_share_do).setOnClickListener(new ShareClickListener(this));

        findViewById(R.id.rl_back_do).setOnClickListener(new BackClickListener(this));
        // Created before any page exists; setupPager fills it in page order.
        scrollTabHolders = new ArrayList<ScrollTabHolder>();

        ShareUtil.getInstance().init(this);
        // The header is first filled from the intent data alone.
        updateViews(false);
        // The request then fetches the full topic info, such as the background and Q&A text that
        // start does not pass.
        requestTopicInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the holders releases the page fragments once the activity is gone.
        if (scrollTabHolders != null) {
            scrollTabHolders.clear();
            scrollTabHolders = null;
        }
    }
}
