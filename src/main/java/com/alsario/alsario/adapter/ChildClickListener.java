/*
 * Row click handler for a reply in CommentExpandableAdapter that passes the group and child
 * positions it was built with to the adapter's child click callback.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.util.storage.CacheManager;

final class ChildClickListener implements View.OnClickListener
{
     final CommentExpandableAdapter owner;
     final CommentInfo item;
     final int groupPosition,childPosition;

     ChildClickListener( CommentExpandableAdapter owner, CommentInfo item,int groupPosition,int childPosition) {
          this.owner=owner;
          this.item=item;
          this.groupPosition=groupPosition;
          this.childPosition=childPosition;
     }

     public final void onClick( View view ) {
          // Clicks are dropped for replies with no uid and for the signed-in user's own replies,
          // judged against the id CacheManager holds; a null callback also drops the click.
          if(!TextUtils.isEmpty(item.uid)&&!item.uid.equals(CacheManager.getInstance(owner.context).getUserId())){
               if(owner.childClickListener != null){
                    owner.childClickListener.onChildClick(groupPosition, childPosition);
               }
          }
     }
 }
