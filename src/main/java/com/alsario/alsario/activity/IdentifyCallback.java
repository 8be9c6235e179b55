/*
 * Handles the verification screen's server replies. ErrorHandler.handleError sees every reply
 * first. Only when it returns false does the operation name decide what happens. A sent SMS or
 * email code starts the countdown. A verified code opens the next screen chosen by activity.mode:
 * modes 0 and 4 go to NewPwActivity, mode 1 to RegisterActivity, and modes 2 and 3 to
 * NewPhoneEmailActivity. The availability checks, checkAvailable and checkMobile, decide whether
 * to request a code. The account usually comes from phoneInput when it is filled and from
 * userNameInput otherwise, and country codes lose a leading "+".
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.ui.dialog.EasyAlertDialog;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.ToastUtils;

final class IdentifyCallback implements ResultCallback {
    final IdentifyActivity activity;

    IdentifyCallback(IdentifyActivity identifyActivity) {
        this.activity = identifyActivity;
    }

    @Override
    public final void onResult(String operate, int status, Object result) {
        // account starts as null. The branches that need it fill it from the two input fields.
        String account = null;
        // Everything below runs only when handleError returns false for this status and result.
        if (!ErrorHandler.handleError(this.activity, status, result)) {
            if (operate == "sendSmsCode") {
                // The countdown starts only when the SMS send returns 200.
                if (status == 200) {
                    IdentifyActivity.showCountdown(this.activity);
                }
            } else if (operate == "verifySmsCode") {
                if (status == 200) {
                    // Mode 0 passes the account and the entered code to NewPwActivity. The account
                    // is the phone field, or the user name when the phone field is empty. The
                    // email slot is null.
                    if (this.activity.mode == 0) {
                        String num;
                        account = null;
                        if (!TextUtils.isEmpty(this.activity.userNameInput.getText())) {
                            account = this.activity.userNameInput.getText().toString().toString();
                        }
                        if (!TextUtils.isEmpty(this.activity.phoneInput.getText())) {
                            num = this.activity.phoneInput.getText().toString();
                        } else {
                            num = account;
                        }
                        // One leading plus is stripped, so "+44" becomes "44". An empty or null
                        // code is passed on unchanged.
                        String areaNum = this.activity.countryCode;
                        if (!TextUtils.isEmpty(this.activity.countryCode) && areaNum.startsWith("+")) {
                            areaNum = areaNum.substring(1);
                        }
                        NewPwActivity.launch(this.activity, areaNum, num, null, this.activity.identifyInput.getText().toString());
                    } else if (this.activity.mode == 1) {
                        String areaNum2 = this.activity.countryCode;
                        if (!TextUtils.isEmpty(this.activity.countryCode) && areaNum2.startsWith("+")) {
                            areaNum2 = areaNum2.substring(1);
                        }
                        RegisterActivity.start(this.activity, areaNum2, this.activity.phoneInput.getText().toString(), this.activity.identifyInput.getText().toString());
                    } else if (this.activity.mode == 4) {
                        String num2;
                        String str = null;
                        if (!TextUtils.isEmpty(this.activity.userNameInput.getText())) {
                            str = this.activity.userNameInput.getText().toString();
                        }
                        if (!TextUtils.isEmpty(this.activity.phoneInput.getText())) {
                            num2 = this.activity.phoneInput.getText().toString();
                        } else {
                            num2 = str;
                        }
                        String areaNum = this.activity.countryCode;
                        if (!TextUtils.isEmpty(this.activity.countryCode) && areaNum.startsWith("+")) {
                            areaNum = areaNum.substring(1);
                        }
                        NewPwActivity.launch(this.activity, areaNum, num2, null, this.activity.identifyInput.getText().toString());
                    } else if (this.activity.mode == 2) {
                        // Mode 2 passes the raw country code, with its plus sign still there,
                        // together with the value 0.
                        NewPhoneEmailActivity.launch(this.activity, 0, this.activity.countryCode);
                    }
                }
            } else if (operate == "sendEmailCode") {
                if (status == 200) {
                    IdentifyActivity.showCountdown(this.activity);
                }
            } else if (operate == "verifyEmailCode") {
                if (status == 200) {
                    // For email, phoneInput overrides userNameInput when both are filled. The
                    // address goes in the email slot, and the area code and phone are null.
                    if (this.activity.mode == 0) {
                        String email = null;
                        if (!TextUtils.isEmpty(this.activity.userNameInput.getText())) {
                            email = this.activity.userNameInput.getText().toString();
                        }
                        if (!TextUtils.isEmpty(this.activity.phoneInput.getText())) {
                            email = this.activity.phoneInput.getText().toString();
                        }
                        NewPwActivity.launch(this.activity, null, null, email, this.activity.identifyInput.getText().toString());
                    } else if (this.activity.mode == 3) {
                        NewPhoneEmailActivity.launch(this.activity, 1, null);
                    }
                }
            } else if (operate == "checkAvailable") {
                // Only a 200 reply with a body is read. A code is sent only in mode 4 and only
                // when the returned uid is non-empty.
                if (status == 200 && result != null) {
                    String uid = ((JSONObject) result).getString("uid");
                    if (this.activity.mode == 4 && !TextUtils.isEmpty(uid)) {
                        if (!TextUtils.isEmpty(this.activity.userNameInput.getText())) {
                            account = this.activity.userNameInput.getText().toString();
                        }
                        if (!TextUtils.isEmpty(this.activity.phoneInput.getText())) {
                            account = this.activity.phoneInput.getText().toString();
                        }
                        String countryCode = this.activity.countryCode;
                        if (!TextUtils.isEmpty(this.activity.countryCode) && countryCode.startsWith("+")) {
                            countryCode = countryCode.substring(1);
                        }
                        // Only an account that is all digits gets an SMS. Any other account sends
                        // nothing here.
                        if (!TextUtils.isEmpty(account) && IdentifyActivity.isAllDigits(account)) {
                            if (account.contains(" ")) {
                                ToastUtils.showCustomToast(this.activity, this.activity.getString(R.string.password_have_space_str));
                            } else {
                                // Here the countdown starts before the SMS request. In the
                                // checkMobile branch the request is sent first.
                                IdentifyActivity.showCountdown(this.activity);
                                PassportManager.getInstance().sendSmsCode("sendSmsCode", account, countryCode, this.activity.callback);
                            }
                        }
                    }
                }
            } else if (operate == "checkMobile") {
                if (status == 200) {
                    // On a 200 reply, mode 0 shows the not-registered message and stops. Every
                    // other mode requests a code for the account.
                    if (this.activity.mode == 0) {
                        ToastUtils.showCustomToast(this.activity, this.activity.getString(R.string.no_register_phone_str));
                    } else {
                        account = null;
                        if (!TextUtils.isEmpty(this.activity.userNameInput.getText())) {
                            account = this.activity.userNameInput.getText().toString();
                        }
                        if (!TextUtils.isEmpty(this.activity.phoneInput.getText())) {
                            account = this.activity.phoneInput.getText().toString();
                        }
                        String countryCode = this.activity.countryCode;
                        if (!TextUtils.isEmpty(this.activity.countryCode) && countryCode.startsWith("+")) {
                            countryCode = countryCode.substring(1);
                        }
                        if (!TextUtils.isEmpty(account)) {
                            // An account that isEmail accepts gets an email code, and an all-digit
                            // account gets an SMS. Anything else sends nothing.
                            if (IdentifyActivity.isEmail(account)) {
                                PassportManager.getInstance().sendEmailCode("sendEmailCode", account, this.activity.callback);
                            } else if (IdentifyActivity.isAllDigits(account)) {
                                if (account.contains(" ")) {
                                    ToastUtils.showCustomToast(this.activity, this.activity.getString(R.string.password_have_space_str));
                                } else {
                                    PassportManager.getInstance().sendSmsCode("sendSmsCode", account, countryCode, this.activity.callback);
                                    IdentifyActivity.showCountdown(this.activity);
                                }
                            }
                        }
                    }
                } else if (status == -104 && result != null) {
                    String msg = ((JSONObject) result).getString("reason");
                    if (!TextUtils.isEmpty(msg) && msg.equals("used")) {
                        // In mode 1 a dialog offers to log in with this phone
                        // (LoginRedirectClickListener) or to change it (ChangePhoneClickListener).
                        // The dialog is shown only while the activity is not finishing.
                        if (this.activity.mode == 1) {
                            EasyAlertDialog easyAlertDialog = new EasyAlertDialog(this.activity);
                            easyAlertDialog.setMessage(this.activity.getString(R.string.duplicate_phone_str));
                            easyAlertDialog.setMessageVisible(true);
                            easyAlertDialog.addPositiveButton(this.activity.getString(R.string.to_login_str), new LoginRedirectClickListener(this, easyAlertDialog));
                            easyAlertDialog.addNegativeButton(this.activity.getString(R.string.change_phone_str), new ChangePhoneClickListener(this, easyAlertDialog));
                            if (!this.activity.isFinishing()) {
                                easyAlertDialog.show();
                            }
                        } else if (this.activity.mode == 0 || this.activity.mode == 4) {
                            account = null;
                            if (!TextUtils.isEmpty(this.activity.userNameInput.getText())) {
                                account = this.activity.userNameInput.getText().toString();
                            }
                            if (!TextUtils.isEmpty(this.activity.phoneInput.getText())) {
                                account = this.activity.phoneInput.getText().toString();
                            }
                            String num3 = this.activity.countryCode;
                            if (!TextUtils.isEmpty(this.activity.countryCode) && num3.startsWith("+")) {
                                num3 = num3.substring(1);
                            }
                            if (!TextUtils.isEmpty(account)) {
                                if (IdentifyActivity.isEmail(account)) {
                                    PassportManager.getInstance().sendEmailCode("sendEmailCode", account, this.activity.callback);
                                } else if (IdentifyActivity.isAllDigits(account)) {
                                    if (account.contains(" ")) {
                                        ToastUtils.showCustomToast(this.activity, this.activity.getString(R.string.password_have_space_str));
                                    } else {
                                        PassportManager.getInstance().sendSmsCode("sendSmsCode", account, num3, this.activity.callback);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
