/*
 * Screen for choosing who may send private messages. onCreate fills a ListView with option labels
 * through NotifySettingAdapter, bound to "SendPrivateMessage", and stretches the list to fit every
 * row. onResume requests the current settings through UserDataManager with the session id, and the
 * reply goes to settingCallback. selectPrivacyOption maps the stored server value through
 * privacyIndex to the adapter's selected row.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.NotifySettingAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.model.NotificationCount;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity extends BaseActivity {

    private ListView listView;

    /**
     * Row labels in display order; positions 0 and 1 match what privacyIndex returns for "All" and
     * "MyFollow".
     */
    private List<String> options = new ArrayList<>();

    NotifySettingAdapter adapter;

    /**
     * Settings from the server; selectPrivacyOption reads sendPrivateMessage from it.
     */
    NotificationCount settings;

    ResultCallback settingCallback = new PrivacyResponseHandler(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    // 根据服务端返回的私信设置选中对应项
    static void selectPrivacyOption(PrivacyActivity activity) {
        // The selection changes only for a non-empty value that privacyIndex recognises; any other
        // value keeps the current selection.
        if (!TextUtils.isEmpty(activity.settings.sendPrivateMessage)
                && -1 != privacyIndex(activity.settings.sendPrivateMessage)) {
            activity.adapter.setSelectedIndex(privacyIndex(activity.settings.sendPrivateMessage));
        }
    }

    /**
     * Maps exact, case-sensitive server strings to row indexes and returns -1 for anything else;
     * for example, "all" gives -1. The value must not be null.
     */
    static int privacyIndex(String value) {
        int intValue = -1;
        if (value.equals("All")) {
            // 公开 All
            intValue = 0;
        } else if (value.equals("MyFollow")) {
            // 我关注的人
            intValue = 1;
        } else if (value.equals("NoAccept")) {
            // 不接受
            intValue = 2;
        }
        return intValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        listView = (ListView) findViewById(R.id.message_list);

        initHeader();
        setTitleText("隐私设置");

        options.add(getResources().getString(R.string.all_str));
        options.add(getResources().getString(R.string.focus_person_str));

        adapter = new NotifySettingAdapter(PrivacyActivity.this, options, "SendPrivateMessage");
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);

        ListView lv = listView;
        Adapter la = lv.getAdapter();
        if (la != null) {
            int totalHeight = 0;
            // Measuring with 0, 0 passes unspecified specs, so each row reports its natural
            // height.
            for (int i = 0, len = la.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = la.getView(i, null, lv);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = lv.getLayoutParams();
            // The divider count is one less than the row count; for example, two 48px rows with a
            // 1px divider give 48 + 48 + 1 = 97.
            params.height = totalHeight + (lv.getDividerHeight() * (la.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            lv.setLayoutParams(params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are requested on every resume, so the selection is refreshed whenever the
        // screen comes back into view.
        UserDataManager.getInstance().getNotifySetting("getNotifySetting",
                AppContext.getInstance().getSessionId(), settingCallback);
    }
}
