/*
 * Pages banner images from a list of URL strings. BasePagerAdapter reports Integer.MAX_VALUE pages
 * for two or more items, so instantiateItem maps each pager position back to an item by modulo.
 * Each page inflates item_discover_banner and hides its three text views. It then loads the URL,
 * or shows a fixed icon when the URL is empty.
 */
package com.alsario.alsario.adapter.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

public final class BannerPagerAdapter extends BasePagerAdapter {

    public BannerPagerAdapter(Context context) {
        super(context);
        // Replaces the default options from the base constructor with rounded ones.
        this.displayOptions = ImageOptionsFactory.getRoundedOptions(200, R.mipmap.bg_auth_logo);
    }

    /**
     * Stores the list by reference. The pager is not notified here.
     */
    public final void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int itemCount = this.getItemCount();
        // For example, with 3 items, position 7 maps to item 1. The zero check avoids a modulo by
        // zero.
        final int realPosition = itemCount == 0 ? position : position % itemCount;

        final View layout = inflater.inflate(R.layout.item_discover_banner, container, false);
        ImageView ivBanner = (ImageView) layout.findViewById(R.id.iv_banner);
        View tvType = layout.findViewById(R.id.tv_type);
        View tvTitle = layout.findViewById(R.id.tv_title);
        View tvSubTitle = layout.findViewById(R.id.tv_subtitle);
        tvType.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        tvSubTitle.setVisibility(View.GONE);

        final String iUrl = (String) items.get(realPosition);
        if (!TextUtils.isEmpty(iUrl)) {
            ImageLoader.getInstance().displayImage(iUrl, ivBanner, displayOptions, null);
        } else {
            ivBanner.setImageResource(R.mipmap.more_circle);
        }

        // The page view is returned as its own key, which isViewFromObject matches by identity.
        container.addView(layout, 0);
        return layout;
    }

}
