package com.alsario.alsario.ui.view.circlepageindicator;

/**
 * A pager adapter that can give an icon for each page.
 */
public interface IconPagerAdapter {
    /**
     * The drawable resource id for the page at index; getCount() gives the number of pages.
     */
    int getIconResId(int index);

    int getCount();
}
