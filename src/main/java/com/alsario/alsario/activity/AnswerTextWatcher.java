/*
 * Watches the answer content field. onTextChanged records where the last change began and how many
 * characters it added. afterTextChanged then passes that range to HtmlUtils so images are rendered
 * in the edited part.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alsario.alsario.util.HtmlUtils;

final class AnswerTextWatcher implements TextWatcher {
	private int changeCount;
	private int changeStart;
	final AnswerQuestionActivty activity;

	AnswerTextWatcher(AnswerQuestionActivty activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		HtmlUtils.loadHtmlImages(activity, s, activity.contentEdit, changeStart, changeCount);
		// When editing an existing answer, its bold ranges are applied once, to the first text set.
		if ((activity.canUpload) && (activity.answer != null)) {
			HtmlUtils.applyBoldSpans(s, activity.imageIndexMap);
			AnswerQuestionActivty.disableUpload(activity);
		}

		// Removing the watcher and then adding it again leaves it registered exactly once on the
		// field.
		activity.contentEdit.removeTextChangedListener(this);
		activity.contentEdit.addTextChangedListener(this);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		changeStart = start;
		changeCount = count;
	}

}
