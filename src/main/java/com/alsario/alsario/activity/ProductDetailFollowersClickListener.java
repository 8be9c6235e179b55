/*
 * Opens the product's follower list when tapped, passing its id, its name and the commodity-fans
 * list type. Nothing happens before productInfo is set.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.fragment.UserListFragment;

final class ProductDetailFollowersClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailFollowersClickListener(ProductDetailActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        if (activity.productInfo != null) {
            FollowUserActivity.launch(activity, activity.productInfo.id, activity.productInfo.name, UserListFragment.TYPE_COMMODITY_FANS);
        }
    }
}
