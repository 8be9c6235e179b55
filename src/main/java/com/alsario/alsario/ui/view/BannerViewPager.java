/*
 * Lets a banner ViewPager tell taps from swipes and pause its ScrollBannerView's auto-scroll while
 * touched. A down event stops auto-scroll and records the point; on up, a move of at most 20
 * pixels counts as a click, and anything longer restarts auto-scroll. Every event still reaches
 * ViewPager, so swipes page as usual.
 */
package com.alsario.alsario.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {
    private static final float CLICK_DISTANCE = 20;
    private float mTouchX;
    private float mTouchY;

    private ScrollBannerView bannersView;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (null != bannersView) {
                float xDistance = ev.getX() - mTouchX;
                float yDistance = ev.getY() - mTouchY;
                float distance = (float) Math.sqrt(xDistance * xDistance + yDistance * yDistance);
                // Straight-line distance: down at (100, 100) and up at (112, 116) gives 20, a
                // click; after a click, auto-scroll is not restarted here.
                if (distance <= CLICK_DISTANCE) {
                    bannersView.onBannerClick();
                } else {
                    bannersView.startAutoScroll();
                }

            }
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != bannersView) {
                bannersView.stopAutoScroll();
            }

            mTouchX = ev.getX();
            mTouchY = ev.getY();
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // A new adapter always starts from its first page.
        setCurrentItem(0);
    }

    public void setBannersView(ScrollBannerView bannersView) {
        this.bannersView = bannersView;
    }
}
