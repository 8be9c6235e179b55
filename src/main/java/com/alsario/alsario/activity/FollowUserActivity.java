/*
 * Hosts a UserListFragment that lists users for one target, with the kind of list chosen by an int
 * type. It also sets the header title from that type and a nickname. launch packs type, target id
 * and nickname into the intent. onCreate forwards only type and target id to the fragment as
 * arguments and uses the nickname just for the title.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.UserListFragment;

public class FollowUserActivity extends BaseActivity {
    private int type;
    private String targetId;
    private String nickname;

    public static void launch(Context context, String targetId, String nickname,int type) {
        final Intent intent = new Intent(context, FollowUserActivity.class);
        intent.putExtra("intent_extra_type", type);
        intent.putExtra("intent_extra_targetid", targetId);
        intent.putExtra("extra_nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        // A missing type extra falls back to TYPE_HIM_FANS, which is then matched against the
        // title branches below.
        type = getIntent().getIntExtra("intent_extra_type", UserListFragment.TYPE_HIM_FANS);
        targetId = getIntent().getStringExtra("intent_extra_targetid");
        nickname = getIntent().getStringExtra("extra_nickname");
        initHeader();
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final Bundle arguments = new Bundle();
        arguments.putInt("intent_extra_type", type);
        arguments.putString("intent_extra_targetid", targetId);
        final UserListFragment userListFragment = new UserListFragment();
        userListFragment.setArguments(arguments);
        // After recreation the restored fragment is already present.
        if (savedInstanceState == null) {
            ft.add(R.id.fl_container, userListFragment).commit();
        }

        // Every branch except common follows needs a non-empty nickname; without one the title
        // from initHeader stays.
        if (UserListFragment.TYPE_HIM_FOLLOW == type) {//他关注的
            if (!TextUtils.isEmpty(nickname)) {
                titleView.setText(String.format(getString(R.string.who_followed_person, nickname), nickname));
            }
        } else if (UserListFragment.TYPE_USER_FANS == type) {//他的粉丝
            if (!TextUtils.isEmpty(nickname)) {
                titleView.setText(String.format(getString(R.string.num_follow, nickname), nickname));
            }
        } else if (UserListFragment.TYPE_TOPIC_FANS == type) {//关注话题的人
            if (!TextUtils.isEmpty(nickname)) {
                titleView.setText(String.format(getString(R.string.num_follow, nickname), nickname));
            }
        } else if (UserListFragment.TYPE_COMMON_FOLLOWS == type) {//共同关注
            titleView.setText(R.string.common_friend_follow_him);
        } else {
            if (!TextUtils.isEmpty(nickname)) {
                titleView.setText(String.format(getString(R.string.followed_what_person, nickname), nickname));
            }
        }
    }
}
