/*
 * Entry screen with login, register, go-to-main and back controls, each handled by its own
 * listener class. If a cached session value exists, it is copied into the app context and the user
 * goes straight to the main screen. The activity also listens on the default EventBus, so other
 * screens can close it with a finish event.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

public class SplashMainActivity extends BaseActivity {

	private View toMainView, backView;
	//来源，取自 extra_from；为 1 时返回键会先打开主界面
	private int fromType ;

	private Button loginButton, registerButton;
	public static void launch(Context context) {
		context.startActivity(new Intent(context, SplashMainActivity.class));
	}
	@Override
	public void onBackPressed() {
		if (fromType == 1) {
			// Opening the main screen on tab 1 before the default back handling sends a screen
			// reached with from type 1 to the main screen instead of just closing it.
			MainActivity.startClearTaskWithTab(this,1);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_main);
		fromType = getIntent().getIntExtra("extra_from", 0);
		toMainView = findViewById(R.id.rl_to_main);
		backView = findViewById(R.id.rl_back);
		// Types 0 and 2 get the back-arrow background, and other types keep the layout's default.
		if(fromType == 0||fromType==2){
			backView.setBackgroundResource(R.mipmap.navbar_prev);
		}
		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new SplashLoginClickListener(this));
		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(new SplashRegisterClickListener(this));
		toMainView.setOnClickListener(new SplashToMainClickListener(this));
		backView.setOnClickListener(new SplashBackClickListener(this));
		// Registration happens before the early finish below, and onDestroy unregisters, so the
		// pair stays balanced on that path too.
		EventBus.getDefault().register(this);
		if (!TextUtils.isEmpty(CacheManager.getInstance(this).getCache00())) {
			AppContext.getInstance().sessionId = CacheManager.getInstance(this).getCache00();
			MainActivity.startClearTask(this);
			finish();
		}
		
	}

	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	};
	public void onEventMainThread(KeyValue key) {
    	if ("EVT_FINISH_ACTIVITY".equals(key.key)) {
    		finish();
    	}
    }
}
