/*
 * Runs the app's four-tab main screen: a ViewPager with swiping turned off holds the home,
 * discover, message and profile fragments, and the tab changes through the shared click listener,
 * Handler messages carrying a tab index, or the "EVT_TO_DISCOVER" event. Every incoming intent
 * passes through handleIntent, which logs the user out or quits when the "app_quit" extra is
 * present, and otherwise picks the tab from "key_to_tab" and subscribes the device to the user's
 * push channel. The unread-notice check runs on every onStart and on "EVT_MESSAGE_FEED_UPDATE",
 * reporting to dataCallback. handleCheckResult turns a result into either the message-tab
 * indicator or a forced logout. Two delayed runnables are posted, one on creation and one on each
 * resume, and both are removed in onDestroy.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.NoticeDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.fragment.main.DiscoverFragment;
import com.alsario.alsario.fragment.main.HomePageFragment;
import com.alsario.alsario.fragment.main.MessageFragment;
import com.alsario.alsario.fragment.main.MyselfFragment;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.Label;
import com.alsario.alsario.thirdparty.leancloud.LeanCloudUtil;
import com.alsario.alsario.thirdparty.leancloud.SaveInstallationCallback;
import com.alsario.alsario.thirdparty.umeng.ShareUtil;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;
import com.alsario.alsario.ui.view.ControlScrollViewPager;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.ToastUtils;
import com.alsario.alsario.callback.UpdateListener;
import com.alsario.alsario.callback.UpdateManager;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, UpdateListener {

    private TabFragmentPagerAdapter pagerAdapter;
    ControlScrollViewPager viewPager;
    TextView tabHomeText;
    TextView tabExploreText;
    TextView tabMessageText;
    TextView tabProfileText;
    private ImageView addIcon;
    private View tabHomeLayout;
    private View tabExploreLayout;
    private View tabMessageLayout;
    private View tabProfileLayout;
    private View addLayout;

    /**
     * Puts "app_quit" set to false, and handleIntent acts on the mere presence of that extra by
     * clearing the session, finishing this activity and opening the login screen. This is
     * therefore the logout entry point, while startClearTask only brings the main screen forward.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("app_quit", false);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Adds only FLAG_ACTIVITY_CLEAR_TOP, without the single-top flag the other starters use. The
     * "key_to_tab" index reaches handleIntent, which posts it to the handler as the tab to show.
     */
    public static void startWithTab(Context context, int tab) {
        Intent intentMain = new Intent(context, MainActivity.class);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentMain.putExtra("key_to_tab", tab);
        context.startActivity(intentMain);
    }

    /**
     * Carries no extras, so handleIntent takes the tab branch with the default index 0 and the
     * home tab is chosen.
     */
    public static void startClearTask(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Same flags as startClearTask plus "key_to_tab". When an existing instance receives it
     * through onNewIntent, the tab message is sent without the 300 ms launch delay.
     */
    public static void startClearTaskWithTab(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_to_tab", tab);
        context.startActivity(intent);
    }

    /**
     * Parses both strings as yyyyMMdd in the default time zone and returns date2 minus date1 in
     * days. The result is a double, the raw millisecond gap divided by 86,400,000. Adjacent days
     * give 1.0 and reversed arguments give a negative value. Across a daylight-saving change the
     * result is fractional: a 23-hour gap gives about 0.958.
     */
    static double daysBetween(String date1, String date2) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd");
        Date mDate1 = null;
        try {
            mDate1 = myFormatter.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date mDate2 = null;
        try {
            mDate2 = myFormatter.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar d1 = new GregorianCalendar();
        GregorianCalendar d2 = new GregorianCalendar();
        d1.setTime(mDate1);
        d2.setTime(mDate2);

        return (d2.getTimeInMillis() - d1.getTimeInMillis()) / (24.0 * 3600 * 1000);
    }

    // Highlights the tab at the given index and resets the others.
    static void updateTabs(MainActivity activity, int index) {
        // The four blocks are independent, so an index outside 0 to 3 leaves every tab in its
        // inactive colour and icon.
        if (index == 0) {
            activity.tabHomeText.setTextColor(activity.getResources().getColor(R.color.color_733a8f));
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.tab_home_active);
            // setCompoundDrawables draws with the drawable's own bounds, unlike
            // setCompoundDrawablesWithIntrinsicBounds. Without setBounds the icon would have zero
            // size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.tabHomeText.setCompoundDrawables(null, drawable, null, null);
        } else {
            activity.tabHomeText.setTextColor(activity.getResources().getColor(R.color.color_666666));
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.tab_home);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.tabHomeText.setCompoundDrawables(null, drawable, null, null);
        }
        if (index == 1) {
            activity.tabExploreText.setTextColor(activity.getResources().getColor(R.color.color_733a8f));
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.tab_explore_active);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.tabExploreText.setCompoundDrawables(null, drawable, null, null);
        } else {
            activity.tabExploreText.setTextColor(activity.getResources().getColor(R.color.color_666666));
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.tab_explore);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.tabExploreText.setCompoundDrawables(null, drawable, null, null);
        }
        if (index == 2) {
            activity.tabMessageText.setTextColor(activity.getResources().getColor(R.color.color_733a8f));
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.tab_noti_active);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.tabMessageText.setCompoundDrawables(null, drawable, null, null);
        } else {
            activity.tabMessageText.setTextColor(activity.getResources().getColor(R.color.color_666666));
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.tab_noti);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.tabMessageText.setCompoundDrawables(null, drawable, null, null);
        }
        if (index == 3) {
            activity.tabProfileText.setTextColor(activity.getResources().getColor(R.color.color_733a8f));
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.tab_profile_active);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.tabProfileText.setCompoundDrawables(null, drawable, null, null);
        } else {
            activity.tabProfileText.setTextColor(activity.getResources().getColor(R.color.color_666666));
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.tab_profile);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.tabProfileText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Treats result.selected as the lock flag. Otherwise the three numeric strings label, value
     * and key decide the message-tab indicator, and the result is passed on to the notice cache's
     * listeners.
     */
    static void handleCheckResult(MainActivity activity, Label result) {
        if (result.selected) {
            // A locked account is sent back through the logout flow.
            ToastUtils.show(activity, R.string.lock_tips);
            // Works as logout because start puts the "app_quit" extra, which handleIntent acts on.
            start(activity);
        } else {
            // Each string must parse as an integer, or Integer.parseInt throws
            // NumberFormatException. The indicator is hidden only when all three are zero or less;
            // for example label "0", value "0", key "3" shows it.
            if (Integer.parseInt(result.label) <= 0 && Integer.parseInt(result.value) <= 0
                    && Integer.parseInt(result.key) <= 0) {
                activity.newIndicator.setVisibility(View.GONE);
            } else {
                activity.newIndicator.setVisibility(View.VISIBLE);
            }
            // Listeners are notified only for an unlocked account, since the lock branch above
            // skips this call.
            NoticeDataManager.getInstance().noticeCache.notifyListeners(result);
        }
    }

    /**
     * Records today's date as yyyyMMdd under "CACHE12" in the cache store, then asks UpdateManager
     * to check for a new version. This activity is passed as the UpdateListener, and its
     * onFinished does nothing.
     */
    static void checkUpdate(MainActivity activity) {
        CacheManager cacheManager = CacheManager.getInstance(activity);
        String today = Logger.format(Calendar.getInstance().getTime(), "yyyyMMdd");
        cacheManager.store.put("CACHE12", today);
        UpdateManager.getInstance((Activity) activity).checkUpdate((UpdateListener) activity);
    }

    /**
     * Tab index last taken from an intent's "key_to_tab" extra; it is 0 when the extra is absent.
     */
    private int currentTab = 0;
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Receives tab indexes from handleIntent as message what values and also runs both delayed
     * runnables.
     */
    Handler handler = new MainPageHandler(this);
    ImageView newIndicator;
    private RelativeLayout loginCloseLayout;
    RelativeLayout loginTips;

    /**
     * Posted 3 seconds after every onResume and removed in onDestroy.
     */
    private Runnable resumeTipRunnable = new MainUpdateCheckRunnable(this);

    @Override
    public final void onFinished(boolean success) {
    }

    /**
     * One listener instance is shared by the four tab layouts, the add button, the login-tip close
     * button and the login tip itself.
     */
    View.OnClickListener tabClickListener = new MainTabClickListener(this);

    /**
     * Called with launch true from onCreate and false from onNewIntent. A null intent skips both
     * branches but still reaches the push subscription below.
     */
    private void handleIntent(Intent intent, boolean launch) {
        if (intent != null) {

            // The presence of the extra decides, not its value. False means logout to the login
            // screen, and true means the process exits through System.exit(0).
            if (intent.hasExtra("app_quit")) {
                boolean appQuit = intent.getBooleanExtra("app_quit", false);
                Logger.info("AppQuit", getClass().getSimpleName() + "-" + (appQuit ? "QUIT" : "LOGOUT") + " : " + "WAITING");

                LeanCloudUtil.unsubscribeUser(this);
                UserSession.clearSession(this);
                // Push unsubscription and session clearing run before finish and before either
                // exit path.
                finish();

                if (appQuit) {
                    System.exit(0);
                } else {
                    LoginActivity.launchWithFlags(this, true);
                }

                // Returning skips the push subscription below, so the device is not subscribed
                // again for the user being logged out.
                return;
            } else {
                currentTab = intent.getIntExtra("key_to_tab", 0);
                // From onCreate this runs before the fragments and adapter exist, so the message
                // is delayed 300 ms until onCreate has finished building the pager. From
                // onNewIntent the pager already exists, so the message goes out at once.
                if (launch) {
                    handler.sendEmptyMessageDelayed(currentTab, 300);
                } else {
                    handler.sendEmptyMessage(currentTab);
                }
            }
        }

        // Runs only when the cached user id is non-empty. It subscribes to the push channel
        // "userid" plus that id, then saves the current AVInstallation in the background with
        // SaveInstallationCallback.
        if (this != null && !TextUtils.isEmpty(CacheManager.getInstance(this).getCache00())) {
            PushService.subscribe(getApplicationContext(), "userid" + CacheManager.getInstance(this).getCache00(), null);
            Logger.info("LeanCloudUtil", "subscribe uid=" + CacheManager.getInstance(this).getCache00() +
                    " 这个设备的 id: " + AVInstallation.getCurrentInstallation().getInstallationId());

            AVInstallation.getCurrentInstallation().saveInBackground(new SaveInstallationCallback());
        }
    }

    /**
     * Posted 30 seconds after onCreate and removed in onDestroy.
     */
    private Runnable delayedTipRunnable = new MainCheckRunnable(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ShareUtil, initialised at the end of onCreate, so authorisation
        // flows it started can receive their results.
        ShareUtil.getInstance().handleAuthResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (!CacheManager.getInstance(this).getCache01()){
            CacheManager.getInstance(this).setCache01(false);

        }

        // Pairs with the unregister in onDestroy. onEventMainThread receives KeyValue events only
        // while registered.
        EventBus.getDefault().register(this);

        viewPager = (ControlScrollViewPager) findViewById(R.id.viewpager);
        tabHomeText = (TextView) findViewById(R.id.tv_page1);
        tabExploreText = (TextView) findViewById(R.id.tv_page2);
        tabMessageText = (TextView) findViewById(R.id.tv_page3);
        tabProfileText = (TextView) findViewById(R.id.tv_page4);
        addIcon = (ImageView) findViewById(R.id.iv_page_add);
        tabHomeLayout = findViewById(R.id.rl_page1);
        tabExploreLayout = findViewById(R.id.rl_page2);
        tabMessageLayout = findViewById(R.id.rl_page3);
        tabProfileLayout = findViewById(R.id.rl_page4);
        addLayout = findViewById(R.id.rl_add);
        newIndicator = (ImageView) findViewById(R.id.iv_new_indicator3);
        loginCloseLayout = (RelativeLayout) findViewById(R.id.rr_login_close);
        loginTips = (RelativeLayout) findViewById(R.id.rl_login_tips);

        // Runs before the fragment list below is built, which is why the launch path delays its
        // tab message.
        handleIntent(getIntent(), true);

        // The list order fixes the tab indexes used by updateTabs, the handler messages and
        // "EVT_TO_DISCOVER" (index 1).
        for (int page = 0; page < 4; page++) {
            BaseFragment fragment;
            switch (page) {
                case 0:
                    fragment = new HomePageFragment();
                    break;
                case 1:
                    fragment = new DiscoverFragment();
                    break;
                case 2:
                    fragment = new MessageFragment();
                    break;
                default:
                    fragment = new MyselfFragment();
            }

            fragments.add(fragment);
        }
        // With swiping disabled, pages change only through setCurrentItem calls such as the
        // discover event, or through the click listener and handler.
        viewPager.setScrollable(false);
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        // A limit of 4 with four pages keeps every fragment alive once created, instead of
        // destroying off-screen ones.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        tabHomeLayout.setOnClickListener(tabClickListener);
        tabExploreLayout.setOnClickListener(tabClickListener);
        tabMessageLayout.setOnClickListener(tabClickListener);
        tabProfileLayout.setOnClickListener(tabClickListener);
        addLayout.setOnClickListener(tabClickListener);
        loginCloseLayout.setOnClickListener(tabClickListener);
        loginTips.setOnClickListener(tabClickListener);

        // The login tip is shown only to users who are not logged in. onResume can hide it later
        // but never shows it again.
        if (UserSession.isLoggedIn()) {
            loginTips.setVisibility(View.GONE);
        } else {
            loginTips.setVisibility(View.VISIBLE);
        }

        handler.postDelayed(delayedTipRunnable, 30 * 1000);

        ShareUtil.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables were built with this activity, so removing them keeps them from running
        // after destruction.
        handler.removeCallbacks(delayedTipRunnable);
        handler.removeCallbacks(resumeTipRunnable);
        EventBus.getDefault().unregister(this);
    }
