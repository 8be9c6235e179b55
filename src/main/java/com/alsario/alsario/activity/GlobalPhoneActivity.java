/*
 * Signs in with a phone number, a password and a country dialing code. The country code shown in
 * its view is replaced through EventBus, where onEventMainThread applies EVT_UPDATE_COUNTRY_CODE
 * events. Registration in onCreate is paired with unregistration in onDestroy. Listener objects
 * are attached to the views. login validates the fields and hands them to PassportManager, whose
 * result goes to loginCallback.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.LoginCallback;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.util.KeyValue;

import de.greenrobot.event.EventBus;

public class GlobalPhoneActivity extends BaseActivity {
    private EditText phoneEdit;
    EditText passwordEdit;
    ImageView passwordToggle;
    private View forgetPasswordView;
    TextView countryCodeView;
    boolean passwordHidden = true;
    private Button signInButton;
    LoginCallback loginCallback = new GlobalPhoneLoginCallback(this);

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GlobalPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_global_phone);
        phoneEdit = (EditText) findViewById(R.id.et_usertel);
        passwordEdit = (EditText) findViewById(R.id.password);
        passwordToggle = (ImageView) findViewById(R.id.password_show);
        forgetPasswordView = findViewById(R.id.forgetPw);
        signInButton = (Button) findViewById(R.id.email_sign_in_button);
        countryCodeView = (TextView) findViewById(R.id.edt_chosed_country_num);
        initHeader();
        setTitleText(getString(R.string.global_phone_login));

        countryCodeView.setOnClickListener(new OpenCountryListClickListener(this));
        forgetPasswordView.setOnClickListener(new IdentifySubmitClickListener(this));
        passwordToggle.setOnClickListener(new PasswordToggleClickListener(this));
        passwordEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));

        signInButton.setOnClickListener(new SubmitClickListener(this));

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public final void login() {
        phoneEdit.setError(null);
        passwordEdit.setError(null);

        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        View focusView = null;
        boolean cancel = false;
        // A non-empty password shorter than 6 characters fails, while an empty one passes this
        // check: "12345" fails, "" and "123456" pass.
        if (!TextUtils.isEmpty(password) && !(password.length() >= 6 ? true : false)) {
            focusView = passwordEdit;
            cancel = true;
        }

        // Checked after the password, so when both fail, focus goes to the phone field.
        if (TextUtils.isEmpty(phone)) {
            focusView = phoneEdit;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgress(true);
            // The request is sent only when the country-code view has text, and a leading "+" is
            // dropped, e.g. "+44" becomes "44".
            if (!TextUtils.isEmpty(countryCodeView.getText())) {
                String code = countryCodeView.getText().toString();
                if (!TextUtils.isEmpty(countryCodeView.getText().toString()) && code.startsWith("+")) {
                    code = code.substring(1);
                }
                PassportManager.getInstance().login(phone, password, code, loginCallback);
            }
        }
    }

    public void onEventMainThread(KeyValue event) {
        // 修改最新的国家
        if ("EVT_UPDATE_COUNTRY_CODE".equals(event.key)) {
            if (event.value != null) {
                String code = (String) event.value;
                countryCodeView.setText(code);
            }
        }
    }

}
