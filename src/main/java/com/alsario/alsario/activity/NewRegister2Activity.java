/*
 * Second registration step: it receives the password, phone and nation from the previous step as
 * intent extras and shows a countdown hint for resending the verification code. startCountdown
 * marks a resend as pending, shows the hint and posts countdownRunnable one second later on a
 * Handler created with the activity. The runnable and resetResending share remainingSeconds and
 * resending with this class. Listener helpers handle resend clicks, the next button and input
 * watching, and an EVT_FINISH_REGISTER_ACTIVITY event closes the screen.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 注册第二步
 */
public class NewRegister2Activity extends BaseActivity
{
    TextView msgView;
    private TextView identifyErrorView;
    private LinearLayout msgLayout;
    EditText identifyInput;
    View identifyLine;
    private RelativeLayout nextButton;

    /**
     * Starting value of the countdown in seconds; each new instance copies it into
     * remainingSeconds when it is constructed.
     */
    static int COUNTDOWN_SECONDS = 60;
    static public void start(Context context, String password, String phone, String nation)
    {
        Intent intent = new Intent(context, NewRegister2Activity.class);
        intent.putExtra("KEY_PASSWORD", password);
        intent.putExtra("KEY_PHONE", phone);
        intent.putExtra("KEY_NATION", nation);
        context.startActivity(intent);
    }

    static void showMessage(NewRegister2Activity activity, String message)
    {
        ToastUtils.show(activity, message);
    }

    /**
     * Clears the pending-resend flag and always returns false, so a caller can use it directly as
     * its boolean result.
     */
    static boolean resetResending(NewRegister2Activity activity)
    {
        activity.resending = false;
        return false;
    }

    public static boolean isDigits(final String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = str.length(); --i>=0;) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    String phone;
    String nation;
    String password;
    int remainingSeconds = COUNTDOWN_SECONDS;
    /**
     * Set by startCountdown and cleared only by resetResending.
     */
    boolean resending = false;
    Handler handler = new Handler();
    Runnable countdownRunnable = new Register2CountdownTask(this);
    ResultCallback listener = new Register2Callback(this);

    final void startCountdown()
    {
        resending = true;
        showResendHint();
        if (handler != null)
        {
            // The first tick comes one second after the hint is shown, so the hint starts at the
            // full remainingSeconds, for example 60s.
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    final void showResendHint()
    {
        if (msgLayout != null)
        {
            msgLayout.setVisibility(View.VISIBLE);
        }
        if (msgView != null)
        {
            msgView.setVisibility(View.VISIBLE);
            // The remaining seconds are appended in parentheses, e.g. "(60s)" on the first
            // display.
            String content = "\u5982\u679c\u5c1a\u672a\u6536\u5230, \u8bf7\u7a0d\u7b49\u4e00\u4f1a " + "(" + remainingSeconds + "s" + ")";
            msgView.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register2);
        identifyInput = (EditText) findViewById(R.id.et_identify);
        identifyLine = findViewById(R.id.identify_line);
        nextButton = (RelativeLayout) findViewById(R.id.next_button);
        msgView = (TextView) findViewById(R.id.tv_msg);
        msgLayout = (LinearLayout) findViewById(R.id.ll_msg);
        identifyErrorView = (TextView) findViewById(R.id.tv_identify_error);

        Intent intent = getIntent();
        String tmp = intent.getStringExtra("KEY_PASSWORD");
        // An empty or missing password extra leaves the field null instead of storing an empty
        // string.
        if (!TextUtils.isEmpty(tmp))
        {
            password = tmp;
        }
        // Phone and nation are stored as given, with no empty or null check.
        phone = intent.getStringExtra("KEY_PHONE");
        nation = intent.getStringExtra("KEY_NATION");

        initHeader();
        setLeftIcon(R.mipmap.prev);
        EventBus.getDefault().register(this);
        // Runs before the resend click listener is attached, so the countdown is already running
        // on first display.
        startCountdown();

        if (msgView != null)
        {
            msgView.setOnClickListener(new Register2ResendClickListener(this));
        }
        nextButton.setOnClickListener(new Register2NextClickListener(this));
        identifyInput.addTextChangedListener(new Register2IdentifyWatcher(this));
        identifyInput.setOnFocusChangeListener(new Register2IdentifyFocusListener(this));
        LoginActivity.setupLogo(findViewById(R.id.tv_logo));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(KeyValue eventMessage)
    {
        // NewRegisterActivity reacts to the same key, so one posted event closes both registration
        // screens if both are still registered.
        if ("EVT_FINISH_REGISTER_ACTIVITY".equals(eventMessage.key))
        {
            finish();
        }
    }
}
