/*
 * Recomputes whether the identify screen's submit action is enabled on each text-change callback.
 * Submit needs nextButton to carry text and identifyInput to hold at least four characters.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class EnableSubmitTextWatcher implements TextWatcher {
    final IdentifyActivity activity;

    EnableSubmitTextWatcher(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // beforeTextChanged sees the text as it was before the edit, so typing the fourth
        // character still disables submit here. The two later callbacks see the new text and
        // settle the final state.
        if (!TextUtils.isEmpty(activity.nextButton.getText()) && !TextUtils.isEmpty(activity.identifyInput.getText()) && activity.identifyInput.getText().length() >= 4){
            activity.setEnableSubmit(true);
        }
        else{
            activity.setEnableSubmit(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(activity.nextButton.getText()) && !TextUtils.isEmpty(activity.identifyInput.getText()) && activity.identifyInput.getText().length() >= 4){
            activity.setEnableSubmit(true);
        }
        else{
            activity.setEnableSubmit(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty nextButton label keeps submit disabled whatever is typed into identifyInput.
        if (!TextUtils.isEmpty(activity.nextButton.getText()) && !TextUtils.isEmpty(activity.identifyInput.getText()) && activity.identifyInput.getText().length() >= 4){
            activity.setEnableSubmit(true);
        }
        else{
            activity.setEnableSubmit(false);
        }
    }
}
