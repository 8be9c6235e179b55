/*
 * Builds and shows the long-press menu for a reply inside a comment group. It fills a map from
 * layout id to ViewInfo for praise, delete and report, each carrying a listener bound to both
 * group and child positions, a label and a permission flag, then passes the map to
 * DialogUtil.showEasyMenu. The rules match those for top-level comments but read the reply through
 * getReply.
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

final class CommentSonMenuListener implements CommentExpandableAdapter.OnChildLongClickListener {
    final CommentActivity activity;

    CommentSonMenuListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildLongClick(final int groupPosition, final int childPosition) {
        final HashMap<Integer, ViewInfo> listItem = new HashMap<>();
        // Praise is allowed when the reply's uid is empty or not the session id.
        boolean permittedToPraise = TextUtils.isEmpty(activity.getReply(groupPosition, childPosition).uid)
                || !activity.getReply(groupPosition, childPosition).uid.equals(AppContext.getInstance().getSessionId());
        // 赞同
        listItem.put(R.id.ll_praise, new ViewInfo(new CommentSonPraiseClickListener(this, groupPosition, childPosition),
                activity.getReply(groupPosition, childPosition).voted ? "\u53d6\u6d88\u8d5e\u540c" : "\u8d5e\u540c",
                permittedToPraise));
        // Delete requires the reply's uid to be non-empty and equal to a non-empty cached user id;
        // an empty cached id always disables it.
        boolean permittedToDel = !TextUtils.isEmpty(activity.getReply(groupPosition, childPosition).uid)
                && !TextUtils.isEmpty(CacheManager.getInstance(activity).getUserId())
                && activity.getReply(groupPosition, childPosition).uid.equals(CacheManager.getInstance(activity).getUserId());
        // initDelete only adds the delete entry; it is added between praise and report, though a
        // HashMap keeps no insertion order.
        initDelete(groupPosition, childPosition, listItem, permittedToDel);
        // Report uses the praise rule.
        boolean permittedToRep = TextUtils.isEmpty(activity.getReply(groupPosition, childPosition).uid)
                || !activity.getReply(groupPosition, childPosition).uid.equals(AppContext.getInstance().getSessionId());
        // 举报
        listItem.put(R.id.ll_report, new ViewInfo(new CommentSonReportClickListener(this, groupPosition, childPosition),
                "\u4e3e\u62a5", permittedToRep));
        DialogUtil.showEasyMenu(activity, listItem);
    }

    private void initDelete(int groupPosition, final int childPosition, HashMap<Integer, ViewInfo> listItem, boolean permittedToDel) {
        // 删除
        listItem.put(R.id.ll_delete, new ViewInfo(new CommentSonDeleteClickListener(this, groupPosition, childPosition),
                "\u5220\u9664", permittedToDel));
    }
}
