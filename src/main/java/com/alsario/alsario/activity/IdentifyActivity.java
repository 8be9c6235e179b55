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
import com.alsario.alsario.util.KeyValue;

import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

/**
 * 验证码页: asks for a code sent by SMS or e-mail, then moves on according to the mode.
 *
 * <p>
 * mode 0 找回密码 (phone or e-mail); 1 手机注册; 2 验证当前手机 (before changing it);
 * 3 验证当前邮箱 (before changing it); 4 海外手机找回密码 (country code from the global phone login).
 * </p>
 */
public class IdentifyActivity extends BaseActivity {

    private static final String KEY_MODE = "key_mode";
    private static final String KEY_REAL_VALUE = "key_real_value";
    private static final String KEY_SHOWN_VALUE = "key_shown_value";
    private static final String KEY_NATION = "key_nation";

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Length of the verification-code countdown in seconds.
     */
    static int countdownSeconds = 60;

    int mode;
    /**
     * Dialing code shown next to the phone field, e.g. "+86"; sent without the "+".
     */
    String countryCode = "+86";
    String realPhone;
    String realEmail;

    EditText userNameInput;
    EditText phoneInput;
    EditText identifyInput;
    TextView identifyView;
    Button nextButton;
    private TextView countryCodeView;
    private View phoneLayout;
    private View protocolLayout;

    /**
     * Starts at the full length; showCountdown(IdentifyActivity) sets it back before each run.
     */
    int countdown = countdownSeconds;
    Handler handler = new Handler();
    Runnable countdownTask = new CountdownTask(this);
    ResultCallback callback = new IdentifyCallback(this);

    public static void launch(Context context, int mode) {
        Intent intent = new Intent(context, IdentifyActivity.class);
        intent.putExtra(KEY_MODE, mode);
        context.startActivity(intent);
    }

    /**
     * Registration opened from the splash screen; after it the main screen opens on Discover.
     */
    public static void launchDiscover(Context context) {
        // Sends the same intent as launch(context, 1).
        launch(context, 1);
    }

    /**
     * Modes 2 and 3: the code goes to the account's current phone or e-mail (realValue); the field
     * shows shownValue and cannot be edited.
     */
    public static void launchWithAccount(Context context, int mode, String realValue, String shownValue, String nation) {
        Intent intent = new Intent(context, IdentifyActivity.class);
        intent.putExtra(KEY_MODE, mode);
        intent.putExtra(KEY_REAL_VALUE, realValue);
        intent.putExtra(KEY_SHOWN_VALUE, shownValue);
        intent.putExtra(KEY_NATION, nation);
        context.startActivity(intent);
    }

    /**
     * Mode 4: forgotten password for a phone number with the given dialing code, e.g. "+1".
     */
    public static void launchWithCode(Context context, String countryCode) {
        Intent intent = new Intent(context, IdentifyActivity.class);
        intent.putExtra(KEY_MODE, 4);
        intent.putExtra(KEY_NATION, countryCode);
        context.startActivity(intent);
    }

    /**
     * Starts the countdown on the code button; a countdown already running starts over, so a
     * second call does not run two countdowns.
     */
    static void showCountdown(IdentifyActivity activity) {
        activity.handler.removeCallbacks(activity.countdownTask);
        activity.countdown = countdownSeconds;
        // The first tick is posted with no delay, so the button changes at once.
        activity.handler.post(activity.countdownTask);
    }

    /**
     * False for null or empty input; otherwise every character must be a digit.
     */
    static boolean isAllDigits(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only checks for an "@"; null or empty input returns false.
     */
    static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && str.contains("@");
    }

    /**
     * Full pattern check, unlike isEmail; null or empty input returns false.
     */
    static boolean isEmailValid(String str) {
        return !TextUtils.isEmpty(str) && EMAIL_PATTERN.matcher(str).matches();
    }

