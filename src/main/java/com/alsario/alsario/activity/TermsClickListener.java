/*
 * Opens the user terms page in the in-app web view activity with a fixed title when clicked.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class TermsClickListener implements View.OnClickListener {
    final IdentifyActivity activity;

    TermsClickListener(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomWebViewActivty.launch(activity, "app.service.example/terms.html", "用户协议");
    }
}
