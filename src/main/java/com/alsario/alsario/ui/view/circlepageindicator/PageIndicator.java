package com.alsario.alsario.ui.view.circlepageindicator;

import android.support.v4.view.ViewPager;

/**
 * An indicator of the current page of a ViewPager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Binds the indicator to the pager; the pager must already have its adapter.
     */
    void setViewPager(ViewPager view);

    /**
     * The indicator is the pager's page listener, so page events reach others through this one.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
