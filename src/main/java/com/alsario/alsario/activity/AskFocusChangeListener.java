/*
 * When the view gains focus, this hides the duplicate-question tips. When it loses focus, a title
 * check runs only while questionInfo is null.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class AskFocusChangeListener implements View.OnFocusChangeListener {
	final AskActivty activity;

	AskFocusChangeListener(AskActivty activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.tipsLayout.setVisibility(View.GONE);
		} else if (activity.questionInfo == null) {
			AskActivty.checkSameQuestion(activity);
		}
	}
}
