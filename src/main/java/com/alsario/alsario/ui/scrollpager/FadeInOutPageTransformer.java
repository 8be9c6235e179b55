/*
 * Fades ViewPager pages by their offset from the centre: opaque at 0, fading linearly to
 * transparent at -1 and 1, and invisible beyond.
 */
package com.alsario.alsario.ui.scrollpager;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setAlpha(0);

        } else if (position < 0) {
            // Position runs from -1 to 0 as a page slides in from the left, so -0.25 gives alpha
            // 0.75.
            view.setAlpha(position + 1);

        } else if (position < 1) {
            view.setAlpha(1 - position);

        } else
            view.setAlpha(0);
    }
}
