/*
 * Screen for changing the password, with old and new password fields and an action button in the
 * header. All three clickable views share one PasswordClickListener. A PasswordCallback, typed as
 * LoginCallback, is held in a field. Both are built with this activity and can reach its
 * package-visible fields and flags.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.LoginCallback;

/*
 * 设置新密码页
 */
public class PasswordActivty extends BaseActivity{

	private TextView doButton;
	EditText oldPassword;
	EditText newPassword;
	ImageView oldPasswordToggle;
	ImageView newPasswordToggle;
	
	View.OnClickListener clickListener = new PasswordClickListener(this);
	/**
	 * One visibility flag per password field, each starting true. They are package-visible, and
	 * nothing in this class changes them.
	 */
	boolean oldVisible = true;
	boolean newVisible = true;
	LoginCallback resultCallback = new PasswordCallback(this);
	
	public static void launch(Context context) {
		Intent intent = new Intent(context, PasswordActivty.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		doButton = (TextView) findViewById(R.id.tv_head_do);
		oldPassword = (EditText) findViewById(R.id.et_old_pw);
		newPassword = (EditText) findViewById(R.id.et_new_pw);
		oldPasswordToggle = (ImageView) findViewById(R.id.old_pw_show);
		newPasswordToggle = (ImageView) findViewById(R.id.new_pw_show);
		
		initHeader();
		setTitleText("设置新密码");
		doButton.setOnClickListener(clickListener);
		oldPasswordToggle.setOnClickListener(clickListener);
		newPasswordToggle.setOnClickListener(clickListener);
		// The header's action button is made visible only after its click listener is set.
		doButton.setVisibility(View.VISIBLE);
	}
	
}
