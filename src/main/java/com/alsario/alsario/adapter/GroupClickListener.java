/*
 * Row click handler for a top-level comment that passes its group position to the adapter's group
 * click callback. Clicks are dropped for comments with no uid, for comments by the signed-in user
 * as CacheManager records it, and when no callback is set.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.model.CommentItem;
import com.alsario.alsario.util.storage.CacheManager;

final class GroupClickListener implements View.OnClickListener
{
     final CommentExpandableAdapter owner;
     final CommentItem item;
     final int position;

     GroupClickListener( CommentExpandableAdapter owner, CommentItem item,int position) {
          this.owner = owner;
          this.item=item;
          this.position=position;
     }

     public final void onClick( View view ) {
          if(!TextUtils.isEmpty(item.uid)&&!item.uid.equals(CacheManager.getInstance(owner.context).getUserId())){
               if(owner.groupClickListener != null){
                    owner.groupClickListener.onGroupClick(position);
               }
          }
     }
 }
