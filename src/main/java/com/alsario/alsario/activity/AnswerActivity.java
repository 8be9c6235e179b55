/*
 * Shows the detail screen for one answer, which arrives in the launching Intent either as a
 * serialized Answer or as a bare id. onCreate binds whatever answer is present and then asks
 * QuestionDataManager for a fresh copy, with the reply going to the shared callback. bindAnswer
 * fills the header, author block, question title, time, content and bottom bar, and delegates to
 * bindPraiseState, bindFollowState and bindCollectState, which all read the answer field. The
 * static helpers take the activity as a parameter so that the separate callback, click and refresh
 * listener classes can drive it. Pulling to refresh and returning from the answer editor with
 * request code 1 both lead back to loadAnswer.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.UserGridAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.thirdparty.umeng.ShareUtil;
import com.alsario.alsario.ui.view.AutoExchangeGridView;
import com.alsario.alsario.ui.view.ShowWebView;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 答案详情页
 * 
 * @功能 答案详情页
 */
public class AnswerActivity extends BaseActivity {

    /******************** extra start ********************/
    private static final String EXTRA_ANSWER = "extra_info";
    /**
     * Both extras can be present at once; loadAnswer prefers this id over the id inside the
     * serialized answer.
     */
    private static final String EXTRA_ANSWER_ID = "extra_id";

    /******************** extra end ********************/

    private ImageView verifiedIcon;

    private TextView bottomButton1Text;
    private TextView bottomButton2Text;
    private TextView bottomButton3Text;
    private ImageView bottomButton1Icon;
    private ImageView bottomButton2Icon;

    private TextView followText;

    private TextView timeView;

    private TextView praiseCountView;

    private ImageView personAvatar;

    private TextView personNameView;

    private TextView personHeadlineView;

    private TextView questionTitleView;

    private ImageView followIcon;

    private ShowWebView webView;

    private RelativeLayout followLayout;

    private LinearLayout bottomButton1;
    private LinearLayout bottomButton2;
    private LinearLayout bottomButton3;

    LinearLayout bottomShowLayout;

    private LinearLayout questionLayout;

    private LinearLayout personLayout;

    private TextView tipsText;

    PullToRefreshScrollView scrollView;

    private AutoExchangeGridView gridView;

    /******************** members start ********************/
    // adapter
    // -- START --
    UserGridAdapter userAdapter;

    // -- END --
    // members
    // =============START==============
    Answer answer;
    // show user list
    List<UserProfile> users = new ArrayList<UserProfile>();

    /**
     * Stays true only for the first bindAnswer call in onCreate, so the cached answer's header is
     * shown while its web content stays hidden until a later bind.
     */
    private boolean firstLoad = true;
    private String answerId;

    boolean upSuccess = false;
    // =============END==============
    private DisplayImageOptions displayOptions;

    /**
     * 只调度一次底部栏显示
     */
    private boolean hasScheduledShow = false;

    /******************** members end ********************/

    // callback
    // =============START==============

    ResultCallback callback = new AnswerCallback(this);

    // =============END==============

    // click listener
    // =============START==============
    View.OnClickListener clickListener = new AnswerClickListener(this);

    // =============END==============

    public static void start(Context context, Answer answer) {
        // Passing the whole answer lets onCreate draw the header before any network reply arrives.
        Intent intent = new Intent(context, AnswerActivity.class);

        intent.putExtra(EXTRA_ANSWER, answer);
        context.startActivity(intent);
    }

    public static void start(Context context, String answerId) {
        // With only an id, answer stays null at first, so the first bindAnswer does nothing and
        // the screen fills once an answer is set and bound again.
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra(EXTRA_ANSWER_ID, answerId);
        context.startActivity(intent);
    }

    static void stopRefresh(AnswerActivity activity) {
        // The null check avoids a crash if this is called before onCreate has looked up the scroll
        // view.
        if (activity.scrollView != null) {
            activity.scrollView.onRefreshComplete();
        }
    }

