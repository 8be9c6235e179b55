/*
 * Hides the duplicate-question tips layout on click; sameQuestionId is left unchanged.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class AskHideClickListener implements View.OnClickListener {
	final AskActivty activity;

	AskHideClickListener(AskActivty activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.tipsLayout.setVisibility(View.GONE);
	}
}
