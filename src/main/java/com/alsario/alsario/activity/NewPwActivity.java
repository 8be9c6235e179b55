/*
 * Screen for entering a new password after verification. launch carries nation, mobile, email and
 * code as extras. onCreate reads them back into package-visible fields where the listener classes
 * built with this activity can reach them. togglePasswordVisibility swaps the field between plain
 * and masked text. onCreate calls it once, so the field starts in plain text.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;

/**
 * 新密码页
 */
public class NewPwActivity extends BaseActivity {

    /**
     * When true, the next toggle reveals the text. It starts true, and the single toggle in
     * onCreate leaves it false with the password shown.
     */
    private boolean passwordVisible = true;
    private ImageView showPasswordView;
    EditText passwordInput;
    private Button signInButton;
    String nation, mobile, email, verifyCode;
    ResultCallback listener = new NewPwResponseListener(this);

    /**
     * Each extra is put only when non-empty, so an empty string and null both read back as null in
     * onCreate.
     */
    public static void launch(Context context, String nation, String mobile,
            String email, String code) {
        Intent intent = new Intent(context, NewPwActivity.class);
        if (!TextUtils.isEmpty(nation)) {
            intent.putExtra("key_nation", nation);
        }
        if (!TextUtils.isEmpty(mobile)) {
            intent.putExtra("key_mobile", mobile);
        }
        if (!TextUtils.isEmpty(code)) {
            intent.putExtra("key_verify_code", code);
        }
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra("key_email", email);
        }
        context.startActivity(intent);
    }

    /* 切换密码是否可见 */
    final void togglePasswordVisibility() {
        if (passwordVisible) {
            passwordInput
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            showPasswordView.setImageResource(R.mipmap.action_reveal_grey);
        } else {
            passwordInput
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            showPasswordView.setImageResource(R.mipmap.action_reveal_green);
        }
        // Flipped after the switch, so the flag always tells what the next call will do.
        passwordVisible = !passwordVisible;
        // Requests a redraw so the new transformation shows.
        passwordInput.postInvalidate();
        // 切换后将EditText光标置于最后
        Editable pwd = passwordInput.getText();
        // Puts the cursor after the last character, for example at position 8 for an 8-character
        // password. An EditText's editable text is normally a Spannable, so this branch runs.
        if (pwd instanceof Spannable) {
            Selection.setSelection(passwordInput.getText(), passwordInput
                    .getText().length());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pw);
        Intent intent = getIntent();
        if (intent != null) {
            nation = intent.getStringExtra("key_nation");
            mobile = intent.getStringExtra("key_mobile");
            email = intent.getStringExtra("key_email");
            verifyCode = intent.getStringExtra("key_verify_code");
        }
        passwordInput = (EditText) findViewById(R.id.et_new_pw);
        showPasswordView = (ImageView) findViewById(R.id.password_show);
        signInButton = (Button) findViewById(R.id.sign_in_button);

        initHeader();
        // This one toggle sets the starting state: plain text with the grey icon.
        togglePasswordVisibility();
        showPasswordView.setOnClickListener(new NewPwBackClickListener(this));
        signInButton.setOnClickListener(new NewPwSubmitClickListener(this));
        setTitleText(getString(R.string.new_pw_str));
    }
}
