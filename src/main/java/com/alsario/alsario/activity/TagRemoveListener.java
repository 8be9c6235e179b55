/*
 * Removes a profile tag when its view is clicked, then rebuilds the tag views and updates the tags
 * icon.
 */
package com.alsario.alsario.activity;

import android.view.View;
import android.widget.TextView;

import com.alsario.alsario.R;

final class TagRemoveListener
  implements View.OnClickListener
{
  final PersonEditActivity activity;

  TagRemoveListener(PersonEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    TextView tagView = (TextView)v;
    if (tagView != null)
    {
      if (this.activity.tagList != null)
      {
        // the tag view's id holds its index in the tag list
        int id = tagView.getId();
        // An id at or past the list's size is ignored: with 3 tags, ids 0 to 2 remove a tag and 3
        // does nothing. remove(int) removes by index.
        if (this.activity.tagList.size() > id)
        {
          this.activity.tagList.remove(id);
          PersonEditActivity.refreshTags(this.activity);
        }
      }
      // The icon stays active while any tag remains and turns plain once the list is empty or
      // null.
      if ((this.activity.tagList != null) && (this.activity.tagList.size() != 0))
        this.activity.tagsIcon.setImageResource(R.mipmap.field_tags_active);
      else
        this.activity.tagsIcon.setImageResource(R.mipmap.field_tags);
    }
  }
}
