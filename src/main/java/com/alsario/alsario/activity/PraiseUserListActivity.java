/*
 * Lists the users who praised a target by hosting a UserListFragment, set to TYPE_ANSWER_AGREED,
 * with the target id taken from the intent.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.UserListFragment;

public class PraiseUserListActivity extends BaseActivity {
    private String targetId;

    public static void start(Context context, String targetId) {
        Intent intent = new Intent(context, PraiseUserListActivity.class);
        // A null or empty id is not put into the intent, so targetId reads back as null and the
        // fragment receives a null target id.
        if (!TextUtils.isEmpty(targetId)) {
            intent.putExtra("extra_id", targetId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_user);
        Intent intent = getIntent();
        if (intent != null) {
            targetId = intent.getStringExtra("extra_id");
        }

        initHeader();

        // The arguments and the fragment are built on every onCreate, but the new fragment is used
        // only when it is committed below.
        Bundle bd = new Bundle();
        bd.putInt("intent_extra_type", UserListFragment.TYPE_ANSWER_AGREED); // 点赞用户
        bd.putString("intent_extra_targetid", targetId);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(bd);
        // The fragment is added only on the first onCreate; after recreation the restored
        // fragment is already present.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }

        // The title is set from a string resource after initHeader has run.
        titleView.setText(R.string.praise_man);
    }
}
