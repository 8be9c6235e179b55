/*
 * Builds and shows the long-press menu for a top-level comment. Each entry (praise, delete,
 * report) maps a layout id to a ViewInfo holding a click listener bound to the pressed position, a
 * label and a permission flag, and DialogUtil.showEasyMenu receives the whole map.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.CommentExpandableAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.ui.dialog.ViewInfo;
import com.alsario.alsario.view.DialogUtil;
import com.alsario.alsario.util.storage.CacheManager;

import java.util.HashMap;

final class CommentMenuListener implements CommentExpandableAdapter.OnGroupLongClickListener {
    final CommentActivity activity;

    CommentMenuListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupLongClick(int groupPosition) {
        final HashMap<Integer, ViewInfo> listItem = new HashMap<>();
        // Praise is permitted when the comment has no uid or its uid differs from the session id.
        boolean permittedToPraise = TextUtils.isEmpty(CommentActivity.getComment(activity, groupPosition).uid)
                || !CommentActivity.getComment(activity, groupPosition).uid.equals(AppContext.getInstance().getSessionId());
        // The praise label depends on whether the comment is already voted.
        listItem.put(R.id.ll_praise, new ViewInfo(new CommentPraiseClickListener(this, groupPosition),
                CommentActivity.getComment(activity, groupPosition).voted ? "\u53d6\u6d88\u8d5e\u540c" : "\u8d5e\u540c",
                permittedToPraise));
        // Delete needs a non-empty comment uid equal to a non-empty cached user id, compared
        // against the cache rather than the session id used for praise and report; e.g. uid u1
        // with cached id u1 permits it.
        boolean permittedToDel = !TextUtils.isEmpty(CommentActivity.getComment(activity, groupPosition).uid)
                && !TextUtils.isEmpty(CacheManager.getInstance(activity).getUserId())
                && CommentActivity.getComment(activity, groupPosition).uid.equals(CacheManager.getInstance(activity).getUserId());

        listItem.put(R.id.ll_delete, new ViewInfo(new CommentDeleteClickListener(this, groupPosition),
                "\u5220\u9664", permittedToDel));
        // Report uses the same rule as praise.
        boolean permittedToRep = TextUtils.isEmpty(CommentActivity.getComment(activity, groupPosition).uid)
                || !CommentActivity.getComment(activity, groupPosition).uid.equals(AppContext.getInstance().getSessionId());
        listItem.put(R.id.ll_report, new ViewInfo(new CommentReportClickListener(this, groupPosition),
                "\u4e3e\u62a5", permittedToRep));
        DialogUtil.showEasyMenu(activity, listItem);

    }
}