/*
 *  implements EventBus Event Listener
 */

    public void onEventMainThread(KeyValue event) {
        // Discover is index 1 in the fragment list built in onCreate.
        if ("EVT_TO_DISCOVER".equals(event.key)) {
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
            }
        } else if ("EVT_MESSAGE_FEED_UPDATE".equals(event.key)) {
            // Repeats the onStart notice check with the same callback, so a feed update triggers a
            // fresh count.
            NoticeDataManager.getInstance().checkNotice("check", AppContext.getInstance().getSessionId(), dataCallback);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Called by the pager on each selection. It calls ensureLoaded on the fragment at that
        // index, which follows the list order built in onCreate.
        fragments.get(position).ensureLoaded();
    }

    /**
     * Shared by onStart and the feed-update event as the receiver of every notice check.
     */
    ResultCallback dataCallback = new MainActivityCheckListener(this);

    @Override
    protected void onResume() {
        super.onResume();

        if (UserSession.isLoggedIn()) {
            loginTips.setVisibility(View.GONE);
        }

        handler.postDelayed(resumeTipRunnable, 3 * 1000);
    }

    /**
     * Does not call super, so neither the fragment manager nor the views write their state into
     * the outgoing bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, re-running the notice check with results
        // going to dataCallback.
        NoticeDataManager.getInstance().checkNotice("check", AppContext.getInstance().getSessionId(), dataCallback);
    }
}
