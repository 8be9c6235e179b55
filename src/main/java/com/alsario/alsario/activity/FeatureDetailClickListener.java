/*
 * Handles the tap targets of the feature detail screen by reading and acting on state held by the
 * FeatureDetailActivity it is given. Collect and uncollect do not change the screen here; they
 * only send a request whose reply goes to the activity's loadCallback, tagged with the method
 * name.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.api.FeedListRequest;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.model.Entry;
import com.alsario.alsario.view.DialogUtil;

import java.util.TreeMap;

/**
 * Back, share, ask, collect and collector-count clicks on FeatureDetailActivity.
 */
final class FeatureDetailClickListener implements View.OnClickListener {

    /**
     * The screen whose feature, view pager and callback every branch reads; it must be set up
     * before the first tap.
     */
    final FeatureDetailActivity activity;

    FeatureDetailClickListener(FeatureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_do:
                activity.finish();
                break;
            case R.id.rl_share_do:
                // The share dialog gets the feature's title as label and its description as key,
                // packed into a throwaway Entry.
                Entry entry = new Entry();
                entry.label = activity.feature.title;
                entry.key = activity.feature.description;
                DialogUtil.showShareMenu(activity, entry, 30, false);
                break;
            case R.id.rl_ask_btn:
                AskActivty.start(activity);
                break;
            case R.id.rl_collect_btn:
                // The collected flag decides the call: a collected feature is uncollected.
                String method = activity.feature.collected ? "unCollect" : "collect";
                // Parameters go in a TreeMap, so they are kept sorted by key: "id" before "uid".
                TreeMap<String, String> params = new TreeMap<String, String>();
                params.put("uid", AppContext.getInstance().getSessionId());
                params.put("id", activity.feature.id);
                // The method name is passed as both the tag and the request method, so the reply
                // reaches loadCallback tagged "collect" or "unCollect", and it can tell which call
                // finished.
                FeedListRequest.getInstance().postRequest(method, method, params, activity.loadCallback);
                break;
            case R.id.ll_collect_num:
                // The second tab lists the feature's users.
                if (activity.viewPager.getAdapter() != null) {
                    // With no adapter, the tabs are not built yet and the tap does nothing.
                    activity.viewPager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }
}
