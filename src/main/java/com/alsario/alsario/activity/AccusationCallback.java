/*
 * Handles server replies for the report screen. A "reason" reply rebuilds the activity's list of
 * report reasons and its buttons, and an "add" reply shows a confirmation and closes the screen.
 * Any status other than 200 goes to ErrorHandler, whatever the method.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.ReportInfo;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.ToastUtils;

final class AccusationCallback implements ResultCallback {
    final AccusationActivity activity;

    AccusationCallback(AccusationActivity accusationActivity) {
        this.activity = accusationActivity;
    }

    @Override
    public final void onResult(String method, int status, Object result) {
        if (status == 200) {
            if ("reason".equals(method)) {
                if (result != null) {
                    // The result is cast to a fastjson JSONObject. A reply with no "reason" array
                    // leaves the current list and buttons as they are.
                    JSONArray model = ((JSONObject) result).getJSONArray("reason");
                    if (model != null) {
                        // Clearing first makes the list hold only this reply's entries, so loading
                        // again does not duplicate reasons.
                        this.activity.reasons.clear();
                        for (int i = 0; i < model.size(); i++) {
                            JSONObject object = model.getJSONObject(i);
                            // Null entries are skipped; an empty id or reason leaves that
                            // ReportInfo field at its default.
                            if (object != null) {
                                ReportInfo report = new ReportInfo();
                                String id = object.getString("id");
                                if (!TextUtils.isEmpty(id)) {
                                    report.id = id;
                                }
                                String reason = object.getString("reason");
                                if (!TextUtils.isEmpty(reason)) {
                                    report.reason = reason;
                                }
                                this.activity.reasons.add(report);
                            }
                        }
                        // The buttons are built from activity.reasons only after the whole list is
                        // filled.
                        AccusationActivity.addReasonButtons(this.activity);
                    }
                }
            } else if ("add".equals(method)) {
                // A successful add shows the done message and then finishes the activity.
                ToastUtils.showCustomToast(this.activity, this.activity.getResources().getString(R.string.accusation_done_str));
                this.activity.finish();
            }
        } else {
            ErrorHandler.handleError(this.activity, status, result);
        }
    }
}
