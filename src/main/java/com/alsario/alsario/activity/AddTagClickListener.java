/*
 * Opens the tag picker for the profile editor, but refuses once three tags exist. With three or
 * more tags a click only shows a toast. Otherwise AddTagActivity starts for a result.
 */
package com.alsario.alsario.activity;

import android.content.Intent;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.util.ToastUtils;

final class AddTagClickListener
  implements View.OnClickListener
{
  final PersonEditActivity activity;

  AddTagClickListener(PersonEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    if ((this.activity.tagList != null) && (this.activity.tagList.size() >= 3))
    {
      ToastUtils.showCustomToast(this.activity, this.activity.getResources().getString(R.string.max_tag_num_str));
    }
    else
    {
      Intent intent = new Intent(this.activity, AddTagActivity.class);
      // The picked tag comes back to the activity under request code 1002. A null tagList counts
      // as empty, so the picker opens.
      this.activity.startActivityForResult(intent, 1002);
    }
  }
}
