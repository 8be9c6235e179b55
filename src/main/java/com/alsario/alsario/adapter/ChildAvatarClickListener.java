/*
 * Avatar click handler for a reply row in CommentExpandableAdapter: it opens the author's user
 * info screen, but does nothing when the reply has no uid or is marked anonymous.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.model.CommentInfo;

final class ChildAvatarClickListener implements View.OnClickListener
{
     final CommentExpandableAdapter owner;
     final CommentInfo item;

     ChildAvatarClickListener( CommentExpandableAdapter owner, CommentInfo item ) {
          this.owner=owner;
          this.item=item;
     }

     public final void onClick( View view ) {
          if (!TextUtils.isEmpty(item.uid)&&!item.anonymous) {
               UserInfoActivity.launch(owner.context, null, item.uid);
          }
     }
 }
