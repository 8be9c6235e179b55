/*
 * Lets the user write a new answer or edit an existing one, with an anonymous toggle and image
 * picking. It is launched with either a serialized Answer, whose content is prefilled for editing,
 * or an id, and both start methods use request code 1 so the caller can reload afterwards. Picked
 * images return through onActivityResult, are resolved to a file path or bitmap in handleImage,
 * and are uploaded through UploadManager. The same uploadCallback also receives the add and edit
 * answer replies. Pressing back asks for confirmation whenever the editor holds text.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.net.UploadManager;
import com.alsario.alsario.ui.dialog.EasyAlertDialog;
import com.alsario.alsario.ui.view.MonitoringEditText;
import com.alsario.alsario.util.BitmapUtil;
import com.alsario.alsario.util.HtmlUtils;
import com.alsario.alsario.util.ToastUtils;
import com.alsario.alsario.view.ImagePicker;

import java.util.TreeMap;

/**
 * 回答问题页
 * 
 * @功能 添加/修改 答案
 */
public class AnswerQuestionActivty extends BaseActivity {

    private final static String TAG = "AnswerQuestionActivty";

    // --START
    private static final String EXTRA_ANSWER = "extra_info";
    /**
     * When answer is null, answerId is the id sent with addAnswer; in edit mode, onCreate replaces
     * it with answer.id.
     */
    private static final String EXTRA_ANSWER_ID = "extra_id";
    // END--
    // 回答内容输入框
    MonitoringEditText contentEdit;
    // 是否匿名
    ImageView anonymousIcon;
    // 选取图片按钮
    private ImageView photoIcon;
    // 匿名文本提示
    private TextView anonymousText;

    // 匿名回答
    boolean anonymous = false;
    /**
     * Keeps a pending image URI across an activity result; each use clears it so that one URI is
     * handled only once.
     */
    Uri imageUri;
    // 图片路径
    private String imagePath;

    /******************** members start **************************/
    boolean canUpload = true;
    /**
     * Filled by stripBoldTags from the edited answer's text, then read by applyBoldSpans to
     * restore formatting in the editor.
     */
    TreeMap<Integer, Integer> imageIndexMap;
    Answer answer;
    String answerId;

    /******************** members end ****************************/

    // callback
    // ==============START==================
    View.OnClickListener clickListener = new AnswerMenuClickListener(this);

    ResultCallback uploadCallback = new AnswerRequestCallback(this);

    // ==============END===================

    public static void start(Activity context, Answer answer) {
        // Request code 1 matches the case AnswerActivity.onActivityResult handles by reloading the
        // answer.
        Intent intent = new Intent(context, AnswerQuestionActivty.class);

        intent.putExtra(EXTRA_ANSWER, answer);
        context.startActivityForResult(intent, 1);
    }

    public static void start(Activity context, String answerId) {
        Intent intent = new Intent(context, AnswerQuestionActivty.class);
        // An empty id is not stored, so answerId stays null in onCreate unless a serialized answer
        // supplies one.
        if (!TextUtils.isEmpty(answerId)) {
            intent.putExtra(EXTRA_ANSWER_ID, answerId);
        }
        context.startActivityForResult(intent, 1);
    }

