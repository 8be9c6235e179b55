/*
 * Shows a user's activity in a four-tab pager: three PersonalDynamicFragment pages for extra types
 * 0, 1 and 2, then a TopicListFragment, all keyed by the profile's uid. The profile arrives as a
 * serializable extra from launch, together with the starting tab. Tab labels start from counts and
 * text on the profile. The pages can later replace a tab label through onTabUpdate.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.PersonalDynamicFragment;
import com.alsario.alsario.fragment.TopicListFragment;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.resgroups.ResourceGroups;
import com.alsario.alsario.ui.scrollpager.PagerSlidingTabStrip;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        PersonalDynamicFragment.OnTabListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabFragmentPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    
    private UserProfile userInfo;
    private int initialType;
    
    /**
     * The profile travels as a Serializable extra, and type is the index of the tab shown first.
     */
    public static void launch(Context context, UserProfile profile, int type) {
        Intent intent = new Intent(context, UserDynamicActivity.class);
        intent.putExtra("extra_info", profile);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getIntent() != null) {
            userInfo = (UserProfile) getIntent().getSerializableExtra("extra_info");
            // A missing extra_type falls back to 0, the first tab.
            initialType = getIntent().getIntExtra("extra_type", 0);
        } else {
            finish();
        }

        setContentView(R.layout.activity_user_dynamic);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        initHeader();
        
        // Without a profile, no title, pages or adapter are set up, so the pager stays empty.
        if (userInfo != null) {
            setTitleText(userInfo.nickname);
            // List order fixes tab order: indices 0 to 3 here match the tab indices used by
            // updateTab below and by onTabUpdate.
            PersonalDynamicFragment feedFragment = new PersonalDynamicFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_type", 0);
            bundle.putString("extra_id", userInfo.uid);
            feedFragment.setArguments(bundle);
            fragments.add(feedFragment);
            PersonalDynamicFragment questionFragment = new PersonalDynamicFragment();
            bundle = new Bundle();
            bundle.putInt("extra_type", 1);
            bundle.putString("extra_id", userInfo.uid);
            questionFragment.setArguments(bundle);
            fragments.add(questionFragment);
            PersonalDynamicFragment answerFragment = new PersonalDynamicFragment();
            bundle = new Bundle();
            bundle.putInt("extra_type", 2);
            bundle.putString("extra_id", userInfo.uid);
            answerFragment.setArguments(bundle);
            fragments.add(answerFragment);
            TopicListFragment topicFragment = new TopicListFragment();
            bundle = new Bundle();
            bundle.putString("extra_id", userInfo.uid);
            topicFragment.setArguments(bundle);
            fragments.add(topicFragment);
            
            pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, ResourceGroups.dynamicTypes);
            // A limit equal to the page count keeps all four pages alive once created.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            tabStrip.setTypeLineWidth(1);
            tabStrip.setTypeShow(1);
            tabStrip.setUnCheckedTextColorResource(R.color.color_black_363636);
            tabStrip.setIndicatorColorResource(R.color.color_action_bar_bg);
            tabStrip.setTitltSizeDp(14);
            tabStrip.setViewPager(viewPager);
            // Each tab's label is seeded from the profile: its last-feed text, question count,
            // answer count and followed-topic count.
            tabStrip.updateTab(0, userInfo.lastFeedDesc);
            tabStrip.updateTab(1, userInfo.questionCount);
            tabStrip.updateTab(2, userInfo.answerCount);
            tabStrip.updateTab(3,  userInfo.followedTopicCount);
            // The initial tab is selected after setViewPager, so the strip follows the pager to
            // it; a type of 2 opens the third page.
            viewPager.setCurrentItem(initialType);
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
       // The pager callbacks forward to the strip so its indicator and text track the pager.
       tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }


    @Override
    public void onPageSelected(int position) {
       tabStrip.onPageSelected(position);
        // The adapter is also told of each selection.
        pagerAdapter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
       tabStrip.onPageScrollStateChanged(state);
    }

    @Override
    public final void onTabUpdate(int position, String title) {
        // Only indices 0 to 3, the four tabs built in onCreate, are accepted, and the null check
        // covers calls that arrive before the strip is set up.
        if (position >= 0 && position <= 3 && tabStrip != null) {
            tabStrip.updateTab(position, title);
        }
    }
}
