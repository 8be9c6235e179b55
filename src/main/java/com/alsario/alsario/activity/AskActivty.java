/*
 * Runs the screen for writing a new question or editing an existing one. onCreate reads up to
 * three extras: an edit id, a serialized Question and a Circle topic. It binds the views, fills
 * the fields from the Question when one is given, and asks the server for the question's info
 * whenever an edit id is known. The static helpers validate and send the title, description, topic
 * and anonymous flag, and they look up similar titles. They work on an activity passed in and
 * share its topicId, editId and anonymous fields. Server results go to requestCallback, and a
 * chosen topic comes back through onActivityResult with request code 1.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.FilterDataManager;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.model.Question;
import com.alsario.alsario.util.HtmlUtils;
import com.alsario.alsario.util.ToastUtils;

import java.util.TreeMap;

public class AskActivty  extends  BaseActivity{


    EditText questionEdit;
    EditText supplementEdit;
    LinearLayout tipsLayout;
    TextView sameQuestionView;

    private TextView topicView, sendButton;

    /**
     * Sent with both add and edit, and kept in step with anonymousIcon by fillFromInfo and
     * toggleAnonymous.
     */
    boolean anonymous = false;
    private LinearLayout anonymousLayout;
    ImageView anonymousIcon;
    /**
     * Null when composing a new question; when set, its title is the baseline that
     * checkSameQuestion compares against.
     */
    Question questionInfo;
    /**
     * topicId must be non-empty before submitQuestion will send. A non-empty editId makes
     * submitQuestion call editQuestion instead of addQuestion.
     */
    String topicId, editId;
    String sameQuestionId;

    private String topicName;


    /**
     * Both are built during field initialisation with this activity, before onCreate runs, so the
     * same instances serve every view and request.
     */
    View.OnClickListener clickListener= new AskClickListener(this);
    ResultCallback requestCallback= new AskRequestCallback(this);


    /**
     * Opens the screen with no Question or Circle extra, so onCreate starts a blank question with
     * no topic.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AskActivty.class);
        String id = "";
        if (!TextUtils.isEmpty(id))
            intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }
    /**
     * onCreate takes editId from info.id when no extra_id is present, so this opens the screen in
     * edit mode.
     */
    public static void startWithInfo(Context context, Question info) {
        Intent intent = new Intent(context, AskActivty.class);
        intent.putExtra("extra_info", info);
        context.startActivity(intent);
    }
    /**
     * Preselects a topic; onCreate copies its id and name into topicId and topicName.
     */
    public static void startWithTopic(Context context, Circle topic)
    {
        Intent intent = new Intent(context, AskActivty.class);
        intent.putExtra("extra_topic_info", topic);
        context.startActivity(intent);
    }
    /**
     * Must run after onCreate has bound the views. The description is stored as HTML: block tags
     * are stripped, the rest is parsed to styled text, and trailing newlines are trimmed before it
     * goes into the editor. The anonymous row is shown only when the question was anonymous, so a
     * non-anonymous question cannot be switched to anonymous while editing.
     */
    final void fillFromInfo()
    {
        questionEdit.setText(questionInfo.title);
        Spanned description = Html.fromHtml(HtmlUtils.stripBlockTags(questionInfo.description));
        supplementEdit.setText(HtmlUtils.trimTrailingNewlines(description));
        tipsLayout.setVisibility(View.GONE);
        topicView.setText(questionInfo.topicName);
        topicId = questionInfo.topicId;
        anonymous = questionInfo.anonymous;
        if (!anonymous) {
            anonymousLayout.setVisibility(View.GONE);
        } else {
            anonymousLayout.setVisibility(View.VISIBLE);
        }
        if (!anonymous) {
            anonymousIcon.setImageResource(R.mipmap.ic_unchoose_white);
        } else {
            anonymousIcon.setImageResource(R.mipmap.ic_choose_done);
        }
    }

    /**
     * 标题超过4个字且与原问题标题不同时，查询相似问题
     */
    static void checkSameQuestion(AskActivty activity) {
        // Needs at least five characters, so "abcd" sends nothing. An unchanged title while
        // editing also sends nothing.
        if (activity.questionEdit.getText().length() > 4
                && (activity.questionInfo == null || !activity.questionEdit.getText().toString().equals(activity.questionInfo.title))) {
            FilterDataManager filterManager = FilterDataManager.getInstance();
            String title = activity.questionEdit.getText().toString();
            ResultCallback callback = activity.requestCallback;
            TreeMap params = new TreeMap<>();
            params.put("title", title);
            // The reply reaches requestCallback, the same callback used for add, edit and info
            // results.
            filterManager.postRequest("titleFilter", "titleFilter", params, callback);
        }
    }

    /**
     * Checks run in order, and only the first failure shows a toast. The order is: empty title;
     * fewer than five characters once ASCII '?' and full-width '？' are removed; last character not
     * a question mark; no topic; short description. For the ending check, the later of the two
     * marks must sit at length-1. "What is it?" has '?' at 10 of 11 and passes, while "What? is
     * it" has '?' at 4 and fails.
     */
    static void submitQuestion(AskActivty activity) {
        String title = activity.questionEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(activity, R.string.less_question_words);
        } else if (title.replace("?", "").replace("\uff1f", "").length() < 5) {
            // Example: "好吗？" leaves two characters after the full-width mark is removed, so it is
            // rejected.
            ToastUtils.show(activity, R.string.less_question_words);
        } else if ((title.lastIndexOf("?") > title.lastIndexOf("\uff1f") ? title.lastIndexOf("?") : title.lastIndexOf("\uff1f"))
                < title.length() - 1) {
            // 标题必须以问号结尾
            ToastUtils.show(activity, R.string.add_question_mark);
        } else if (TextUtils.isEmpty(activity.topicId)) {
            ToastUtils.show(activity, R.string.please_add_topic);
        } else {
            // Converts the editor's styled text to HTML, then wraps it in a paragraph only when it
            // is non-empty, so an empty description is sent as empty.
            String description = HtmlUtils.toHtml(activity.supplementEdit);
            if (!TextUtils.isEmpty(description)) {
                description = "<p>" + description + "</p>";
            }
            if (!TextUtils.isEmpty(description) && description.length() < 5) {
                ToastUtils.show(activity, R.string.less_description_words);
            } else {
                // The progress dialog is shown only after every check has passed.
                activity.showProgress(true);
                // Both calls report to requestCallback, and the first argument ("add" or "edit")
                // tells the two kinds of result apart.
                if (TextUtils.isEmpty(activity.editId)) {
                    QuestionDataManager.getInstance()
                            .addQuestion("add", AppContext.getInstance().getSessionId(), activity.topicId, title, description,
                            activity.anonymous, activity.requestCallback);
                } else {
                    QuestionDataManager.getInstance()
                            .editQuestion("edit", AppContext.getInstance().getSessionId(), activity.topicId, title, description,
                            activity.anonymous, activity.editId, activity.requestCallback);
                }
            }
        }
    }

    /**
     * Flips the flag and the icon together, using the same two icons as fillFromInfo so the
     * display matches the value sent on submit.
     */
    static void toggleAnonymous(AskActivty activity) {
        if (activity.anonymous) {
            activity.anonymousIcon.setImageResource(R.mipmap.ic_unchoose_white);
            activity.anonymous = false;
        } else {
            activity.anonymousIcon.setImageResource(R.mipmap.ic_choose_done);
            activity.anonymous = true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; that is the code ChooseTopicListActivity.start passes to
        // startActivityForResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        String topicId = data.getStringExtra("extra_id");
                        String topicName = data.getStringExtra("extra_topic_name");
                        // Both id and name must be non-empty, otherwise the current topic stays as
                        // it was. The local topicId shadows the field, hence this.topicId.
                        if ((!TextUtils.isEmpty(topicId)) && (!TextUtils.isEmpty(topicName))) {
                            this.topicId = topicId;
                            topicView.setText(topicName);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An explicit extra_id wins; the Question's id is used only when no extra_id is present.
        editId = getIntent().getStringExtra("extra_id");
        questionInfo = (Question)getIntent().getSerializableExtra("extra_info");

        Circle topic = (Circle)getIntent().getSerializableExtra("extra_topic_info");
        if (topic != null) {
            topicId = topic.id;
            topicName = topic.name;
        }
        if ((TextUtils.isEmpty(editId)) && (questionInfo != null))
            editId = questionInfo.id;
        // Must come before every findViewById and before initHeader.
        setContentView(R.layout.activity_ask);

        // Uses the same view id that BaseActivity binds as rightText. initHeader hides that view,
        // so the setVisibility call below must come after initHeader.
        sendButton = ((TextView)findViewById(R.id.tv_head_do));
        questionEdit = ((EditText)findViewById(R.id.et_question));
        supplementEdit = ((EditText)findViewById(R.id.et_supple));

        tipsLayout = ((LinearLayout)findViewById(R.id.ll_tips));

        sameQuestionView = ((TextView)findViewById(R.id.tv_same_question));

        topicView = ((TextView)findViewById(R.id.tv_topic));
        anonymousIcon = ((ImageView)findViewById(R.id.iv_anonymous));
        anonymousLayout = ((LinearLayout)findViewById(R.id.ll_anonymous));
        initHeader();
        titleView.setText(R.string.ask_question);
        sendButton.setText(R.string.send);
        sendButton.setVisibility(View.VISIBLE);
        setBackIcon();

        // Shows the name from a Circle extra. fillFromInfo runs later and replaces it when a
        // Question was passed.
        if (!TextUtils.isEmpty(topicName)) {
            topicView.setText(topicName);
        }
        sendButton.setOnClickListener(clickListener);
        topicView.setOnClickListener(clickListener);
        anonymousLayout.setOnClickListener(clickListener);
        sameQuestionView.setOnClickListener(clickListener);
        questionEdit.setOnFocusChangeListener(new AskFocusChangeListener(this));
        supplementEdit.setOnClickListener(new AskHideClickListener(this));
        if (questionInfo != null)
            fillFromInfo();
        // Fetches the question's current data from the server under the "info" tag whenever an
        // edit id is known.
        if (!TextUtils.isEmpty(editId))
            QuestionDataManager.getInstance().getInfo("info", AppContext.getInstance().getSessionId(), editId, requestCallback);
    }
}