    /**
     * 处理照片选取后的数据
     */
    private void handleImage(Intent data, Uri cameraUri, Bitmap cameraPic) {
        // The inputs are checked in order: an Intent, then a URI, then a bitmap, and only the
        // first non-null one is used. Each successful path starts an upload and shows progress,
        // while any exception is only logged.
        try {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String[] proj = {
                        MediaStore.Images.Media.DATA
                    };
                    // Resolves the content URI to a file path through the MediaStore DATA column
                    // of the first row.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(proj[0]);
                        imagePath = cursor.getString(column_index);
                        cursor.close();
                        if (!TextUtils.isEmpty(imagePath)) {
                            Bitmap realBitmap = BitmapUtil.loadRotatedBitmap(imagePath);
                            if (realBitmap != null) {
                                UploadManager.getInstance().uploadBitmap("upload", "avatar", realBitmap,
                                        uploadCallback);
                                showProgress(true);
                            }
                        } else {
                            Logger.error(TAG, "uploadImg mImgNowPath is empty");
                        }
                    }
                }
            } else if (cameraUri != null) {
                imagePath = ImagePicker.capturedPath(this, cameraUri);
                if (!TextUtils.isEmpty(imagePath)) {
                    Bitmap realBitmap = BitmapUtil.loadRotatedBitmap(imagePath);
                    if (realBitmap != null) {
                        UploadManager.getInstance().uploadBitmap("upload", "avatar", realBitmap,
                                uploadCallback);
                        showProgress(true);
                    }
                } else {
                    Logger.error(TAG, "uploadImg mImgNowPath is empty");
                }
            } else if (cameraPic != null) {
                // A bitmap without a file path goes through BitmapUtil.compressBitmap with 1024
                // before upload.
                Bitmap realBitmap = BitmapUtil.compressBitmap(cameraPic, 1024);
                if (realBitmap != null) {
                    UploadManager.getInstance().uploadBitmap("upload", "avatar", realBitmap,
                            uploadCallback);
                    showProgress(true);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "uploadImg " + Log.getStackTraceString(e));
        }
    }

    static boolean disableUpload(AnswerQuestionActivty activty) {
        // Always returns false after turning uploads off.
        activty.canUpload = false;
        return false;
    }

    /**
     * 提交答案：没有原答案时新增，否则修改
     */
    static void submitAnswer(AnswerQuestionActivty activty) {
        // The editor text is converted to HTML, and an empty result shows a toast without sending
        // anything.
        String text = HtmlUtils.toHtml(activty.contentEdit);
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(activty, R.string.please_input_answer_words);
        } else {
            // The HTML is wrapped in a paragraph, so "hi" becomes "<p>hi</p>".
            String content = "<p>" + text + "</p>";
            activty.showProgress(true);
            // With no original answer, addAnswer is sent with the id given to start(String);
            // otherwise editAnswer is sent with the answer's own id.
            if (activty.answer == null) {
                QuestionDataManager.getInstance()
                        .addAnswer("addAnswer", AppContext.getInstance().getSessionId(), activty.answerId, content,
                                activty.anonymous, activty.uploadCallback);
            } else {
                QuestionDataManager.getInstance()
                        .editAnswer("editAnswer", AppContext.getInstance().getSessionId(), activty.answerId, content,
                                activty.anonymous, activty.uploadCallback);
            }
        }
    }

    static void toggleAnonymous(AnswerQuestionActivty activty) {
        // Flips the flag and the icon together so they always match.
        if (activty.anonymous) {
            activty.anonymousIcon.setImageResource(R.mipmap.ic_unchoose_white);
            activty.anonymous = false;
        } else {
            activty.anonymousIcon.setImageResource(R.mipmap.ic_choose_done);
            activty.anonymous = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result except RESULT_CANCELED is handled, not just RESULT_OK.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // For code 1000, a URI in the data is resolved through ImagePicker.capturedPath,
                // the "data" bitmap extra is the fallback, and with no data at all the stored
                // imageUri is used.
                case 1000: {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            handleImage(null, uri, null);
                        } else {
                            Bitmap bm = (Bitmap) data.getParcelableExtra("data");
                            if (bm != null) {
                                handleImage(null, null, bm);
                            }
                        }
                    } else {
                        if (imageUri != null) {
                            handleImage(null, imageUri, null);
                            imageUri = null;
                        }
                    }
                }
                    break;
                // For code 1001, the data goes to the MediaStore lookup path, and with no data the
                // stored imageUri is used.
                case 1001: {
                    if (data != null) {
                        handleImage(data, null, null);
                    } else {
                        if (imageUri != null) {
                            handleImage(null, imageUri, null);
                            imageUri = null;
                        }
                    }
                }
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The dialog appears only when the editor's HTML is non-empty and the activity is not
        // finishing; otherwise back behaves normally.
        if (contentEdit != null && !TextUtils.isEmpty(HtmlUtils.toHtml(contentEdit))) {
            final EasyAlertDialog dialog = new EasyAlertDialog(this);
            dialog.setMessage(getString(R.string.tips_edit_answer_exit));
            dialog.setMessageVisible(true);
            dialog.setCancelable(true);
            dialog.addPositiveButton(getString(R.string.leave),
                    new DismissAndFinishListener(this, dialog));
            dialog.addNegativeButton(getString(R.string.continue_edit),
                    new DismissListener(this, dialog));
            if (!this.isFinishing()) {
                dialog.show();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        if (getIntent() != null) {
            answerId = getIntent().getStringExtra(EXTRA_ANSWER_ID);
            answer = (Answer) getIntent().getSerializableExtra(EXTRA_ANSWER);
            // An edit launched with only a serialized answer takes its id from that answer.
            if (TextUtils.isEmpty(answerId) && answer != null) {
                answerId = answer.id;
            }
        }
        contentEdit = (MonitoringEditText) this.findViewById(R.id.et_answer_question);
        anonymousIcon = (ImageView) this.findViewById(R.id.iv_anonymous);
        photoIcon = (ImageView) this.findViewById(R.id.iv_photo);
        anonymousText = (TextView) this.findViewById(R.id.tv_anonymous);
        initHeader();
        titleView.setText(R.string.write_answer_);
        rightText.setText(R.string.send);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(clickListener);
        anonymousIcon.setOnClickListener(clickListener);
        photoIcon.setOnClickListener(clickListener);
        contentEdit.addTextChangedListener(new AnswerTextWatcher(this));
        if (answer != null) {
            // The stored HTML is turned back into plain text with trailing newlines trimmed, bold
            // tags are stripped into imageIndexMap, and the bold spans are reapplied after
            // setText, since setText replaces the editor's text.
            String content = HtmlUtils.trimTrailingNewlines(HtmlUtils.fromHtml(answer.content)).toString();
            if (imageIndexMap == null) {
                imageIndexMap = new TreeMap<Integer, Integer>();
            }
            content = HtmlUtils.stripBoldTags(content, imageIndexMap);
            contentEdit.setText(content);
            HtmlUtils.applyBoldSpans(contentEdit.getText(), imageIndexMap);
            answerId = answer.id;
            anonymous = answer.anonymous;
            // An existing non-anonymous answer hides the toggle, so it cannot be made anonymous;
            // an anonymous one shows the selected icon to match the flag.
            if (!answer.anonymous) {
                anonymousIcon.setVisibility(View.GONE);
                anonymousText.setVisibility(View.GONE);
            } else {
                anonymousIcon.setImageResource(R.mipmap.ic_choose_done);
            }
        }
    }
}
