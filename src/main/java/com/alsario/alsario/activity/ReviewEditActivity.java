/*
 * Shows a star-rating editor that starts at 4.5 stars. Each press of the button raises the rating
 * by half a star, and a change listener is attached to the bar.
 */
package com.alsario.alsario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.alsario.alsario.R;

public class ReviewEditActivity extends BaseActivity
{
    /**
     * 星级评论
     */
    private RatingBar ratingBar;

    /**
     * 星级增加按钮
     */
    private Button submitButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_review_edit);
        
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        submitButton = (Button) findViewById(R.id.buttn1);
        
        // 设置标题
        initHeader();
        setTitleText("Mia 的点评");
        
        // The listener is attached before the initial setRating below, so that call already
        // reaches onRatingChanged, with fromUser false.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener());
        
        submitButton.setOnClickListener(new RatingIncrementListener());
        
        ratingBar.setRating(4.5f);
    }

    /**
     * 星级评论变化监听
     *
     */
    final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
    {

        @Override
        public final void onRatingChanged(RatingBar ratingBar,
                float rating,
                boolean fromUser)
        {
        }
    }

    /**
     * 星级评论增加监听
     *
     */
    final class RatingIncrementListener implements View.OnClickListener
    {

        @Override
        public final void onClick(final View v)
        {
            // Reads the current value and adds 0.5, so from the initial 4.5 one press requests
            // 5.0.
            ratingBar.setRating(ratingBar.getRating() + 0.5f);
        }
    }
}
