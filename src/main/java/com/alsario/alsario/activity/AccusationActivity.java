/*
 * Lets the user report a target by choosing one reason from a list loaded from the server. launch
 * passes the target id and key type as extras. onCreate reads those extras, attaches listeners to
 * the submit button and the radio group, and posts a "reason" request whose reply goes to the
 * shared callback. addReasonButtons turns the reasons list into radio buttons. submitAccusation
 * posts an "add" request built from the session id, the target, its type and the chosen reason.
 * Both static helpers take the activity as an argument and read or update its package-visible
 * fields.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.ReportDataManager;
import com.alsario.alsario.model.ReportInfo;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.device.ScreenUtil;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 举报
 */
public class AccusationActivity extends BaseActivity {

    RadioGroup reasonGroup;

    /**
     * Reason entries shown as radio buttons. The view id of each button is its index in this list.
     */
    ArrayList<ReportInfo> reasons = new ArrayList<ReportInfo>();

    /**
     * Index into reasons for the chosen entry. It is set to 0 when the first button is built, and
     * submitAccusation checks that it lies within the list.
     */
    int selectedIndex;

    String targetId;

    String keyType;


    /**
     * One callback instance receives the replies to both the "reason" request in onCreate and the
     * "add" request in submitAccusation.
     */
    ResultCallback callback = new AccusationCallback(this);

    private Button submitButton;


    /**
     * The extra keys "id" and "key_type" must match the ones onCreate reads back.
     */
    public static void launch(Context context, String id, String keyType) {
        Intent intent = new Intent(context, AccusationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("key_type", keyType);
        context.startActivity(intent);
    }

    // 提交当前选中的举报原因
    static void submitAccusation(AccusationActivity activity) {
        // Every condition must hold or nothing is posted, with no message to the user. For
        // example, with 3 reasons and selectedIndex 3 the size check fails, and an entry with an
        // empty id also stops the request.
        if (!TextUtils.isEmpty(activity.targetId) && !TextUtils.isEmpty(activity.keyType) && activity.reasons != null
                && activity.reasons.size() > 0 && activity.reasons.size() > activity.selectedIndex && activity.selectedIndex >= 0
                && !TextUtils.isEmpty(activity.reasons.get(activity.selectedIndex).id)) {
            ReportDataManager dataManager = ReportDataManager.getInstance();
            String uid = AppContext.getInstance().getSessionId();
            String targetId = activity.targetId;
            String keyType = activity.keyType;
            String reasonId = activity.reasons.get(activity.selectedIndex).id;
            ResultCallback callback = activity.callback;
            // A TreeMap keeps the parameter keys in sorted order. An empty session id is simply
            // left out of the map.
            TreeMap map = new TreeMap();
            if (!TextUtils.isEmpty(uid)) {
                map.put("uid", uid);
            }
            if (!TextUtils.isEmpty(targetId)) {
                map.put("id", targetId);
            }
            if (!TextUtils.isEmpty(keyType)) {
                map.put("type", keyType);
            }
            if (!TextUtils.isEmpty(reasonId)) {
                map.put("reasonId", reasonId);
            }
            dataManager.postRequest("add", "add", map, callback);
        }
    }

    // 根据举报原因列表生成单选项，默认选中第一项
    static void addReasonButtons(AccusationActivity activity) {
        // Only entries with both non-empty reason text and a non-empty id get a button. Skipped
        // entries leave gaps in the button ids.
        if (activity.reasons != null && activity.reasons.size() > 0) {
            for (int i = 0; i < activity.reasons.size(); i++) {
                if (!TextUtils.isEmpty(activity.reasons.get(i).reason) && !TextUtils.isEmpty(activity.reasons.get(i).id)) {
                    RadioButton button = new RadioButton(activity);
                    button.setText(activity.reasons.get(i).reason);
                    button.setTextSize(14.0F);
                    button.setTextColor(activity.getResources().getColor(R.color.color_black_363636));
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each button spans the
                    // group's width.
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-1, -2);
                    params.topMargin = ScreenUtil.dpToPx(5.0F);
                    params.bottomMargin = ScreenUtil.dpToPx(5.0F);
                    params.leftMargin = ScreenUtil.dpToPx(5.0F);
                    button.setLayoutParams(params);
                    button.setButtonDrawable(R.drawable.radiobutton);
                    // Using the list index as the view id lets a checked id map straight back to
                    // an entry in reasons.
                    button.setId(i);
                    // Only index 0 is pre-checked. If entry 0 lacks text or an id, no button
                    // starts checked.
                    if (i == 0) {
                        button.setChecked(true);
                        activity.selectedIndex = i;
                    }
                    activity.reasonGroup.addView(button);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accusation);

        Intent intent = getIntent();
        // Without extras, targetId and keyType stay null, and submitAccusation then sends nothing.
        if (intent != null) {
            targetId = intent.getStringExtra("id");
            keyType = intent.getStringExtra("key_type");
        }

        reasonGroup = (RadioGroup) findViewById(R.id.rg_accusation);
        submitButton = (Button) findViewById(R.id.button3);

        initHeader();
        setTitleText(getString(R.string.accusation_str));

        submitButton.setOnClickListener(new AccusationClickListener(this));
        reasonGroup.setOnCheckedChangeListener(new AccusationRadioListener(this));

        // Asks for the reason list with an empty parameter map. The reply is delivered to
        // callback.
        ReportDataManager.getInstance().postRequest("reason", "reason", new TreeMap<>(), callback);

    }
}
