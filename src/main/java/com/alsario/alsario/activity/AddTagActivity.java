/*
 * Collects a custom interest tag from a text field and returns it to the calling screen. A click
 * on the header's right text runs onClick, which checks the length. If the check fails it shows a
 * toast; if it passes it returns the tag under "tag_str" with result code 1002 and finishes.
 */
package com.alsario.alsario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alsario.alsario.R;
import com.alsario.alsario.util.ToastUtils;

/**
 * 添加自定义的标签。
 */
public class AddTagActivity extends BaseActivity implements View.OnClickListener{

    EditText tagEdit;

    @Override
    public void onClick(View v) {

        // An empty field shows a toast. Fewer than 2 or more than 8 characters shows a size toast.
        // For example, "ab" (2) and an 8-character tag both pass, while a 9-character tag is
        // rejected.
        if (!TextUtils.isEmpty(tagEdit.getText())){
            if (tagEdit.getText().length() < 2){
                ToastUtils.showCustomToast(this, getResources().getString(R.string.min_tag_size_str));
            } else if (tagEdit.getText().length() > 8){
                ToastUtils.showCustomToast(this, getResources().getString(R.string.max_tag_size_str));
            } else {

                Intent intent = new Intent(AddTagActivity.this,PersonEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag_str",tagEdit.getText().toString());
                intent.putExtras(bundle);
                // Callers must check for result code 1002 to read the tag.
                setResult(1002,intent);
                finish();
            }
        }
        else{
            ToastUtils.showCustomToast(this, getResources().getString(R.string.headline_short_str));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag);
        tagEdit = (EditText) findViewById(R.id.et_tag);
        initHeader();
        setTitleText("添加兴趣标签");
        setRightText("确认");
        setRightTextClickListener(this);
    }
}
