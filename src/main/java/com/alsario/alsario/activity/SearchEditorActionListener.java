/*
 * Runs a search when the keyboard's search action fires with non-empty text. The results pager
 * replaces the background, and the tab strip appears for every search type except users.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.view.View;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivty activity;

    SearchEditorActionListener(SearchActivty activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (actionId == 3) {
            if (!TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
                if (activity.searchType != SearchActivty.TYPE_USER) {
                    activity.tabStrip.setVisibility(View.VISIBLE);
                }
                activity.background.setVisibility(View.GONE);
                activity.viewPager.setVisibility(View.VISIBLE);
                activity.search();
            }
            // The keyboard is hidden even when the text is empty. Returning false reports the
            // action as not consumed.
            activity.toggleKeyboard(false);
        }
        return false;
    }
}
