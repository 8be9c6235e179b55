/*
 * Handles clicks on the password-change screen. Two toggles show or hide the old and new password
 * fields, and the header action checks the input and submits the change. Each toggle flips the
 * activity's oldVisible or newVisible flag, which decides that field's next transformation.
 * Submission checks both fields, the new password's length and the network state, then queues a
 * Volley request whose success and error listeners report to the activity's resultCallback.
 */
package com.alsario.alsario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.LoginCallback;
import com.alsario.alsario.data.ChangePasswordErrorListener;
import com.alsario.alsario.data.ChangePasswordRequest;
import com.alsario.alsario.data.ChangePasswordSuccessListener;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.util.NetworkUtils;
import com.alsario.alsario.util.ToastUtils;

final class PasswordClickListener
  implements View.OnClickListener
{
  final PasswordActivty activity;

  PasswordClickListener(PasswordActivty activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.old_pw_show:
      // When the field is currently visible it gets the reveal transformation. The flag is flipped
      // afterwards, below.
      if (this.activity.oldVisible)
      {
        this.activity.oldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.activity.oldPasswordToggle.setImageResource(R.mipmap.action_reveal_grey);
      }
      else
      {
        this.activity.oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.activity.oldPasswordToggle.setImageResource(R.mipmap.action_reveal_green);
      }
      this.activity.oldVisible = !this.activity.oldVisible;
      // postInvalidate asks for a redraw so the new transformation shows.
      this.activity.oldPassword.postInvalidate();
      // keep the cursor at the end after switching the transformation
      if ((this.activity.oldPassword.getText() instanceof Spannable))
        Selection.setSelection(this.activity.oldPassword.getText(), this.activity.oldPassword.getText().length());
      break;
    case R.id.new_pw_show:
      // Same toggle as for the old password, driven by newVisible.
      if (this.activity.newVisible)
      {
        this.activity.newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.activity.newPasswordToggle.setImageResource(R.mipmap.action_reveal_grey);
      }
      else
      {
        this.activity.newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.activity.newPasswordToggle.setImageResource(R.mipmap.action_reveal_green);
      }
      this.activity.newVisible = !this.activity.newVisible;
      this.activity.newPassword.postInvalidate();
      if ((this.activity.newPassword.getText() instanceof Spannable))
        Selection.setSelection(this.activity.newPassword.getText(), this.activity.newPassword.getText().length());
      break;
    case R.id.tv_head_do:
      // Both fields must be non-empty before the length checks run. Otherwise the flow falls
      // through to the "cannot be empty" toast below.
      if ((!TextUtils.isEmpty(this.activity.oldPassword.getText())) && (!TextUtils.isEmpty(this.activity.newPassword.getText())))
      {
        // Only the new password is length-checked: 5 characters is too short, 6 through 32 pass,
        // and 33 is too long. The old password only needs to be non-empty.
        if (this.activity.newPassword.getText().length() < 6)
        {
          ToastUtils.showCustomToast(this.activity, "密码太短");
          break;
        }
        if (this.activity.newPassword.getText().length() > 32)
        {
          ToastUtils.showCustomToast(this.activity, "密码太长");
          break;
        }
        // An offline device gets a toast, and no request is sent.
        if (NetworkUtils.NetworkState.OFFLINE.equals(NetworkUtils.getNetworkState(this.activity)))
        {
          ToastUtils.showCustomToast(this.activity, "网络不给力,请稍候再试");
          break;
        }
        PassportManager passport = PassportManager.getInstance();
        String oldPassword = this.activity.oldPassword.getText().toString();
        String newPassword = this.activity.newPassword.getText().toString();
        LoginCallback callback = this.activity.resultCallback;
        // The request is assembled here from the base URL plus "passport/changePassword", with
        // ChangePasswordRequest carrying both passwords.
        String url = ApiUrls.getBaseUrl() + "passport/changePassword";
        com.android.volley.Request request = new ChangePasswordRequest(passport, url, new ChangePasswordSuccessListener(passport, callback), new ChangePasswordErrorListener(passport, callback), oldPassword, newPassword);
        // Volley can cancel queued requests by tag; this one is tagged "passport/login".
        request.setTag("passport/login");
        // The queue held by passport.store sends it, and the result reaches resultCallback
        // asynchronously.
        passport.store.addToQueue(request);
        break;
      }
      ToastUtils.showCustomToast(this.activity, "密码不能为空");
      break;
    default:
      break;
    }
  }
}
