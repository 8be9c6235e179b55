package com.alsario.alsario.adapter;

import android.view.View;

final class CommentLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentLongClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true consumes the long click, so the click listener does not also fire on
        // release.
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onItemLongClick(position);
        }
        return true;
    }

}
