/*
 * Shows a review page: onCreate sets the layout and header title, then loads one fixed remote
 * image into the person avatar, using display options from ImageOptionsFactory.
 */
package com.alsario.alsario.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.view.ImageOptionsFactory;

public class ReviewActivity extends BaseActivity
{
    private ImageView avatarView;
    private DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_review);
        
        // 设置标题
        initHeader();
        setTitleText("Mia 的点评");
        
        avatarView = (ImageView) findViewById(R.id.iv_person);
        displayOptions = ImageOptionsFactory.getDisplayOptions();
        // The image address is a constant and the listener argument is null, so load success or
        // failure is not reported back to this activity.
        ImageLoader.getInstance().displayImage("http://img.example/review/20150715/51cb4359501948ba0bb91d151864d835.jpg@1e_100w_100h_1c_0i_0o_100Q_2x.jpg",
                avatarView, displayOptions, null);
        
    }
}
