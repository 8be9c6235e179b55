/*
 * Screen that shows one UserListFragment in R.id.fl_container and sets the header title. It gives
 * the fragment a list type through a Bundle and adds the fragment only on a fresh start. It then
 * picks the title from a name read from CacheManager.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.UserListFragment;
import com.alsario.alsario.util.storage.CacheManager;

/**
 * 我的关注页
 */
public class MyFocuserActivity extends BaseActivity {

	public static void launch(Context context) {
		Intent intent = new Intent(context, MyFocuserActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus);
		//title
        initHeader();
        Bundle bundle = new Bundle();  
        bundle.putInt("intent_extra_type", UserListFragment.TYPE_SELF_FANS);
        UserListFragment targetFragment = new UserListFragment();
        targetFragment.setArguments(bundle);
        // After recreation the restored fragment is already present.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, targetFragment).commit();
        }
        // A cached name such as "Ann" fills the followed_what_person title format. A null or empty
        // value falls back to the plain followed_me_person text.
        String name=CacheManager.getInstance(this).getCache04();
        if(!TextUtils.isEmpty(name)){
        	 titleView.setText(getString(R.string.followed_what_person,name));
        }else{
        	 titleView.setText(R.string.followed_me_person);
        }
	}


}
