package com.alsario.alsario.ui.scrollpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.fragment.main.BaseFragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. Titles are string ids (or strings) in page
 * order; a selected page loads its data on first selection.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used as given; its order sets the page order, and titles line up with it by index.
     */
    private final List<BaseFragment> fragments;
    private int[] titleIds;
    private String[] titles;

    public TabFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, int[] titleIds) {
        this(fm, fragments);
        this.titleIds = titleIds;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        this(fm, fragments);
        this.titles = titles;
    }

    /**
     * FragmentPagerAdapter reuses fragments it has already added, so getItem is not called every
     * time a page is shown.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When there are fewer titles than fragments, the remaining pages get an empty label.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        if (titleIds != null && position < titleIds.length) {
            // Resolved through the application context, so no activity is needed.
            return AppContext.getInstance().context.getString(titleIds[position]);
        }
        return "";
    }

    // loads the selected page's data the first time it is shown; a page selected before its view
    // exists (setCurrentItem in the host's onCreate) loads itself in its onActivityCreated
    public void onPageSelected(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < fragments.size() && fragments.get(position).getView() != null) {
            fragments.get(position).ensureLoaded();
        }
    }
}
