/*
 * Shows the first-run guide pages in a ViewPager with a circle indicator and moves on to
 * SplashMainActivity when the user keeps swiping on the last page. onPageScrollStateChanged keeps
 * userScrolling in step with the pager state, so it can tell that swipe apart from simply arriving
 * on the last page. On exit it turns the guide flag off in CacheManager and finishes. The
 * ll_go_to_main container has its own click listener.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.guide.GuidePagerAdapter;
import com.alsario.alsario.ui.view.circlepageindicator.CirclePageIndicator;
import com.alsario.alsario.ui.view.circlepageindicator.PageIndicator;
import com.alsario.alsario.util.storage.CacheManager;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    GuidePagerAdapter pagerAdapter;
    /**
     * Set false on DRAGGING and true on SETTLING or IDLE, so it is still false at IDLE only when a
     * drag ended without a settling phase.
     */
    boolean userScrolling;
    PageIndicator pageIndicator;
    private ViewGroup goButtonContainer;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        goButtonContainer = (ViewGroup)findViewById(R.id.ll_go_to_main);
        goButtonContainer.setOnClickListener(new GuideStartClickListener(this));

        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Trace: swiping from the second-to-last page goes DRAGGING, SETTLING, IDLE, so
                // userScrolling is true on arrival and nothing happens. If a later drag on the
                // last page ends with no SETTLING phase, IDLE arrives with userScrolling false and
                // the guide closes.
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !userScrolling) {
                    CacheManager.getInstance(this).setShowGuide(false);
                    SplashMainActivity.launch(this);
                    finish();
                }
                userScrolling = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                userScrolling = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                userScrolling = true;
                break;
        }
    }
}
