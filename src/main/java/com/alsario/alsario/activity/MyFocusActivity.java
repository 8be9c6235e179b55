/*
 * Hosts a UserListFragment in self-follow mode and titles the screen with a cached name when one
 * is present.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.UserListFragment;
import com.alsario.alsario.util.storage.CacheManager;

public class MyFocusActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, MyFocusActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);

        initHeader();
        // The fragment is always built, but the check below adds it only on a fresh start.
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_type", UserListFragment.TYPE_SELF_FOLLOW);
        UserListFragment userList = new UserListFragment();
        userList.setArguments(bundle);
        // After recreation the restored fragment is already present.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, userList).commit();
        }
        // A non-empty cached value is formatted into who_followed_person; an empty or missing
        // value falls back to my_followed_person.
        String actionBarTitle = CacheManager.getInstance(MyFocusActivity.this).getCache04();

        if (!TextUtils.isEmpty(actionBarTitle)){
            titleView.setText(  getString(R.string.who_followed_person, actionBarTitle));
        } else {
            titleView.setText(R.string.my_followed_person);
        }

    }
}
