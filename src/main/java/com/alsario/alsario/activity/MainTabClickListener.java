/*
 * Click handler for MainActivity's bottom tab bar. Pages 1, 3 and 4 and the add button need a
 * logged-in user according to UserSession, and open LoginActivity otherwise. Page 2 is open to
 * anyone. Changing page sets the viewPager item and calls updateTabs with the same index, from 0
 * to 3, so the pager and the tab highlight stay in step.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.UserSession;

final class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_page1:
                if (UserSession.isLoggedIn()) {
                    this.activity.viewPager.setCurrentItem(0);
                    MainActivity.updateTabs(this.activity, 0);
                    return;
                }
                LoginActivity.launch(this.activity);
                return;
            case R.id.rl_page2:
                this.activity.viewPager.setCurrentItem(1);
                MainActivity.updateTabs(this.activity, 1);
                return;
            // The add button opens AskActivty rather than switching page.
            case R.id.rl_add:
                if (UserSession.isLoggedIn()) {
                    AskActivty.start(this.activity);
                    return;
                } else {
                    LoginActivity.launch(this.activity);
                    return;
                }
            case R.id.rl_page3:
                if (UserSession.isLoggedIn()) {
                    this.activity.viewPager.setCurrentItem(2);
                    MainActivity.updateTabs(this.activity, 2);
                    return;
                }
                LoginActivity.launch(this.activity);
                return;
            case R.id.rl_page4:
                if (UserSession.isLoggedIn()) {
                    this.activity.viewPager.setCurrentItem(3);
                    MainActivity.updateTabs(this.activity, 3);
                    return;
                }
                LoginActivity.launch(this.activity);
                return;
            // Tapping the login tip opens the login screen.
            case R.id.rl_login_tips:
                LoginActivity.launch(this.activity);
                return;
            case R.id.rr_login_close:
                // GONE, so the login tip is hidden and takes up no space.
                this.activity.loginTips.setVisibility(View.GONE);
                return;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }
}
