/*
 * Shows a fixed error screen whose message depends on the key_type extra. A deleted comment,
 * answer or question each get their own string, and any other or missing type leaves the layout's
 * default text. The image is always the empty-network picture, and the header's left icon is the
 * prev icon.
 */
package com.alsario.alsario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsario.alsario.R;

/**
 * 内容已被删除的提示界面
 */
public class DeletedActivity extends BaseActivity {
    private TextView tipText;
    private ImageView tipImage;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_error_content_tip);
        Intent intent = getIntent();
        if(null!=intent){
            // This is null when the extra is absent. The checks below call equals on the constant
            // strings, so a null type matches none of them.
            type = intent.getStringExtra("key_type");
        }
        tipText = (TextView) findViewById(R.id.rl_no_content_tv);
        tipImage = (ImageView) findViewById(R.id.rl_no_content_iv);
        initHeader();
        setLeftIcon(R.mipmap.prev);
        if("TYPE_COMMENT".equals(type)) {
            tipText.setText(getResources().getString(R.string.tip_deleted_comment_message));
        }else if("TYPE_ANSWER".equals(type)) {
            tipText.setText(getResources().getString(R.string.tip_deleted_answer_message));
        }else if("TYPE_QUESTION".equals(type)) {
            tipText.setText(getResources().getString(R.string.tip_deleted_question_message));
        }
        tipImage.setImageResource(R.mipmap.empty_network);
    }
}
