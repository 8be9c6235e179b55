/*
 * Shows the user's notification preferences as nine single-choice lists, one per kind of event,
 * each backed by a NotifySettingAdapter over one of three option lists. onCreate builds the lists
 * and adapters. Every onResume asks UserDataManager for the stored setting, with results going to
 * callback. applyNotifySetting then converts each returned string with parseOptionIndex and
 * selects that row. The three-entry allOptions list is shared by seven adapters, while invite and
 * answer-to-home each use their own two-entry list.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.NotifySettingAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.model.NotificationCount;
import com.alsario.alsario.view.ListViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingActivity extends BaseActivity {
    private ListView focusMeList;
    private ListView inviteMeList;
    private ListView agreeMeList;
    private ListView collectMeList;
    private ListView commentMeList;
    private ListView replyMeList;
    private ListView atMeList;
    private ListView answerMeList;
    private ListView answerToHomeList;
    NotificationCount notifySetting;
    NotifySettingAdapter focusMeAdapter;
    NotifySettingAdapter upAdapter;
    NotifySettingAdapter favoriteAdapter;
    NotifySettingAdapter commentAdapter;
    NotifySettingAdapter commentReAdapter;
    NotifySettingAdapter atAdapter;
    NotifySettingAdapter newAnswerAdapter;
    NotifySettingAdapter inviteMeAdapter;
    private NotifySettingAdapter answerToHomeAdapter;
    /**
     * Row order is all, followed people, then not accepted, matching indexes 0, 1 and 2 from
     * parseOptionIndex.
     */
    private List<String> allOptions = new ArrayList<>();
    /**
     * Holds only the first two options, so it has no not-accepted row.
     */
    private List<String> inviteOptions = new ArrayList<>();
    /**
     * Two entries: accept first, then not accepted.
     */
    private List<String> answerOptions = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, MessageSettingActivity.class);
        context.startActivity(starter);
    }

    // Selects the stored option in each adapter for which the server returned a known value.
    static void applyNotifySetting(MessageSettingActivity activity) {
        // Reads notifySetting, which must already hold the server response, and needs the adapters
        // created in onCreate. A field that is null, empty or an unknown string leaves that
        // adapter's selection unchanged.
        NotificationCount setting = activity.notifySetting;
        // Example: at equal to "MyFollow" gives index 1, which selects the followed-people row of
        // atAdapter.
        if (!TextUtils.isEmpty(setting.at) && -1 != parseOptionIndex(setting.at)) {
            activity.atAdapter.setSelectedIndex(parseOptionIndex(setting.at));
        }
        if (!TextUtils.isEmpty(setting.comment) && -1 != parseOptionIndex(setting.comment)) {
            activity.commentAdapter.setSelectedIndex(parseOptionIndex(setting.comment));
        }
        if (!TextUtils.isEmpty(setting.commentRe) && -1 != parseOptionIndex(setting.commentRe)) {
            activity.commentReAdapter.setSelectedIndex(parseOptionIndex(setting.commentRe));
        }
        if (!TextUtils.isEmpty(setting.favorite) && -1 != parseOptionIndex(setting.favorite)) {
            activity.favoriteAdapter.setSelectedIndex(parseOptionIndex(setting.favorite));
        }
        if (!TextUtils.isEmpty(setting.follower) && -1 != parseOptionIndex(setting.follower)) {
            activity.focusMeAdapter.setSelectedIndex(parseOptionIndex(setting.follower));
        }
        if (!TextUtils.isEmpty(setting.invite) && -1 != parseOptionIndex(setting.invite)) {
            activity.inviteMeAdapter.setSelectedIndex(parseOptionIndex(setting.invite));
        }
        if (!TextUtils.isEmpty(setting.newAnswer) && -1 != parseOptionIndex(setting.newAnswer)) {
            activity.newAnswerAdapter.setSelectedIndex(parseOptionIndex(setting.newAnswer));
        }
        // answerComment also drives commentAdapter and is applied after comment, so when both are
        // known the answerComment value wins.
        if (!TextUtils.isEmpty(setting.answerComment) && -1 != parseOptionIndex(setting.answerComment)) {
            activity.commentAdapter.setSelectedIndex(parseOptionIndex(setting.answerComment));
        }
        if (!TextUtils.isEmpty(setting.up) && -1 != parseOptionIndex(setting.up)) {
            activity.upAdapter.setSelectedIndex(parseOptionIndex(setting.up));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);

        focusMeList = (ListView) findViewById(R.id.focus_me_list);
        inviteMeList = (ListView) findViewById(R.id.invert_me_list);
        agreeMeList = (ListView) findViewById(R.id.agree_me_list);
        collectMeList = (ListView) findViewById(R.id.collect_me_list);
        commentMeList = (ListView) findViewById(R.id.comment_me_list);
        replyMeList = (ListView) findViewById(R.id.replay_me_list);
        atMeList = (ListView) findViewById(R.id.at_me_list);
        answerMeList = (ListView) findViewById(R.id.answer_me_list);
        answerToHomeList = (ListView) findViewById(R.id.answer_to_home_list);

        answerOptions.add(getResources().getString(R.string.accept_str));
        answerOptions.add(getResources().getString(R.string.no_accept_str));

        allOptions.add(getResources().getString(R.string.all_str));
        allOptions.add(getResources().getString(R.string.focus_person_str));
        allOptions.add(getResources().getString(R.string.no_accept_str));

        // allOptions is filled above, before this adapter and the six later ones are built from
        // the same list instance.
        focusMeAdapter = new NotifySettingAdapter(this, allOptions, "Follower");

        focusMeList.setAdapter(focusMeAdapter);
        focusMeList.setVisibility(View.VISIBLE);
        ListViewUtil.setListViewHeightByContent(focusMeList);

        // inviteOptions is still empty when passed here and is filled on the next lines, before
        // the list gets its adapter.
        inviteMeAdapter = new NotifySettingAdapter(this, inviteOptions, "Invite");
        inviteOptions.add(getResources().getString(R.string.all_str));
        inviteOptions.add(getResources().getString(R.string.focus_person_str));

        inviteMeList.setAdapter(inviteMeAdapter);
        inviteMeList.setVisibility(View.VISIBLE);
        ListViewUtil.setListViewHeightByContent(inviteMeList);

        upAdapter = new NotifySettingAdapter(this, allOptions, "Up");
        agreeMeList.setAdapter(upAdapter);

        agreeMeList.setVisibility(View.VISIBLE);
        ListViewUtil.setListViewHeightByContent(agreeMeList);

        favoriteAdapter = new NotifySettingAdapter(this, allOptions, "Favorite");

        collectMeList.setAdapter(favoriteAdapter);
        collectMeList.setVisibility(View.VISIBLE);
        ListViewUtil.setListViewHeightByContent(collectMeList);

        commentAdapter = new NotifySettingAdapter(this, allOptions, "Comment");

        commentMeList.setAdapter(commentAdapter);
        commentMeList.setVisibility(View.VISIBLE);
        ListViewUtil.setListViewHeightByContent(commentMeList);


        commentReAdapter = new NotifySettingAdapter(this, allOptions, "CommentRe");
        replyMeList.setAdapter(commentReAdapter);
        replyMeList.setVisibility(View.VISIBLE);
        ListViewUtil.setListViewHeightByContent(replyMeList);

        atAdapter = new NotifySettingAdapter(this, allOptions, "At");
        atMeList.setAdapter(atAdapter);
        atMeList.setVisibility(View.VISIBLE);
        ListViewUtil.setListViewHeightByContent(atMeList);


        newAnswerAdapter = new NotifySettingAdapter(this, allOptions, "NewAnswer");
        answerMeList.setAdapter(newAnswerAdapter);
        answerMeList.setVisibility(View.VISIBLE);
        ListViewUtil.setListViewHeightByContent(answerMeList);

        answerToHomeAdapter = new NotifySettingAdapter(this, answerOptions, "Answer_to_home");

        answerToHomeList.setAdapter(answerToHomeAdapter);
        answerToHomeList.setVisibility(View.VISIBLE);
        ListViewUtil.setListViewHeightByContent(answerToHomeList);

        initHeader();
        setTitleText(getResources().getString(R.string.msg_setting_title_str));
    }

    /**
     * Receives the getNotifySetting response requested in onResume.
     */
    ResultCallback callback = new MessageSettingListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume rather than once in onCreate, so each return to the screen
        // asks the server again.
        UserDataManager.getInstance().getNotifySetting("getNotifySetting", AppContext.getInstance().getSessionId(), callback);

    }


    /**
     * Maps a server value to a row index: "All" gives 0, "MyFollow" gives 1, "NoAccept" gives 2,
     * and anything else gives -1. The string must not be null, since equals is called on it;
     * applyNotifySetting checks for emptiness first.
     */
    static int parseOptionIndex(String str) {
        if (str.equals("All")) {
            return 0;
        }
        if (str.equals("MyFollow")) {
            return 1;
        }

        if (str.equals("NoAccept")) {
            return 2;
        }
        return -1;
    }

}
