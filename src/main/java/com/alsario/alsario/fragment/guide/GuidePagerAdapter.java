/*
 * Supplies the guide pager with one TestFragment per entry of guideImages, each showing that image
 * as its background. Titles are null and icon ids are 0, so an indicator using this adapter gets
 * neither.
 */
package com.alsario.alsario.fragment.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.view.circlepageindicator.IconPagerAdapter;

public final class GuidePagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter
{
    protected static final int[] guideImages = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4};
    private int pageCount = guideImages.length;

    public GuidePagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        // The modulo maps any position onto the four images, so position 5 would give guide2;
        // pageCount keeps positions at 0–3 here.
        return TestFragment.newInstance(guideImages[position % guideImages.length]);
    }

    @Override
    public int getCount()
    {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return null;
    }

    @Override
    public int getIconResId(int index)
    {
        return 0;
    }
}
