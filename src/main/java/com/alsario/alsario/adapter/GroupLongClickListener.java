package com.alsario.alsario.adapter;

import android.view.View;

/**
 * Forwards a long press on a top-level comment by group position.
 */
final class GroupLongClickListener implements View.OnLongClickListener
{
     final CommentExpandableAdapter owner;
     final int position;

     GroupLongClickListener( CommentExpandableAdapter owner,int position) {
          this.owner=owner;
          this.position=position;
     }

     @Override
     public boolean onLongClick(View view) {
          if(owner.groupLongClickListener != null){
               owner.groupLongClickListener.onGroupLongClick(position);
          }
          // Returning true consumes the long press, so the click listener does not also fire on
          // release.
          return true;
     }
 }
