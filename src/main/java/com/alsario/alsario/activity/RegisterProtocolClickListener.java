/*
 * Opens the terms page in CustomWebViewActivty with a fixed address and the title 用户协议. Nothing in
 * the registration form is read or changed.
 */
package com.alsario.alsario.activity;

import android.view.View;

/**
 * Opens the terms page from the first registration step.
 */
final class RegisterProtocolClickListener implements View.OnClickListener {
    final NewRegisterActivity activity;

    RegisterProtocolClickListener(NewRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomWebViewActivty.launch(activity, "app.service.example/terms.html", "用户协议");
    }
}