    final void loadAnswer() {
        // Uses answerId when it is non-empty and falls back to answer.id; if neither is available,
        // no request is sent and the screen keeps its initial binding.
        if (!TextUtils.isEmpty(answerId)) {
            QuestionDataManager.getInstance().getAnswer("getAnswer",
                    AppContext.getInstance().getSessionId(), answerId, callback);
        } else if (answer != null) {
            QuestionDataManager.getInstance().getAnswer("getAnswer",
                    AppContext.getInstance().getSessionId(), answer.id, callback);
        }
    }

    final void bindAnswer() {
        // Does nothing while answer is null, and every helper it calls assumes a non-null answer.
        Resources resources = this.getResources();
        if (answer != null) {
            this.setRightIcon(R.mipmap.ic_white_more_do);
            // For an anonymous answer, the person block and avatar are disabled so their shared
            // click listener gets no clicks from them, and the headline is hidden.
            if (answer.anonymous) {
                titleView.setText(R.string.answered_anonymous);
                personNameView.setText(R.string.anonymous_user);
                personHeadlineView.setVisibility(View.GONE);
                personLayout.setEnabled(false);
                personAvatar.setEnabled(false);
            } else {
                titleView.setText(String.format(resources.getString(R.string.answered_s),
                        answer.nickname));
                personNameView.setText(answer.nickname);
                if (TextUtils.isEmpty(answer.headline)) {
                    personHeadlineView.setVisibility(View.GONE);
                } else {
                    personHeadlineView.setText(answer.headline);
                    personHeadlineView.setVisibility(View.VISIBLE);
                }
                personLayout.setEnabled(true);
                personAvatar.setEnabled(true);
            }
            questionTitleView.setText(answer.questionTitle);
            // The avatar loads only for a non-empty URL; otherwise the image view keeps whatever
            // it already shows.
            if (!TextUtils.isEmpty(answer.avatar)) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                        answer.avatar,
                        personAvatar,
                        displayOptions, null);
            }
            bindPraiseState();
            // The comment count is formatted into the comment_s string resource for the third
            // bottom button.
            bottomButton3Text.setText(String.format(resources.getString(R.string.comment_s),
                    answer.commentCount));
            // On the first bind, both the content and the empty-content tip are hidden; later
            // binds show the HTML, or the tip when the content is empty.
            if (firstLoad) {
                webView.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(answer.content)) {
                    webView.loadHtmlData(answer.content);
                    webView.setVisibility(View.VISIBLE);
                    tipsText.setVisibility(View.GONE);
                } else {
                    tipsText.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }
            bindFollowState();
            if (TextUtils.isEmpty(answer.time)) {
                timeView.setVisibility(View.GONE);
            } else {
                String time = answer.time;
                timeView.setVisibility(View.VISIBLE);
                // A time text that matches one fixed literal after trimming is swapped for another
                // fixed literal before it is formatted.
                if ("\u521a\u521a".equals(time.trim())) {
                    time = "1\u5206\u949f\u524d";
                }
                // Equal createdAt and updatedAt select the "sent" wording; different values, or a
                // null createdAt, select the "edited" wording.
                if (answer.createdAt != null && answer.createdAt.equals(answer.updatedAt)) {
                    timeView.setText(String.format(resources.getString(R.string.send_in_s), time));
                } else {
                    timeView.setText(String.format(resources.getString(R.string.edit_in_s), time));
                }
            }
            if (users != null) {
                // Redraws the grid from the users list the adapter was built on.
                userAdapter.notifyDataSetChanged();
            }
            bindCollectState();
            if (answer.verified) {
                this.verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                this.verifiedIcon.setVisibility(View.GONE);
            }
            // The bottom bar reveal is posted 600 ms later, and only once per activity instance,
            // even though bindAnswer runs again on each reload.
            if (!hasScheduledShow) {
                bottomShowLayout.postDelayed(new AnswerShowRunnable(this), 600);
                hasScheduledShow = true;
            }
        }
    }

    /**
     * 绑定收藏状态
     */
    final void bindCollectState() {

        Resources resources = this.getResources();
        // When the session id equals the answer's uid, the button shows the favorite count and is
        // disabled; otherwise it toggles between the collected and not-collected text and icon
        // based on answer.favorite.
        if (AppContext.getInstance().getSessionId().equals(answer.uid)) {
            bottomButton1Text.setText(String.format(resources.getString(R.string.collection_s),
                    answer.favoriteCount));
            bottomButton1Icon.setBackgroundResource(R.mipmap.icon_feed_thank);
            bottomButton1.setEnabled(false);
        } else {
            bottomButton1.setEnabled(true);
            if (answer.favorite) {
                bottomButton1Text.setText(R.string.collectioned);
                bottomButton1Icon.setBackgroundResource(R.mipmap.icon_feed_thank_done);
            } else {
                bottomButton1Text.setText(R.string.collection);
                bottomButton1Icon.setBackgroundResource(R.mipmap.icon_feed_thank);
            }
        }
    }

    /**
     * 绑定赞同状态
     */
    final void bindPraiseState() {

        Resources resources = this.getResources();
        // A null upVoteCount is shown as "0" here and in praiseCountView, so a null count formats
        // as "0" in both places.
        bottomButton2Text.setText(String.format(resources.getString(R.string.praise_s),
                answer.upVoteCount == null ? "0" : answer.upVoteCount));
        // The same session-id/uid match makes the vote button unclickable with the plain icon;
        // otherwise only a voteStatus of exactly "Up" gets the highlighted icon.
        if (AppContext.getInstance().getSessionId().equals(answer.uid)) {
            bottomButton2Icon.setBackgroundResource(R.mipmap.noti_vote);
            bottomButton2.setClickable(false);
        } else {
            bottomButton2.setClickable(true);
            if ("Up".equals(answer.voteStatus)) {
                bottomButton2Icon.setBackgroundResource(R.mipmap.achivement_vote);
            } else {
                bottomButton2Icon.setBackgroundResource(R.mipmap.noti_vote);
            }
        }
        praiseCountView.setText(String.format(resources.getString(R.string.man_praise_s),
                answer.upVoteCount == null ? "0" : answer.upVoteCount));
    }

    /**
     * Always returns true, so a caller can use it directly as a boolean result after setting the
     * flag.
     */
    static boolean markUpSuccess(AnswerActivity activity) {
        activity.upSuccess = true;
        return true;
    }

    /**
     * 绑定回答者与当前用户关系状态
     */
    final void bindFollowState() {
        // Relation "Follow" gives grey text and the following icon, "Friend" gives the friends
        // icon, and any other value, including null, gives the yellow follow style.
        if (!AppContext.getInstance().getSessionId().equals(answer.uid) && !answer.anonymous) {
            // 不是自己发布的回答且不是匿名的回答，显示关注按钮
            followLayout.setVisibility(View.VISIBLE);
            Resources resources = this.getResources();
            if ("Follow".equals(answer.relationType)) {
                followText.setText(R.string.followed);
                followText.setTextColor(resources.getColor(R.color.color_grey_999999));
                followLayout.setBackgroundResource(R.drawable.selector_btn_grey_shape);
                followIcon.setBackgroundResource(R.mipmap.follow_status_following);
            } else if ("Friend".equals(answer.relationType)) {
                followText.setText(R.string.followed);
                followText.setTextColor(resources.getColor(R.color.color_btn_text));
                followLayout.setBackgroundResource(R.drawable.selector_btn_grey_shape);
                followIcon.setBackgroundResource(R.mipmap.ic_follow_status_friends);
            } else {
                followText.setText(R.string.follow);
                followText.setTextColor(resources.getColor(R.color.color_btn_745f0b));
                followLayout.setBackgroundResource(R.drawable.selector_btn_yellow_shape);
                followIcon.setBackgroundResource(R.mipmap.yellow_follow_small);
            }
        } else {
            followLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 赞同答案，自己的答案不发请求
     */
    static void voteUp(AnswerActivity activity) {
        // No request is sent when the session id matches the answer's uid; otherwise the reply
        // goes to the same callback that handles answer loads.
        if (!AppContext.getInstance().getSessionId().equals(activity.answer.uid)) {
            QuestionDataManager.getInstance().up("up",
                    AppContext.getInstance().getSessionId(), activity.answer.id, activity.callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回答问题页面返回后，重新加载答案
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    loadAnswer();
                    break;
            }
            // 分享相关的回调
            ShareUtil.getInstance().handleAuthResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        // Either extra may be missing, so answer and answerId can each be null here.
        if (getIntent() != null) {
            answer = (Answer) getIntent().getSerializableExtra(EXTRA_ANSWER);
            answerId = getIntent().getStringExtra(EXTRA_ANSWER_ID);
        }
        questionLayout = (LinearLayout) this.findViewById(R.id.ll_question);
        questionTitleView = (TextView) this.findViewById(R.id.tv_title);
        personAvatar = (ImageView) this.findViewById(R.id.iv_person);
        personNameView = (TextView) this.findViewById(R.id.tv_person_name);
        personHeadlineView = (TextView) this.findViewById(R.id.tv_person_headline);
        followText = (TextView) this.findViewById(R.id.tv_follow);
        webView = (ShowWebView) this.findViewById(R.id.webView);
        bottomButton1 = (LinearLayout) this.findViewById(R.id.bottom_button1);
        bottomButton2 = (LinearLayout) this.findViewById(R.id.bottom_button2);
        bottomButton3 = (LinearLayout) this.findViewById(R.id.bottom_button3);
        personLayout = (LinearLayout) this.findViewById(R.id.ll_person);
        bottomButton1Text = (TextView) this.findViewById(R.id.button1_tv);
        bottomButton2Text = (TextView) this.findViewById(R.id.button2_tv);
        bottomButton3Text = (TextView) this.findViewById(R.id.button3_tv);
        bottomButton1Icon = (ImageView) this.findViewById(R.id.button1_iv);
        bottomButton2Icon = (ImageView) this.findViewById(R.id.button2_iv);
        scrollView = (PullToRefreshScrollView) this.findViewById(R.id.scrollview);
        tipsText = (TextView) this.findViewById(R.id.tv_tips);
        timeView = (TextView) this.findViewById(R.id.tv_time);
        praiseCountView = (TextView) this.findViewById(R.id.tv_praise_count);
        gridView = (AutoExchangeGridView) this.findViewById(R.id.gridview);
        verifiedIcon = (ImageView) this.findViewById(R.id.iv_verified);
        bottomShowLayout = (LinearLayout) this.findViewById(R.id.ll_show_bottom);
        followIcon = (ImageView) this.findViewById(R.id.iv_follow_man);
        followLayout = (RelativeLayout) this.findViewById(R.id.rl_follow_man);
        // initHeader is called before rightIcon gets its listener and before bindAnswer sets the
        // title and right icon.
        initHeader();
        // 初始化分享相关
        ShareUtil.getInstance().init(this);
        rightIcon.setOnClickListener(clickListener);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the answer's HTML content that ShowWebView loads.
        webSettings.setJavaScriptEnabled(true);
        displayOptions = ImageOptionsFactory.create(200, R.mipmap.bg_auth_logo);
        questionLayout.setOnClickListener(clickListener);
        bottomButton1.setOnClickListener(clickListener);
        bottomButton2.setOnClickListener(clickListener);
        bottomButton3.setOnClickListener(clickListener);
        personLayout.setOnClickListener(clickListener);
        personAvatar.setOnClickListener(clickListener);
        scrollView.setOnRefreshListener(new AnswerRefreshListener(this));
        // Limits pull-to-refresh to pulling down from the top.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        followLayout.setOnClickListener(clickListener);

        // The grid is optional in the layout; when present, its adapter wraps the users list, so
        // changes to that list appear after notifyDataSetChanged.
        if (gridView != null) {
            userAdapter = new UserGridAdapter(this, users);
            gridView.setAdapter(userAdapter);
            gridView.setOnItemClickListener(new AnswerItemClickListener(this));
            userAdapter.notifyDataSetChanged();
        }
        // The order matters: bind the cached answer while firstLoad hides its content, then
        // request fresh data, then clear firstLoad so later binds render the content.
        bindAnswer();
        loadAnswer();
        firstLoad = false;
    }

}
