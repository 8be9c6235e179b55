/*
 * Opens the answer screen for the second answer shown in a PersonAdapter row, using the adapter's
 * host context. A tap on an answer whose id is empty does nothing.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.activity.AnswerActivity;
import com.alsario.alsario.model.Answer;

final class SecondAnswerClickListener implements View.OnClickListener {

    private final PersonAdapter adapter;

    /**
     * The second answer of the user that was bound when this listener was created.
     */
    private final Answer answer;

    SecondAnswerClickListener(PersonAdapter adapter, Answer bind) {
        this.adapter = adapter;
        this.answer = bind;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(answer.id)) {
            AnswerActivity.start(adapter.hostContext, answer.id);
        }
    }
}
