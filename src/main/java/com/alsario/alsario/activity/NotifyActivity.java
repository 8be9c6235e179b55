/*
 * Push notification settings screen with three switches whose starting states are read from
 * SettingsStore. Each switch gets its own listener helper once its state is set.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.view.SlideSwitchView;
import com.alsario.alsario.util.prefs.SettingsStore;

public class NotifyActivity extends BaseActivity
{
    private SlideSwitchView hotSwitch;
    private SlideSwitchView privateSwitch;
    private SlideSwitchView inviteSwitch;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, NotifyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
        hotSwitch = (SlideSwitchView) findViewById(R.id.switchview_hot);
        privateSwitch = (SlideSwitchView) findViewById(R.id.switchview_private);
        inviteSwitch = (SlideSwitchView) findViewById(R.id.switchview_invite);

        initHeader();
        setTitleText("\u63a8\u9001\u8bbe\u7f6e");
        
        // States are applied before any slide listener is attached, so a callback raised while
        // restoring them finds no listener.
        hotSwitch.setState(SettingsStore.getInstance(this).isHotPushEnabled());
        privateSwitch.setState(SettingsStore.getInstance(this).isPrivatePushEnabled());
        inviteSwitch.setState(SettingsStore.getInstance(this).isInvitePushEnabled());
        hotSwitch.setSlideListener(new NotifyHotSwitchListener(this));
        privateSwitch.setSlideListener(new NotifyPrivateSwitchListener(this));
        inviteSwitch.setSlideListener(new NotifyInviteSwitchListener(this));
    }
}
