/*
 * Forwards a tap on a comment row to the adapter's OnItemClickListener with the position captured
 * at bind time, except when the comment has no uid or belongs to the signed-in user.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.util.storage.CacheManager;

final class CommentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentInfo comment;
    final int position;

    CommentClickListener(CommentAdapter adapter, CommentInfo comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        //不是自己本身
        if (TextUtils.isEmpty(comment.uid) || comment.uid.equals(CacheManager.getInstance(adapter.m_context).getUid())) {
            // Reached when the uid is empty or equals the uid cached by CacheManager, so tapping
            // one's own comment does nothing.
            return;
        }
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position);
        }
    }

}
