/*
 * First registration screen: it collects a phone number and a password, with the country code
 * chosen elsewhere and sent back as an EventBus event. onCreate records whether the screen was
 * opened from the discover flow, masks the password, and wires focus, text and click listeners to
 * the inputs; onDestroy unregisters from the bus. The static helpers give the listener classes
 * toast output, phone-number checks and a one-minute resend window. Going back from the discover
 * flow first opens the main screen on tab 1, and an EVT_FINISH_REGISTER_ACTIVITY event closes this
 * screen.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.alsario.alsario.util.prefs.SettingsStore;

import de.greenrobot.event.EventBus;

public class NewRegisterActivity extends BaseActivity
{
    ImageView passwordIcon;
    ImageView phoneIcon;
    private ImageView logoView;
    private TextView protocolText;
    View phoneLine;
    View passwordLine;
    EditText phoneInput;
    private TextView phoneErrorView;
    EditText passwordInput;
    private TextView pwErrorView;
    ImageView passwordShow;
    private TextView countryCodeView;
    private RelativeLayout nextButton;
    
    /**
     * Default dialling prefix, replaced by each non-null EVT_UPDATE_COUNTRY_CODE value.
     */
    String countryCode = "+86";
    boolean isMobileMode = true;
    /**
     * Set only from the KEY_TO_DISCOVER extra, which startFromDiscover adds and start does not, so
     * a plain start leaves it false.
     */
    private boolean fromDiscover = false;

    ResultCallback listener = new RegisterCallback(this);

    public static void startFromDiscover(Context context)
    {
        Intent intent = new Intent(context, NewRegisterActivity.class);
        intent.putExtra("KEY_TO_DISCOVER", true);
        context.startActivity(intent);
    }

    static void showMessage(NewRegisterActivity activity, String message)
    {
        // Empty or null messages produce no toast.
        if (!TextUtils.isEmpty(message))
        {
            ToastUtils.show(activity, message);
        }
    }

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, NewRegisterActivity.class));
    }

    /**
     * Behaves the same as showMessage: empty or null messages are dropped.
     */
    static void showErrorMessage(NewRegisterActivity activity, String message)
    {
        if (!TextUtils.isEmpty(message))
        {
            ToastUtils.show(activity, message);
        }
    }

    // A new code may be requested once a minute has passed since the last one for this account
    static boolean canSendCode(NewRegisterActivity activity, String account)
    {
        long sentTime = SettingsStore.getInstance(activity).getCodeSentTime(account);
        // Example: with a stored time T the result is false up to T+59999 ms and true from T+60000
        // ms.
        return System.currentTimeMillis() - sentTime >= 60000L;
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
    public static boolean isValidPhone(final String phone)
    {
        // Needs exactly 11 digits whatever countryCode is: "13800138000" passes, while a 10-digit
        // value or one with '+' or spaces fails.
        if (TextUtils.isEmpty(phone) || !isDigits(phone) || phone.length() != 11)
        {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        if (fromDiscover)
        {
            // The main screen opens on tab 1 before super ends this one, so leaving from the
            // discover flow lands on that tab and not on the previous screen.
            MainActivity.startWithTab(this, 1);
        }
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        passwordLine = findViewById(R.id.password_line);
        phoneLine = findViewById(R.id.phone_line);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        passwordShow = (ImageView) findViewById(R.id.password_show);
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        phoneErrorView = (TextView) findViewById(R.id.tv_phone_error);
        pwErrorView = (TextView) findViewById(R.id.tv_pw_error);
        nextButton = (RelativeLayout) findViewById(R.id.next_button);
        phoneIcon = (ImageView) findViewById(R.id.ic_phone);
        passwordIcon = (ImageView) findViewById(R.id.ic_password);
        logoView = (ImageView) findViewById(R.id.tv_logo);

        Intent intent = getIntent();
        if (intent != null)
        {
            // A missing extra gives false.
            fromDiscover = intent.getBooleanExtra("KEY_TO_DISCOVER", false);
        }

        initHeader();
        setLeftIcon(R.mipmap.close);

        EventBus.getDefault().register(this);
        String content = getResources().getString(R.string.protocol_str);
        protocolText.setText(content);
        protocolText.getPaint().setAntiAlias(true);
        protocolText.setOnClickListener(new RegisterProtocolClickListener(this));
        phoneInput.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
        passwordInput.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        // Sets the default typeface explicitly, so the field is drawn in it while the
        // transformation method below masks the characters.
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        InputUtils.setupPasswordInput(passwordInput);
        passwordShow.setOnClickListener(new RegisterPasswordShowListener(this));
        countryCodeView.setOnClickListener(new RegisterCountryCodeListener(this));
        nextButton.setOnClickListener(new RegisterNextClickListener(this));
        phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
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
        if ("EVT_UPDATE_COUNTRY_CODE".equals(eventMessage.key))
        {
            Object object = eventMessage.value;
            if (object != null)
            {
                // The value is cast to String; a non-String value throws ClassCastException here.
                countryCode = (String) object;
                String text = "\u533a\u53f7 " + countryCode;
                countryCodeView.setText(text);
            }
        } else if ("EVT_FINISH_REGISTER_ACTIVITY".equals(eventMessage.key))
        {
            // Shares this key with NewRegister2Activity, so one event closes both registration
            // steps.
            finish();
        }
    }
}
