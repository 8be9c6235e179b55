/*
 * Shows one question with its answer list and pages the answers through pull-to-refresh. When the
 * first page holds no answers, it asks for the users invited to answer instead. The three static
 * starters pass either a Question object or an id, and readIntent derives questionId from them,
 * preferring the id extra. onCreate shows what the intent already holds, then loadDetail and
 * loadAnswers ask QuestionDataManager for the full info and the current answer page, and every
 * reply goes to the shared requestCallback. The page field is shared state: callers set it to 1 to
 * start over, and handleAnswerList clears the answers when it is 1 and advances it after each
 * reply.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.ItemAdapter;
import com.alsario.alsario.adapter.InvitedUserAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.model.Question;
import com.alsario.alsario.model.VoteUserRole;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.thirdparty.umeng.ShareUtil;
import com.alsario.alsario.ui.view.AutoExchangeListView;
import com.alsario.alsario.ui.view.ShowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class QuestionActivity extends BaseActivity {

    PullToRefreshScrollView refreshScrollView;

    private TextView topicView;
    private TextView followManView;
    private LinearLayout followManLayout;

    private TextView titleView4;
    TextView tipsView;
    private ShowWebView webView;

    private View belowTitleView;

    private LinearLayout followDoLayout, answerDoLayout;

    private LinearLayout inviteLayout;

    private TextView followDoText;
    private TextView answerDoText;
    private ImageView focusButton;
    private TextView numAnswerView;

    AutoExchangeListView answerList;

    private AutoExchangeListView userList;
    LinearLayout inviteListLayout;

    /**
     * Both adapters wrap the answers and invitedUsers lists below, so changes to those lists
     * appear after notifyDataSetChanged.
     */
    ItemAdapter answerAdapter;
    InvitedUserAdapter userAdapter;

    String questionId;
    Question questionInfo;
    /**
     * Next answer page to request; it starts at 1 and rises by one for each handled reply.
     */
    int page = 1;

    List<Answer> answers = new ArrayList<Answer>();
    List<VoteUserRole> invitedUsers = new ArrayList<VoteUserRole>();

    /**
     * Shared by the info, answer list and invited user requests.
     */
    ResultCallback requestCallback = new QuestionResponseHandler(this);

    /**
     * One listener serves the topic, follower, follow, answer and invite views.
     */
    View.OnClickListener clickListener = new QuestionActionClickListener(this);

    /**
     * Passes a whole Question, so bindQuestion can fill the header before the info reply arrives.
     */
    public static void startWithInfo(Context context, Question question) {
        Intent starter = new Intent(context, QuestionActivity.class);
        starter.putExtra("extra_info", question);
        context.startActivity(starter);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity in the task,
     * finishing the activities above it, and delivers the id through onNewIntent instead of
     * creating a new screen.
     */
    public static void startWithIdFlagged(Context context, String id) {
        Intent starter = new Intent(context, QuestionActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.putExtra("extra_id", id);
        context.startActivity(starter);
    }

    /**
     * With only an id, the header keeps its defaults until the info reply arrives.
     */
    public static void startWithId(Context context, String id) {
        Intent starter = new Intent(context, QuestionActivity.class);
        starter.putExtra("extra_id", id);
        context.startActivity(starter);
    }

    /**
     * Ends the pull-to-refresh animation; the null check covers an unset scroll view.
     */
    static void finishRefresh(QuestionActivity activity) {
        if (activity.refreshScrollView != null) {
            activity.refreshScrollView.onRefreshComplete();
        }
    }

    /**
     * Applies one answer page reply, a JSONObject with pages, page and list; any other result type
     * fails the cast. This method sets the paging mode, clears the answers on a first page,
     * advances the page counter and switches list visibility.
     */
    static void handleAnswerList(QuestionActivity activity, Object result) {
        JSONObject object = (JSONObject) result;
        int pages = object.getIntValue("pages");
        int currentPage = object.getIntValue("page");
        JSONArray jsonArray = object.getJSONArray("list");
        // && binds before ||, so loading from the bottom stops when the reply is the last of a
        // non-zero page count or when list is missing. For example, pages 3 and page 3 allow only
        // pulling from the top, pages 3 and page 2 allow both, and pages 0 and page 0 with a list
        // keep both.
        if (currentPage == pages && currentPage != 0 || jsonArray == null) {
            activity.refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            activity.refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // activity.page is the page that was requested, not the one in the reply; only a first
        // page clears the held answers before the new ones are appended.
        if (activity.page == 1) {
            // Without answers on the first page, load the invited users instead
            if ((jsonArray == null || jsonArray.size() == 0) && !TextUtils.isEmpty(activity.questionId)) {
                QuestionDataManager.getInstance()
                        .getInvitedUsers("getInvitedUsers", AppContext.getInstance().getSessionId(), activity.questionId, activity.requestCallback);
            }
            activity.answers.clear();
        }
        // Advanced for every reply, even an empty one, so the next loadAnswers asks for the
        // following page.
        activity.page++;
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                Answer answer = new Answer();
                answer.parseJson(item);
                activity.answers.add(answer);
            }
        }
        // Visibility only switches toward the answers; with no answers neither view is changed
        // here.
        if (activity.answers != null && activity.answers.size() > 0) {
            activity.inviteListLayout.setVisibility(View.GONE);
            activity.answerList.setVisibility(View.VISIBLE);
        }
        activity.answerAdapter.notifyDataSetChanged();
    }

    /**
     * questionId comes from extra_id when present and otherwise from the Question extra's id; both
     * stay null when the intent carries neither.
     */
    private void readIntent(){
        if(getIntent() != null){
            questionId = getIntent().getStringExtra("extra_id");
            questionInfo = (Question) getIntent().getSerializableExtra("extra_info");
            if(TextUtils.isEmpty(questionId) && questionInfo != null)
                questionId = questionInfo.id;
        }
    }

    /**
     * Asks for the question info under the "info" label, with the current session id.
     */
    final void loadDetail(){
        QuestionDataManager.getInstance().getInfo("info",AppContext.getInstance().getSessionId(),questionId, requestCallback);
    }

    /**
     * Requests answer page `page` with 10 answers per page; the TreeMap keeps the parameters
     * sorted by key (id, page, size, uid), and the reply is labelled getAnswerList.
     */
    final void loadAnswers(){
        QuestionDataManager dataManager = QuestionDataManager.getInstance();
        String uid = AppContext.getInstance().getSessionId();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        params.put("id", questionId);
        dataManager.postRequest("getAnswerList", "getAnswerList", params, requestCallback);
    }

    /**
     * Fills the header from questionInfo. With no Question yet, it creates an empty one and
     * returns, so questionInfo is non-null afterwards while the views keep their defaults.
     */
    final void bindQuestion(){

        if(questionInfo == null){
            questionInfo = new Question();
            return;
        }

        if(!TextUtils.isEmpty(questionInfo.topicName)) {
            topicView.setText(questionInfo.topicName);
            topicView.setVisibility(View.VISIBLE);
        }else{
            topicView.setVisibility(View.GONE);
        }

        // A null followCount shows as 0 in the num_follow format.
        followManView.setText(String.format(getResources().getString(R.string.num_follow),questionInfo.followCount == null ? "0" : questionInfo.followCount));
        titleView4.setText(questionInfo.title);

        // A description is rendered as HTML in the web view, which takes the place of the spacer
        // under the title; without one, the spacer shows instead.
        if(!TextUtils.isEmpty(questionInfo.description)){
            webView.setVisibility(View.VISIBLE);
            belowTitleView.setVisibility(View.GONE);
            webView.loadHtmlDesData(questionInfo.description);
        }else{
            webView.setVisibility(View.GONE);
            belowTitleView.setVisibility(View.VISIBLE);
        }

        setRightIcon(R.mipmap.ic_white_more_do);
        // The screen title and the count under the question both show answerCount in the
        // num_answer format.
        titleView.setText(String.format(getResources().getString(R.string.num_answer),questionInfo.answerCount));
        numAnswerView.setText(String.format(getResources().getString(R.string.num_answer),questionInfo.answerCount));

        // Follow hides the follow icon and greys the label, UnFollow shows the icon, and any other
        // value leaves both as they are.
        if(!TextUtils.isEmpty(questionInfo.relationType)){
            if("Follow".equals(questionInfo.relationType)){
                focusButton.setVisibility(View.GONE);
                followDoText.setText(getResources().getString(R.string.already_follow_str));
                followDoText.setTextColor(getResources().getColor(R.color.color_grey_999999));
            }else if("UnFollow".equals(questionInfo.relationType)){
                focusButton.setBackgroundResource(R.mipmap.ic_feed_follow);
                followDoText.setText(getResources().getString(R.string.follow));
                followDoText.setTextColor(getResources().getColor(R.color.color_black_363636));
                focusButton.setVisibility(View.VISIBLE);
            }
        }

        if(questionInfo.answered){
            answerDoText.setText(getResources().getString(R.string.had_answered));
        }else{
            answerDoText.setText(getResources().getString(R.string.answer));
        }
    }

    /**
     * Sets page back to 1 and returns that value.
     */
    static int resetPage(QuestionActivity activity) {
        activity.page = 1;
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // Read first, so questionId is set before bindQuestion and the two loads at the end.
        readIntent();

        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);

        topicView = (TextView) findViewById(R.id.tv_topic);
        followManView = (TextView) findViewById(R.id.tv_follow_man);
        followManLayout = (LinearLayout) findViewById(R.id.ll_follow_man);

        titleView4 = (TextView) findViewById(R.id.tv_title);
        webView = (ShowWebView) findViewById(R.id.webView);

        followDoLayout = (LinearLayout) findViewById(R.id.rl_follow_do);
        answerDoLayout = (LinearLayout) findViewById(R.id.rl_answer_do);

        inviteLayout = (LinearLayout) findViewById(R.id.ll_invite);
        followDoText = (TextView) findViewById(R.id.tv_follow_do);
        answerDoText = (TextView) findViewById(R.id.tv_answer_do);

        numAnswerView = (TextView) findViewById(R.id.tv_num_answer);
        answerList = (AutoExchangeListView) findViewById(R.id.listView);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        userList = (AutoExchangeListView) findViewById(R.id.user_list);
        inviteListLayout = (LinearLayout) findViewById(R.id.ll_invite_list);
        focusButton = (ImageView) findViewById(R.id.iv_focus_btn);
        belowTitleView = findViewById(R.id.v_below_title);

        initHeader();

        followManView.setText(String.format(getResources().getString(R.string.num_follow),"0"));
        // ShareUtil is set up with this activity before the share icon listener is attached and
        // before onActivityResult passes results to it.
        ShareUtil.getInstance().init(this);

        setRightIconClickListener(new QuestionShareClickListener(this));

        // JavaScript is enabled before bindQuestion loads any description HTML.
        webView.getSettings().setJavaScriptEnabled(true);

        topicView.setOnClickListener(clickListener);
        followManLayout.setOnClickListener(clickListener);

        followDoLayout.setOnClickListener(clickListener);
        answerDoLayout.setOnClickListener(clickListener);
        inviteLayout.setOnClickListener(clickListener);

        answerAdapter = new ItemAdapter(this, answers);
        answerList.setAdapter(answerAdapter);

        userAdapter = new InvitedUserAdapter(this, invitedUsers);
        userList.setAdapter(userAdapter);

        refreshScrollView.setOnRefreshListener(new QuestionRefreshListener(this));

        // Shows whatever the intent carried at once; the info and answer replies arrive later
        // through requestCallback.
        bindQuestion();

        loadDetail();
        loadAnswers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            // setIntent makes readIntent, and any later getIntent call, see this intent rather
            // than the launching one.
            setIntent(intent);
            questionId = intent.getStringExtra("extra_id");
            questionInfo = (Question) intent.getSerializableExtra("extra_info");
            if(TextUtils.isEmpty(questionId) && questionInfo != null)
                questionId = questionInfo.id;
        }
        readIntent();

        page = 1;
        bindQuestion();
        loadDetail();
        loadAnswers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    break;
                case 1:
                    loadDetail();
                    inviteListLayout.setVisibility(View.GONE);
                    if(answers == null || answers.size() < 20) {
                        page = 1;
                        loadAnswers();
                    }
                    break;
            }
            ShareUtil.getInstance().handleAuthResult(requestCode, resultCode, data);
        }
    }

}
