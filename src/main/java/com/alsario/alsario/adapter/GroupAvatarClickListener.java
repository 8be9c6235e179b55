/*
 * Avatar click handler for a top-level comment in CommentExpandableAdapter: it opens the author's
 * user info screen, unless the comment has no uid or is marked anonymous.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.model.CommentItem;

final class GroupAvatarClickListener implements View.OnClickListener
{
     final CommentExpandableAdapter owner;
     final CommentItem item;

     GroupAvatarClickListener( CommentExpandableAdapter owner, CommentItem item ) {
          this.owner=owner;
          this.item=item;
     }

     public final void onClick( View view ) {
          if (!TextUtils.isEmpty(item.uid)&&!item.anonymous) {
               UserInfoActivity.launch(owner.context, null, item.uid);
          }
     }
 }
