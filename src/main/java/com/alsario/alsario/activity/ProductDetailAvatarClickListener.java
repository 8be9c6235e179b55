/*
 * Opens the profile of the product's owner when the avatar is tapped, using the uid from the
 * activity's productInfo.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class ProductDetailAvatarClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailAvatarClickListener(ProductDetailActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        UserInfoActivity.launch(activity, null, activity.productInfo.uid);
    }
}
