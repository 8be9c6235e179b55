/*
 * Opens PhotoViewActivity on the product's image list when a banner is tapped, starting at the
 * index of the tapped banner.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.ui.view.ScrollBannerView;

final class ProductDetailBannerClickListener implements ScrollBannerView.BannerClickListener {
    final ProductDetailActivity activity;

    ProductDetailBannerClickListener(ProductDetailActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void OnBannerClick(int i) {
        PhotoViewActivity.start(activity, i, activity.productInfo.images);
    }
}
