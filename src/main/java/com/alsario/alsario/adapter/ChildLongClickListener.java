package com.alsario.alsario.adapter;

import android.view.View;

/**
 * Forwards a long press on a reply by group and child position.
 */
final class ChildLongClickListener implements View.OnLongClickListener
{
     final CommentExpandableAdapter owner;
     final int groupPosition,childPosition;

     ChildLongClickListener( CommentExpandableAdapter owner,int groupPosition,int childPosition) {
          this.owner=owner;
          this.groupPosition=groupPosition;
          this.childPosition=childPosition;
     }

     @Override
     public boolean onLongClick(View view) {
          if(owner.childLongClickListener != null){
               owner.childLongClickListener.onChildLongClick(groupPosition, childPosition);
          }
          // Returning true consumes the long press, so the click listener does not also fire on
          // release.
          return true;
     }
 }
