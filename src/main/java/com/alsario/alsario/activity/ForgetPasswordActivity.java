/*
 * Shows the password recovery screen, where the user types either a mobile number or an email
 * address depending on a mode flag passed at launch. onCreate reads the flag, registers with the
 * default EventBus, attaches the helper listeners and then applies the mode through
 * updateInputMode; onDestroy unregisters. Events delivered on the main thread either update the
 * shown country code or close the screen. The static helpers give the listener classes digit,
 * email and one-minute resend checks.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.ToastUtils;
import com.alsario.alsario.util.prefs.SettingsStore;

import de.greenrobot.event.EventBus;

public class ForgetPasswordActivity extends BaseActivity
{
    private TextView countryCodeView;
    EditText phoneInput;
    View phoneLine;
    private RelativeLayout nextButton;
    private TextView switchHint;
    private ImageView phoneIcon;
    private TextView phoneErrorView;

    /**
     * Default dialling prefix, replaced each time an EVT_UPDATE_COUNTRY_CODE event arrives with a
     * non-null value.
     */
    String countryCode = "+86";
    /**
     * True selects phone input and false selects email; it stays true when the launch intent
     * carries no flag.
     */
    boolean isMobile = true;
    ResultCallback listener = new ForgetPasswordCallback(this);

    public static void start(final Context context, final boolean isMobile)
    {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("KEY_IS_MOBILE", isMobile);
        context.startActivity(intent);
    }

    static void showMessage(ForgetPasswordActivity activity, String message)
    {
        ToastUtils.show(activity, message);
    }

    // A new code may be requested once a minute has passed since the last one for this account
    static boolean canSendCode(ForgetPasswordActivity activity, String account)
    {
        long sentTime = SettingsStore.getInstance(activity).getCodeSentTime(account);
        // Example: with a stored time T the result is false at T+59999 ms and true from T+60000 ms
        // on.
        return System.currentTimeMillis() - sentTime >= 60000L;
    }

    public static boolean isDigits(final String str)
    {
        // Null and empty both give false before the loop runs.
        if (TextUtils.isEmpty(str))
        {
            return false;
        }
        // Scans from the last character back and stops at the first non-digit, so "123a" fails at
        // once on 'a'.
        for (int i = str.length(); --i >= 0; )
        {
            if (!Character.isDigit(str.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    static boolean isEmail(String str)
    {
        // Only the presence of '@' is checked: "a@b" passes, "ab" fails, and null or empty gives
        // false.
        return !TextUtils.isEmpty(str) ? str.contains("@") : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        nextButton = (RelativeLayout) findViewById(R.id.next_button);
        switchHint = (TextView) findViewById(R.id.tv_btn);
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        phoneLine = findViewById(R.id.phone_line);
        phoneErrorView = (TextView) findViewById(R.id.tv_phone_error);
        phoneIcon = (ImageView) findViewById(R.id.ic_phone);

        Intent intent = getIntent();
        if (intent != null)
        {
            isMobile = intent.getBooleanExtra("KEY_IS_MOBILE", true);
        }

        // Paired with the unregister in onDestroy; without that call the destroyed screen would
        // stay on the bus and keep receiving events.
        EventBus.getDefault().register(this);

        initHeader();
        setLeftIcon(R.mipmap.close);

        countryCodeView.setOnClickListener(new ForgetCountryCodeListener(this));
        phoneInput.setOnFocusChangeListener(new ForgetPhoneFocusListener(this));
        switchHint.setOnClickListener(new ForgetSwitchModeListener(this));
        nextButton.setOnClickListener(new ForgetNextClickListener(this));
        phoneInput.addTextChangedListener(new ForgetPhoneWatcher(this));
        // Runs after the text watcher is attached, so the setText("") inside it reaches the
        // watcher like any other edit.
        updateInputMode();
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
                // The cast assumes the event value is a String; any other type throws
                // ClassCastException here.
                countryCode = (String) object;
                String text = "\u533a\u53f7 " + countryCode;
                countryCodeView.setText(text);
            }
        } else if ("EVT_FINISH_FORGET_PASSWORD_ACTIVITY".equals(eventMessage.key))
        {
            // Any code posting this key closes this activity.
            finish();
        }
    }

    /**
     * Each call clears the typed text, so switching modes discards what was entered; the country
     * code view shows only in phone mode, and the hint, input type, switch text and icon all
     * follow the mode.
     */
    final void updateInputMode()
    {
        if (isMobile)
        {
            countryCodeView.setVisibility(View.VISIBLE);
            phoneInput.setHint("\u624b\u673a\u53f7");
            phoneInput.setText("");
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            switchHint.setText("\u4f7f\u7528\u90ae\u7bb1\u627e\u56de");
            phoneIcon.setImageResource(R.mipmap.field_phone_active);
        } else
        {
            countryCodeView.setVisibility(View.GONE);
            phoneInput.setHint("\u90ae\u7bb1");
            phoneInput.setText("");
            phoneInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            switchHint.setText("\u4f7f\u7528\u624b\u673a\u627e\u56de");
            phoneIcon.setImageResource(R.mipmap.field_email_active);
        }
    }
}
