/*
 * Screen for entering a new phone number or email plus a verification code. The int extra under
 * key_from picks the title, hint and input type: 0 and 2 are the phone variants, 1 and 3 the email
 * variants. The click handlers on the code and next buttons and the watcher on the code field are
 * separate classes built with this activity. They work through its package-visible fields and
 * final helper methods. The countdown helpers share the countdown field, handler and
 * countdownTask, so startCountdown can grey out the code button and schedule countdownTask one
 * second later.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;

/**
 * 发送验证码页
 * 
 * <p>
 * type 0 表示修改手机; 1表示修改邮箱; 2表示新加手机; 3表示新加邮箱;
 * </p>
 * 
 */
public class NewPhoneEmailActivity extends BaseActivity {

    EditText userInput;
    Button nextButton;
    EditText codeInput;
    TextView codeButton;
    private View protocolLayout;
    String nation;
    int type;
    private static String keyFrom = "key_from";
    private static String keyNation = "key_nation";
    /**
     * Seconds shown in the code button label. The constructor seeds it from countdownSeconds, so
     * each new activity starts at 60.
     */
    int countdown;

    Handler handler = new Handler();
    /**
     * Start value shared by every instance. Because it is a mutable static, changing it affects
     * activities created afterwards.
     */
    static int countdownSeconds = 60;

    /**
     * Both helpers receive this activity when they are built, so they act on this instance's
     * fields.
     */
    Runnable countdownTask = new CountdownRunnable(this);

    ResultCallback listener = new NewPhoneEmailResponseListener(this);

    public NewPhoneEmailActivity() {
        countdown = countdownSeconds;
    }

    public static void launch(Context context, int from, String nation) {
        Intent intent = new Intent(context, NewPhoneEmailActivity.class);
        intent.putExtra(keyFrom, from);
        if (!TextUtils.isEmpty(nation)) {
            intent.putExtra(keyNation, nation);
        }
        context.startActivity(intent);
    }

    /**
     * Enabling also switches the text to the active colour, and disabling to the grey one. A null
     * nextButton, as before onCreate binds the views, is ignored.
     */
    final void setNextEnabled(boolean isEnable) {
        if (nextButton != null) {
            nextButton.setEnabled(isEnable);
            if (isEnable) {
                nextButton
                        .setTextColor(getResources().getColor(R.color.color_6F5A0F));
            } else {
                nextButton.setTextColor(getResources().getColor(
                        R.color.color_c1bcaa));
            }
        }
    }

    /**
     * Walks the string from the last character to the first and stops at the first non-digit. Null
     * or empty gives false, "0138" gives true and "13a" gives false. Character.isDigit also
     * accepts non-ASCII digits.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = str.length(); --i >= 0;) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Disables the code button and formats the current countdown value into
     * get_identifying_code_time_str, for example 60 on the first call. It does not change
     * countdown itself.
     */
    final void showCountdown() {
        if (codeButton != null) {
            codeButton.setEnabled(false);
            codeButton.setTextColor(getResources().getColor(R.color.color_btn_text));
            codeButton.setBackgroundResource(R.color.color_btn_grey);
            codeButton.setText(getResources().getString(
                              R.string.get_identifying_code_time_str,countdown));
        }
    }

    /**
     * Only checks for an "@", so "a@b" and even "@" pass, while null or empty fails.
     */
    static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) ? str.contains("@") : false;
    }

    // 显示倒计时并在一秒后继续
    final void startCountdown() {
        showCountdown();
        // Each call posts one more delayed run, so calling twice before the first run fires queues
        // two ticks.
        if (handler != null) {
            handler.postDelayed(countdownTask, 1000L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, the change-phone mode. A type outside 0 to 3 leaves
            // the title, hint and input type as the layout sets them.
            type = intent.getIntExtra(keyFrom, 0);
            nation = intent.getStringExtra(keyNation);
        }

        userInput = (EditText) findViewById(R.id.user_name);
        codeButton = (TextView) findViewById(R.id.tv_identify);
        codeInput = (EditText) findViewById(R.id.et_identify);
        nextButton = (Button) findViewById(R.id.next_button);
        protocolLayout = findViewById(R.id.ll_protocol);

        initHeader();
        // Next starts disabled and grey.
        setNextEnabled(false);
        protocolLayout.setVisibility(View.GONE);
        nextButton.setText("确定");

        if (type == 0) {
            setTitleText("修改手机验证");
            userInput.setHint("输入新的手机号");
            userInput.setInputType(InputType.TYPE_CLASS_PHONE);

        } else if (1 == type) {
            setTitleText("修改邮箱验证");
            userInput.setHint("输入新的邮箱");
            userInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (2 == type) {
            setTitleText("添加手机");
            userInput.setHint("输入手机号");
            userInput.setInputType(InputType.TYPE_CLASS_PHONE);
            nextButton.setText("确定");
        } else if (3 == type) {
            setTitleText("添加邮箱");
            userInput.setHint("输入邮箱");
            userInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            nextButton.setText("确定");
        }

        // Listeners are attached last, once type and nation are read and every view is bound.
        codeButton.setOnClickListener(new EmailOrMobileSubmitListener(this));
        nextButton.setOnClickListener(new SetEmailClickListener(this));
        codeInput.addTextChangedListener(new PhoneEmailInputWatcher(this));
    }
}
