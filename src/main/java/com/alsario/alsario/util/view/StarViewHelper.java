package com.alsario.alsario.util.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsario.alsario.R;

/**
 * Draws a score out of five as a row of stars: whole stars, one half star for a remainder of at
 * least 0.5, then empty stars.
 */
public final class StarViewHelper {

    private static final int STAR_COUNT = 5;

    public static void showStars(Context context, LinearLayout layout, float score) {
        // Old stars are removed first, so repeated calls do not add rows.
        layout.removeAllViews();
        // The cast drops the fraction: 3.7 gives 3 full stars, a half star for the 0.7 and one
        // empty star. A score of 5 or more shows five full stars.
        int full = (int) score;
        boolean half = score - full >= 0.5f;
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            if (i < full) {
                star.setImageResource(R.mipmap.ic_star_full);
            } else if (i == full && half) {
                star.setImageResource(R.mipmap.ic_star_half);
            } else {
                star.setImageResource(R.mipmap.ic_star_empty);
            }
            layout.addView(star);
        }
    }
}
