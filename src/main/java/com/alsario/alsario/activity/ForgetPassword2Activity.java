/*
 * Second step of resetting a password: the user enters a code and a new password for the phone or
 * email passed from the previous screen. onCreate binds the views and picks phone or email mode.
 * It then starts a resend countdown that ticks through a Handler and attaches listeners and
 * callbacks from separate classes, each built with this activity. The screen finishes itself when
 * the EVT_FINISH_FORGET_PASSWORD_ACTIVITY event arrives on the default EventBus.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.InputUtils;
import com.alsario.alsario.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ForgetPassword2Activity extends BaseActivity {

    String phone, email, nation;
    /**
     * Starting value for the countdown. Each new activity copies it into countdown when it is
     * constructed.
     */
    static int countdownSeconds = 60;
    EditText codeInput, passwordInput;
    ImageView passwordShowButton;
    TextView msgText;
    View codeLine, passwordLine;
    private ImageView codeIcon;
    private ImageView passwordIcon;

    public static void start(Context context, String phone, String nation, String email) {
        Intent intent = new Intent(context, ForgetPassword2Activity.class);
        intent.putExtra("KEY_PHONE", phone);
        intent.putExtra("KEY_EMAIL", email);
        intent.putExtra("KEY_NATION", nation);
        context.startActivity(intent);
    }

    /**
     * Null or empty messages are ignored; showMessage and showTip behave the same way.
     */
    static void showMessage(ForgetPassword2Activity activity, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(activity, message);
        }
    }

    static void showTip(ForgetPassword2Activity activity, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(activity, message);
        }
    }

    /**
     * Clears counting and always returns false.
     */
    static boolean stopCounting(ForgetPassword2Activity activity) {
        activity.counting = false;
        return false;
    }

    /**
     * A non-empty string counts as an email when it contains '@': "a@b" is true and "ab" is false.
     * Null or "" is false.
     */
    static boolean isEmail(String string) {
        return !TextUtils.isEmpty(string) ? string.contains("@") : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password2);
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("KEY_PHONE");
            nation = intent.getStringExtra("KEY_NATION");
            email = intent.getStringExtra("KEY_EMAIL");
            // A non-empty email switches the screen to email mode, which changes the icon shown
            // for the code field.
            if (!TextUtils.isEmpty(email)) {
                isPhoneMode = false;
            }
        }
        codeInput = (EditText) findViewById(R.id.et_code);
        passwordInput = (EditText) findViewById(R.id.et_password);
        nextButton = (RelativeLayout) findViewById(R.id.next_button);
        msgText = (TextView) findViewById(R.id.tv_msg);
        passwordShowButton = (ImageView) findViewById(R.id.password_show);
        codeLine = findViewById(R.id.code_line);
        passwordLine = findViewById(R.id.password_line);
        codeIcon = (ImageView) findViewById(R.id.ic_code);
        passwordIcon = (ImageView) findViewById(R.id.ic_password);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initHeader();
        setLeftIcon(R.mipmap.prev);
        // Starts with the code field's icon active, since the password field has no focus yet.
        updateFieldIcons(false);
        passwordShowButton.setOnClickListener(new PasswordShowClickListener(this));
        // The countdown begins as soon as the screen opens.
        startCountdown();
        if (msgText != null)
            msgText.setOnClickListener(new ResendCodeClickListener(this));
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               updateFieldIcons(hasFocus);
            }
        });
        // The typeface is set explicitly, and then the text is masked with the password
        // transformation.
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        InputUtils.moveCursorToEnd(passwordInput);
        nextButton.setOnClickListener(new ForgetPasswordNextClickListener(this));
        LoginActivity.setupLogo(findViewById(R.id.tv_logo));
    }

    ResultCallback requestCallback = new ForgetPassword2Callback(this);

    /**
     * Copied from countdownSeconds at construction, so every screen starts at 60.
     */
    int countdown = countdownSeconds;
    boolean canResend = true, counting = false;
    /**
     * Created on the thread that constructs the activity, which is the main thread, so
     * countdownTask runs there.
     */
    Handler handler = new Handler();
    Runnable countdownTask = new ForgetPasswordCountdownRunnable(this);

    boolean isPhoneMode = true;

    /**
     * @param focus 输入框是否有焦点
     */
    private void updateFieldIcons(boolean focus){
        // When the password field has focus, the password icon is highlighted and the code field
        // shows its plain phone or email icon. Without focus, the code icon is highlighted and the
        // password icon is plain.
        if(focus) {
            if (isPhoneMode) {
                codeIcon.setImageResource(R.mipmap.field_phone);
                passwordIcon.setImageResource(R.mipmap.field_password_active);
            } else {
                codeIcon.setImageResource(R.mipmap.field_email);
                passwordIcon.setImageResource(R.mipmap.field_password_active);
            }
        }
        else {
            if (isPhoneMode) {
                codeIcon.setImageResource(R.mipmap.field_phone_active);
                passwordIcon.setImageResource(R.mipmap.field_password);
            } else {
                codeIcon.setImageResource(R.mipmap.field_email_active);
                passwordIcon.setImageResource(R.mipmap.field_password);
            }
        }
    }

    /**
     * Checks from the last character backwards and stops at the first non-digit. "0123" is true,
     * "12a" fails at the first check, and null or "" is false. Character.isDigit also accepts
     * non-ASCII digits.
     */
    public static boolean isAllDigits(String string) {
        boolean b = false;
        if (!TextUtils.isEmpty(string)) {
            int length = string.length();
            while (--length >= 0) {
                if (!Character.isDigit(string.charAt(length)))
                    return b;
            }
            return true;
        }
        return b;
    }

    /**
     * Marks the countdown as running, shows the current number, then schedules countdownTask one
     * second later. With no handler, only the text is shown.
     */
    final void startCountdown() {
        counting = true;
        updateCountdownText();
        if (handler == null)
            return;
        handler.postDelayed(countdownTask, 1000);
    }

    final void updateCountdownText() {
        if (msgText != null)
            msgText.setVisibility(View.VISIBLE);
        if (msgText != null) {
            msgText.setVisibility(View.VISIBLE);
            // With countdown 60 this ends in "(60s)"; the message asks the user to wait a moment
            // if the code has not arrived.
            msgText.setText("如果尚未收到, 请稍等一会" + " (" + countdown + "s)");
        }
    }

    public void onEventMainThread(KeyValue eventMessage) {
        if ("EVT_FINISH_FORGET_PASSWORD_ACTIVITY".equals(eventMessage.key))
            finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events to this screen before the base teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private RelativeLayout nextButton;

}
