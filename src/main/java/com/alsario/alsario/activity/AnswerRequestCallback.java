/*
 * Receives server replies for the answer editor and hides the progress indicator first on every
 * reply. A successful edit, or an add that returns data, sets RESULT_OK and closes the screen. A
 * successful upload parses the reply and puts an img tag holding the first uploaded URL into the
 * content field. Failures go to ErrorHandler, and an upload failure it does not handle shows a
 * toast.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.text.Editable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.ToastUtils;

final class AnswerRequestCallback implements ResultCallback {
	final AnswerQuestionActivty activity;

	AnswerRequestCallback(AnswerQuestionActivty activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String action, int status, Object data) {
		activity.showProgress(false);
		if (status == 200) {
			if ("editAnswer".equals(action)) {
				activity.setResult(Activity.RESULT_OK, null);
				activity.finish();
			} else if ("addAnswer".equals(action)) {
				if (data != null) {
					activity.setResult(Activity.RESULT_OK, null);
					activity.finish();
				}
			} else if (action == "upload" && data != null) {
				JSONObject json = JSON.parseObject((String) data);
				if (json != null) {
					JSONObject d = json.getJSONObject("data");
					// The reply is expected to have the shape data.list[0].url, and only the first
					// list entry is used.
					JSONArray array = d.getJSONArray("list");
					if (array != null) {
						String src = array.getJSONObject(0).getString("url");
						if (src != null) {
							// insert the uploaded image tag at the cursor
							Editable text = activity.contentEdit.getText();
							String img = "\n<img alt=\"\" src=\"" + src + "\">\n";
							int start = activity.contentEdit.getSelectionStart();
							int end = activity.contentEdit.getSelectionEnd();
							// With no cursor, start and end become 0. For example, a selection of 5 to 9
							// replaces those four characters with the tag.
							if (start < 0) {
								start = 0;
								end = 0;
							}
							// With an empty selection, start equals end, so the tag is inserted at
							// the cursor and no text is removed.
							text.replace(start, end, img);
						}
					}
				}
			}
		} else {
			if (!ErrorHandler.handleError(activity, status, data)) {
				if (action == "upload") {
					ToastUtils.showCustomToastRes(activity,
							R.string.ex_upload_img_failure);
				}
			}
		}
	}
}