    /**
     * Disables the code button and shows the remaining seconds.
     */
    final void showCountdown() {
        if (identifyView != null) {
            identifyView.setEnabled(false);
            identifyView.setTextColor(getResources().getColor(R.color.color_btn_text));
            identifyView.setBackgroundResource(R.color.color_btn_grey);
            identifyView.setText(getResources().getString(R.string.get_identifying_code_time_str, countdown));
        }
    }

    /**
     * Also changes the label colour, so a disabled button looks different.
     */
    final void setEnableSubmit(boolean enabled) {
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
            if (enabled) {
                nextButton.setTextColor(getResources().getColor(R.color.color_6F5A0F));
            } else {
                nextButton.setTextColor(getResources().getColor(R.color.color_c1bcaa));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify);

        Intent intent = getIntent();
        // A missing mode falls back to 0, password recovery by phone or e-mail.
        mode = intent.getIntExtra(KEY_MODE, 0);
        String nation = intent.getStringExtra(KEY_NATION);
        if (!TextUtils.isEmpty(nation)) {
            // Always stored with a leading "+", so "1" becomes "+1". A missing or empty nation
            // keeps "+86".
            countryCode = nation.startsWith("+") ? nation : "+" + nation;
        }

        userNameInput = (EditText) findViewById(R.id.user_name);
        phoneLayout = findViewById(R.id.ll_phone);
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        identifyView = (TextView) findViewById(R.id.tv_identify);
        identifyInput = (EditText) findViewById(R.id.et_identify);
        nextButton = (Button) findViewById(R.id.next_button);
        protocolLayout = findViewById(R.id.ll_protocol);

        initHeader();
        identifyView.setText(getString(R.string.get_identifying_code_str));
        nextButton.setText("下一步");
        // Stays off until the code field's watcher turns it on.
        setEnableSubmit(false);
        countryCodeView.setText(countryCode);
        // Hidden by default; only registration shows the terms.
        protocolLayout.setVisibility(View.GONE);

        if (mode == 1 || mode == 4) {
            // A phone number with its dialing code.
            setTitleText(mode == 1 ? "手机注册" : "找回密码");
            userNameInput.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            // Only the phone modes offer the picker; its choice comes back as
            // EVT_UPDATE_COUNTRY_CODE.
            countryCodeView.setOnClickListener(new CountryPickerClickListener(this));
            if (mode == 1) {
                protocolLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_protocol).setOnClickListener(new TermsClickListener(this));
            }
        } else if (mode == 2 || mode == 3) {
            // The code goes to the account's current phone or e-mail, which is only shown.
            setTitleText(mode == 2 ? "验证手机" : "验证邮箱");
            if (mode == 2) {
                // The real value is kept apart from the shown one, which the field displays and
                // cannot be edited.
                realPhone = intent.getStringExtra(KEY_REAL_VALUE);
            } else {
                realEmail = intent.getStringExtra(KEY_REAL_VALUE);
            }
            userNameInput.setText(intent.getStringExtra(KEY_SHOWN_VALUE));
            userNameInput.setEnabled(false);
            phoneLayout.setVisibility(View.GONE);
        } else {
            // Mode 0 and any unknown mode: one free field that takes a phone number or an e-mail
            // address.
            setTitleText("找回密码");
            userNameInput.setHint(getString(R.string.input_email_phone_str));
            userNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            phoneLayout.setVisibility(View.GONE);
        }

        identifyView.setOnClickListener(new SendCodeClickListener(this));
        nextButton.setOnClickListener(new VerifyCodeClickListener(this));
        identifyInput.addTextChangedListener(new EnableSubmitTextWatcher(this));

        // Registered after every view the events touch has been found; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are dropped, so none runs after the screen is gone.
        handler.removeCallbacks(countdownTask);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(KeyValue event) {
        if ("EVT_UPDATE_COUNTRY_CODE".equals(event.key)) {
            // A null value leaves the current code in place.
            if (event.value != null) {
                countryCode = (String) event.value;
                countryCodeView.setText(countryCode);
            }
        } else if ("EVT_FINISH_ACTIVITY".equals(event.key)) {
            // Lets another screen close this one through the bus.
            finish();
        }
    }
}
