/*
 * Opens the follower list for the brand shown in BrandDetailActivity, passing its id, name and the
 * brand-fans list type; clicks before brandInfo has loaded are ignored.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.fragment.UserListFragment;

final class FollowersClickListener implements View.OnClickListener {
  final BrandDetailActivity activity;

  FollowersClickListener(BrandDetailActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    if (this.activity.brandInfo != null) {
      FollowUserActivity.launch(this.activity, this.activity.brandInfo.id,
          this.activity.brandInfo.name, UserListFragment.TYPE_BRAND_FANS);
    }
  }
}
