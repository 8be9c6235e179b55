/*
 * Routes clicks on the ask-question screen to topic selection, the anonymous toggle, the
 * same-question link and question submission.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;

/**
 * The same-question link opens the id saved in sameQuestionId by the title check.
 */
final class AskClickListener implements View.OnClickListener {
	/**
	 * State shared with the screen; sameQuestionId is read here but is written by
	 * AskRequestCallback.
	 */
	final AskActivty activity;

	AskClickListener(AskActivty activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_topic:
			ChooseTopicListActivity.start(activity);
			break;
		case R.id.ll_anonymous:
			AskActivty.toggleAnonymous(activity);
			break;
		case R.id.tv_same_question:
			QuestionActivity.startWithId(activity, activity.sameQuestionId);
			break;
		case R.id.tv_head_do:
			AskActivty.submitQuestion(activity);
			break;
		}
	}

}
