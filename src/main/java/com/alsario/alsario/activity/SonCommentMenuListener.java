/*
 * Builds the long-press menu for a sub-comment with praise, delete and report entries. Each entry
 * is a ViewInfo keyed by its layout id and holding its click listener, label and a flag. The map
 * is then handed to DialogUtil.showEasyMenu.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.CommentAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.ui.dialog.ViewInfo;
import com.alsario.alsario.util.storage.CacheManager;
import com.alsario.alsario.view.DialogUtil;

import java.util.HashMap;

final class SonCommentMenuListener implements CommentAdapter.OnItemLongClickListener {
    final SonCommentActivity activity;

    SonCommentMenuListener(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemLongClick(int position) {
        HashMap<Integer, ViewInfo> map = new HashMap<Integer, ViewInfo>();
        // Praise and report get a true flag when the comment has no uid or its uid differs from
        // the session id, so the user's own comments get false.
        boolean flag = (TextUtils.isEmpty(activity.getComment(position).uid) || !activity.getComment(position).uid.equals(AppContext.getInstance().getSessionId())) ? true : false;
        // The praise label switches on whether the comment is already voted.
        map.put(R.id.ll_praise, new ViewInfo(new SonCommentPraiseClickListener(this, position), activity.getComment(position).voted ? "取消赞同" : "赞同", flag));
        // Delete gets a true flag only when the comment's uid and the getCache00 value are both
        // non-empty and equal. An empty cached value therefore keeps the flag false.
        flag = !(TextUtils.isEmpty(activity.getComment(position).uid) || TextUtils.isEmpty(CacheManager.getInstance(activity).getCache00())) && activity.getComment(position).uid.equals(CacheManager.getInstance(activity).getCache00());
        map.put(R.id.ll_delete, new ViewInfo(new SonCommentDeleteClickListener(this, position), "删除", flag));
        flag = (TextUtils.isEmpty(activity.getComment(position).uid) || !activity.getComment(position).uid.equals(AppContext.getInstance().getSessionId())) ? true : false;
        map.put(R.id.ll_report, new ViewInfo(new SonCommentReportClickListener(this, position), "举报", flag));
        DialogUtil.showEasyMenu(activity, map);
    }
}
