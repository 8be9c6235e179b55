/*
 * Builds an Entry from an answer or question summary and hands it to DialogUtil.showShareMenu.
 * Only non-empty fields are copied, so the others keep whatever Entry starts with.
 */
package com.alsario.alsario.util;

import android.content.Context;
import android.text.TextUtils;

import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.Entry;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.view.DialogUtil;

public final class FeedShareHelper {
	public static void shareAnswer(Context context, AnswerSummary answer,
			boolean isPrivate) {
		Entry entry = new Entry();
		if (!TextUtils.isEmpty(answer.questionTitle)) {
			entry.label = answer.questionTitle;
		}
		if (!TextUtils.isEmpty(answer.answerContentShort)) {
			entry.key = answer.answerContentShort;
		}
		if (!TextUtils.isEmpty(answer.shareUrl)) {
			entry.hint = answer.shareUrl;
		}
		if (!TextUtils.isEmpty(answer.answerNickname)) {
			entry.value = answer.answerNickname;
		}
		// Answers pass 30 and questions 15, and the last argument is true only when isPrivate is
		// false.
		DialogUtil.showShareMenu(context, entry, 30,
				!isPrivate);
	}

	public static void shareQuestion(Context context,
			QuestionBrief questionBrief, boolean isPrivate) {
		Entry entry = new Entry();
		if (!TextUtils.isEmpty(questionBrief.questionTitle)) {
			entry.label = questionBrief.questionTitle;
		}
		if (!TextUtils.isEmpty(questionBrief.description)) {
			// Unlike an answer's key, a question's key is always set, to "" when there is no
			// description.
			entry.key = questionBrief.description;
		} else {
			entry.key = "";
		}
		if (!TextUtils.isEmpty(questionBrief.shareUrl)) {
			entry.hint = questionBrief.shareUrl;
		}
		DialogUtil.showShareMenu(context, entry, 15,
				!isPrivate);
	}
}
