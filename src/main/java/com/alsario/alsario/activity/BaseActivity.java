/*
 * Provides a base activity for screens that share a header bar with a back control, a title and a
 * right-hand icon or text. initHeader must be called after setContentView. It looks up the header
 * views and leaves every header field null when the layout has no header. The other header setters
 * check for null, so they do nothing when the header is missing or initHeader has not run. It also
 * offers soft-keyboard show and hide and a progress dialog, and it hides the keyboard after Back.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.DialogMaker;

public class BaseActivity extends AppCompatActivity {

    protected TextView titleView;
    protected ImageView backButton;
    protected ImageView rightIcon;

    protected TextView rightText;


    /**
     * Returns early when the layout has no rl_head_activity. In that case backButton, titleView,
     * rightIcon and rightText stay null.
     */
    protected final void initHeader()
    {
        RelativeLayout header = ((RelativeLayout)findViewById(R.id.rl_head_activity));
        if (header == null){
            return;
        }else{
            backButton = ((ImageView)findViewById(R.id.iv_head_back));
            titleView = ((TextView)findViewById(R.id.tv_head_title));
            rightIcon = ((ImageView)findViewById(R.id.iv_head_do));
            rightText = ((TextView)findViewById(R.id.tv_head_do));
            // The right text starts hidden; a subclass shows it through setRightText or by making
            // the view visible itself.
            if (null!= rightText)
                rightText.setVisibility(View.GONE);

            // The click listener goes on the rl_head_back container, not on the icon, so the whole
            // area responds.
            findViewById(R.id.rl_head_back).setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * The right icon and the right text are mutually exclusive: showing one hides the other, and
     * setRightText does the reverse.
     */
    protected final void setRightIcon(int iconResource){
        if(rightIcon != null){
            rightIcon.setImageResource(iconResource);
            rightIcon.setVisibility(View.VISIBLE);
        }
        if(rightText != null)
            rightText.setVisibility(View.GONE);
    }
    protected final void setRightIconClickListener(View.OnClickListener clickListener)
    {
        if (rightIcon != null){
            rightIcon.setOnClickListener(clickListener);
        }
    }
    protected final void setRightText(String rightTextString)
    {
        if (rightText != null) {
            rightText.setText(rightTextString);
            rightText.setVisibility(View.VISIBLE);
        }
        if(rightIcon != null)
            rightIcon.setVisibility(View.GONE);
    }
    /**
     * Passing true shows the keyboard: it is toggled forcibly when no view has focus, otherwise
     * shown for the focused view. Passing false hides it only when some view has focus.
     */
    protected final void toggleKeyboard(boolean flag)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (flag){
            if (getCurrentFocus() == null)
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            else
                inputMethodManager.showSoftInput(getCurrentFocus(), 0);
        }
        else if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Sets the close icon as the back control's background, not its image source; setLeftIcon does
     * the same with any resource.
     */
    protected final void setBackIcon(){
        if (backButton != null)
            backButton.setBackgroundResource(R.mipmap.ic_navbar_close);
    }
    protected final void setLeftIcon(int iconResource){
        if (backButton != null)
            backButton.setBackgroundResource(iconResource);
    }
    protected final void setRightTextClickListener(View.OnClickListener clickListener){
        if (rightText != null)
            rightText.setOnClickListener(clickListener);
    }

    protected void setTitleText(String titleString)
    {
        if (titleView != null)
            titleView.setText(titleString);
    }
    /**
     * true shows the dialog from DialogMaker for this activity, and false dismisses it.
     */
    public final void showProgress(boolean showWindow)
    {
        if (showWindow){
            DialogMaker.showProgressDialog(this, null, false);
        } else {
            DialogMaker.dismissProgressDialog();
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after super.onBackPressed, so the keyboard is hidden even as the activity finishes.
        toggleKeyboard(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
