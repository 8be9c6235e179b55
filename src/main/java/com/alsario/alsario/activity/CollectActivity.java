/*
 * Shows the user's collected items as three swipeable tabs and keeps the labels of the first two
 * tabs showing live counts. onCreate builds the pages and the tab strip, then selects the tab
 * named by the intent's extra_type. Page-change callbacks go to both the strip and the adapter.
 * The counts are first seeded through the OnTabListener callback onTabUpdate. After that,
 * collect-update events from the default EventBus move them up or down; the activity registers for
 * these in onCreate and unregisters in onDestroy.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.FeatureFeedFragment;
import com.alsario.alsario.fragment.PersonalDynamicFragment;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.entity.collect.CollectChange;
import com.alsario.alsario.resgroups.ResourceGroups;
import com.alsario.alsario.ui.scrollpager.PagerSlidingTabStrip;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;
import com.alsario.alsario.util.KeyValue;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements ViewPager.OnPageChangeListener,PersonalDynamicFragment.OnTabListener {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TabFragmentPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Index of the tab to open. It is read from extra_type in onCreate and applied once the pager
     * has its adapter.
     */
    private int type;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always opens on the first tab, because extra_type is fixed to 0.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, CollectActivity.class);
        intent.putExtra("extra_type", 0);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent the activity is finished, and type keeps its default of 0.
        if(getIntent() != null){
            type = getIntent().getIntExtra("extra_type", 0);
        }
        else{
            finish();
        }
        setContentView(R.layout.activity_collect);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Registered here and unregistered in onDestroy, so collect-update events reach
        // onEventMainThread for the whole life of the screen.
        EventBus.getDefault().register(this);
        findViewById(R.id.rl_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first two pages are the same fragment type, told apart only by extra_type 0 and 1 in
        // their arguments. The page order must match the titles in ResourceGroups.collectTypes and
        // the tab indices 0 and 1 that the counters below use.
        PersonalDynamicFragment fragment0 = new PersonalDynamicFragment();
        fragment0.feedType = "FavoriteFeed";
        Bundle bundle1 = new Bundle();
        bundle1.putInt("extra_type",0);
        fragment0.setArguments(bundle1);
        fragments.add(fragment0);

        PersonalDynamicFragment fragment1 = new PersonalDynamicFragment();
        fragment1.feedType = "FavoriteFeed";
        Bundle bundle2 = new Bundle();
        bundle2.putInt("extra_type",1);
        fragment1.setArguments(bundle2);
        fragments.add(fragment1);

        FeatureFeedFragment featureFeedFragment = new FeatureFeedFragment();
        featureFeedFragment.feedType = "FavoriteFeed";
        fragments.add(featureFeedFragment);

        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                ResourceGroups.collectTypes);
        // An offscreen limit equal to the page count (3) keeps every page alive, so swiping
        // between tabs never tears a page down and rebuilds it.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        tabStrip.setTypeLineWidth(1);
        tabStrip.setTypeShow(3);
        tabStrip.setUnCheckedTextColorResource(R.color.color_white_ccffffff);
        tabStrip.setCheckedTextColorResource(R.color.white);
        tabStrip.setCheckedSubTextColor(R.color.white);
        tabStrip.setUnCheckedSubTextColor(R.color.color_white_ccffffff);
        tabStrip.setIndicatorColorResource(R.color.color_eded63);
        tabStrip.setTypeLine(1);
        tabStrip.setTitltSizeDp(16);
        tabStrip.setSubTitltSizeDp(14);
        tabStrip.setViewPager(viewPager);
        // Selects the tab from extra_type. ViewPager clamps an out-of-range index to the pages
        // that exist.
        viewPager.setCurrentItem(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each KeyValue posted to the default EventBus; only the
     * EVT_MY_COLLECT_UPDATE key is handled. The strip is made visible, and the change's tab picks
     * the counter. For example, firstCount 5 with tab 0 and action 2 becomes 4, and tab 0 is
     * relabelled "4". Any other action relabels the tab with the unchanged count, a tab other than
     * 0 or 1 changes nothing, and a value that is not a CollectChange is caught and logged.
     */
    public void onEventMainThread(KeyValue eventMessage) {
        if ("EVT_MY_COLLECT_UPDATE".equals(eventMessage.key)) {
            tabStrip.setVisibility(View.VISIBLE);
            try {
                CollectChange collectChange = (CollectChange) eventMessage.value;
                if (collectChange != null) {
                    int index = collectChange.tab;
                    // action 1 adds a collected item, action 2 removes one
                    if (index == 0) {
                        if (collectChange.action == 1)
                            firstCount++;
                        else if (collectChange.action == 2)
                            firstCount--;
                        tabStrip.updateTab(index, String.valueOf(firstCount));
                    } else if (index == 1) {
                        if (collectChange.action == 1)
                            secondCount++;
                        else if (collectChange.action == 2)
                            secondCount--;
                        tabStrip.updateTab(index, String.valueOf(secondCount));
                    }
                }
            } catch (Exception e) {
                Logger.error("CollectActivity", "onEventMainThread", e);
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
     * Both the strip and the adapter are told which page is now showing.
     */
    @Override
    public void onPageSelected(int position) {
        tabStrip.onPageSelected(position);
        pagerAdapter.onPageSelected(position);
    }

    /**
     * Local counts that collection events adjust; they are seeded by onTabUpdate before increments
     * mean anything.
     */
    private int firstCount;
    private int secondCount;
    /**
     * Seeds a tab counter from its label text and shows that text. A call with an index outside
     * 0..2, or a call before onCreate has found the strip, is ignored. Index 0 sets firstCount and
     * any other accepted index sets secondCount. s must parse as an int, because Integer.valueOf
     * otherwise throws NumberFormatException, and that is not caught here.
     */
    @Override
    public final void onTabUpdate(int tabIndex, String s) {
        if (tabIndex < 0 || tabIndex > 2 || tabStrip == null)
            return;
        if (tabIndex == 0) {
            firstCount = Integer.valueOf(s);
        } else {
            secondCount = Integer.valueOf(s);
        }
        tabStrip.updateTab(tabIndex, s);
    }
}
