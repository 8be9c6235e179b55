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
        // Returning false leaves the long click unconsumed, so the view's default long-click
        // handling still runs after the callback.
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onItemLongClick(position);
        }
        return false;
    }

}
