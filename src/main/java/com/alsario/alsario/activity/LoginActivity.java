/*
 * Builds the login form, hands each field and link to a small listener object that holds this
 * activity, and sends the account and password through PassportManager once attemptLogin has
 * checked them. The account field can be prefilled from the KEY_PHONE extra that launchWithPhone
 * sets. Sign-in starts disabled, and setSignInEnabled lets the package's listener classes switch
 * it. The activity is registered with EventBus from onCreate until onDestroy; in that span an
 * EVT_FINISH_ACTIVITY KeyValue closes it.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alsario.alsario.R;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 登录页: account (phone or e-mail) and password; links to forgotten password (identify mode 0),
 * registration (identify mode 1) and the international phone login.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Intent extra key that launchWithPhone writes and onCreate reads; both sides must use this
     * same constant.
     */
    private static final String KEY_PHONE = "key_phone";

    /**
     * These view references are assigned in onCreate and are null before it; of the methods here,
     * only setSignInEnabled checks for that.
     */
    EditText accountInput;
    EditText passwordInput;
    ImageView passwordToggle;
    Button signInButton;
    /**
     * The password starts masked; PasswordVisibilityClickListener flips it.
     */
    boolean passwordHidden = true;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * clearTask true (after logout) makes login the only screen of the task.
     */
    public static void launchWithFlags(Context context, boolean clearTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK. Without
        // clearTask the screen is pushed on top of the current stack.
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens login with the account field filled with the given phone number.
     */
    public static void launchWithPhone(Context context, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        context.startActivity(intent);
    }

    /**
     * Shows the app logo in the given view; a null view is ignored.
     */
    public static void setupLogo(View logoView) {
        if (logoView != null) {
            logoView.setBackgroundResource(R.mipmap.bg_auth_logo);
        }
    }

    final void setSignInEnabled(boolean enabled) {
        // With the null check, a call made before onCreate has found the button does nothing
        // instead of throwing.
        if (signInButton != null) {
            signInButton.setEnabled(enabled);
        }
    }

    /**
     * Checks the form and sends passport/login; LoginResultListener handles the reply.
     */
    final void attemptLogin() {
        // The account is trimmed, so whitespace alone counts as empty. The password is used as
        // typed, so spaces count toward its length.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showCustomToast(this, getString(R.string.input_email_phone_str));
            accountInput.requestFocus();
            return;
        }
        // Six characters is the minimum: "abc12" (5) gets a toast and focus returns to the field,
        // while "abc123" passes. No upper limit is checked here.
        if (password.length() < 6) {
            ToastUtils.showCustomToast(this, getString(R.string.password_short_str));
            passwordInput.requestFocus();
            return;
        }
        // The keyboard is hidden and progress shown before the asynchronous call.
        // LoginResultListener gets this activity so it can react to the reply.
        toggleKeyboard(false);
        showProgress(true);
        PassportManager.getInstance().login(account, password, null, new LoginResultListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initHeader();
        setBackIcon();
        setTitleText("登录");

        accountInput = (EditText) findViewById(R.id.user_name);
        passwordInput = (EditText) findViewById(R.id.password);
        passwordToggle = (ImageView) findViewById(R.id.password_show);
        signInButton = (Button) findViewById(R.id.email_sign_in_button);

        String phone = getIntent().getStringExtra(KEY_PHONE);
        // A missing or empty extra leaves the account field as the layout defines it.
        if (!TextUtils.isEmpty(phone)) {
            accountInput.setText(phone);
        }
        // The field is masked from the start, which matches the initial passwordHidden = true.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
        passwordInput.addTextChangedListener(new LoginInputWatcher(this));
        passwordToggle.setOnClickListener(new PasswordVisibilityClickListener(this));
        signInButton.setOnClickListener(new LoginClickListener(this));
        setSignInEnabled(false);

        findViewById(R.id.forgetPw).setOnClickListener(new LoginRegisterClickListener(this));
        findViewById(R.id.tv_register).setOnClickListener(new LoginVerifyClickListener(this));
        findViewById(R.id.tv_global_phone).setOnClickListener(new LoginGlobalPhoneClickListener(this));

        // This must stay paired with the unregister in onDestroy; otherwise EventBus keeps a
        // reference to the destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Another screen that finished a login or registration closes this one.
     */
    public void onEventMainThread(KeyValue event) {
        // With the constant first, an event whose key is null simply fails the test.
        if ("EVT_FINISH_ACTIVITY".equals(event.key)) {
            finish();
        }
    }
}
