/*
 * Opens the screen listing all replies to one top-level comment. It looks the comment up by group
 * position at click time, so it uses whatever the adapter's list holds then.
 */
package com.alsario.alsario.adapter;

import android.view.View;

import com.alsario.alsario.activity.SonCommentActivity;
import com.alsario.alsario.model.CommentItem;

final class SonCommentClickListener implements View.OnClickListener
{
     final CommentExpandableAdapter owner;
     final int position;

     SonCommentClickListener( CommentExpandableAdapter owner,int position) {
          this.owner=owner;
          this.position=position;
     }

     public final void onClick( View view ) {
          SonCommentActivity.start(owner.context, (CommentItem) owner.getGroup(position));
     }
 }
