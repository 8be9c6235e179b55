/*
 * Full-screen pager for browsing a list of image strings, opened by start() at a chosen index,
 * with the list handed to ImagePagerAdapter.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity {
    public int currentPosition; // 保存点击的图片页数位置
    public ArrayList<String> images; // 保存图片集合
    private ViewPager viewPager;

    /**
     * The starting index and the image list travel as the "current_pos" and "images" extras, which
     * onCreate reads back.
     */
    public static void start(Context context, int current, ArrayList<String> pictures) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("current_pos", current);
        intent.putStringArrayListExtra("images", pictures);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        Intent intent = getIntent();
        if (intent != null) {
            // The index defaults to 0 when the extra is missing; images stays null if no list was
            // passed.
            currentPosition = intent.getIntExtra("current_pos", 0);
            images = intent.getStringArrayListExtra("images");
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setContentView(viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(images)); // 设置适配器，传入图片集合
        // Passing true animates the scroll to the starting page.
        viewPager.setCurrentItem(currentPosition, true); // 设置选中页
    }
}
