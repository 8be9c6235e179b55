/*
 * Collects profile data for a new account. start() packs the nation code, mobile number and
 * verification code into the launching Intent, and onCreate reads them back into fields. onCreate
 * also binds the views, disables the submit button and attaches listener objects that receive this
 * activity, so they share its fields such as userInfo, photoUri and the views. Avatar images come
 * back through onActivityResult: request 1000 hands a picked or captured image to ImagePicker for
 * cropping, and request 1001 uploads the cropped result, with the server reply going to
 * requestCallback.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.net.UploadManager;
import com.alsario.alsario.util.ToastUtils;
import com.alsario.alsario.view.ImagePicker;

public class RegisterActivity extends BaseActivity
{
    /**
     * 国家号key
     */
    private static String nationKey = "KEY_NATION";
    
    /**
     * 手机号
     */
    private static String mobileKey = "KEY_MOBILE";
    
    /**
     * 验证码key
     */
    private static String verifyCodeKey = "KEY_VERIFY_CODE";
    
    /**
     * 国家号
     */
    String nation;
    
    /**
     * 手机号
     */
    String mobile;
    
    /**
     * 验证码
     */
    String verifyCode;
    
    ImageView iconView;
    
    Button signInButton;
    
    EditText nameEdit;
    
    EditText passwordEdit;
    
    boolean ready = true;

    private RadioGroup sexGroup;

    RadioButton maleButton;

    RadioButton femaleButton;

    /**
     * When non-null, this is used as the image source for a result that carries no Intent data,
     * then cleared so it is cropped only once.
     */
    Uri photoUri;

    private String photoPath;
    
    /**
     * Built at construction with this activity, so replies from both upload paths in
     * onActivityResult reach the same handler.
     */
    ResultCallback requestCallback = new RegisterResponseCallback(this);
    
    UserProfile userInfo;

    ImageView passwordShowIcon;
    
    /**
     * 进入完善资料页面
     * 
     * @param context
     */
    public static void start(final Context context,
            final String nation,
            final String mobile,
            final String verifyCode)
    {
        // Each extra is added only when non-empty, so onCreate reads null for any value that was
        // left out.
        Intent intent = new Intent(context, RegisterActivity.class);
        if (!TextUtils.isEmpty(nation))
        {
            intent.putExtra(nationKey, nation);
        }
        if (!TextUtils.isEmpty(mobile))
        {
            intent.putExtra(mobileKey, mobile);
        }
        if (!TextUtils.isEmpty(verifyCode))
        {
            intent.putExtra(verifyCodeKey, verifyCode);
        }
        // Starting an activity from a non-Activity context, such as an application or service
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    final void setSignInEnabled(final boolean enabled)
    {
        // The null check means a call made before onCreate binds the button does nothing; the text
        // colour changes with the enabled state, color_6F5A0F when enabled and color_c1bcaa when
        // disabled.
        if (signInButton != null)
        {
            signInButton.setEnabled(enabled);
            if (enabled)
            {
                signInButton.setTextColor(getResources().getColor(R.color.color_6F5A0F));
            }
            else
            {
                signInButton.setTextColor(getResources().getColor(R.color.color_c1bcaa));
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled pick or crop skips all
        // handling and only reaches super.
        if (resultCode != 0)
        {
            switch (requestCode)
            {
            
            case 1000:
                if (data != null)
                {
                    // A gallery pick returns a content URI; when that is absent, the image may
                    // come as a Bitmap in the "data" extra, which is cropped instead.
                    final Uri imageUri = data.getData();
                    if (imageUri != null)
                    {
                        ImagePicker.cropImage(this, imageUri, null);
                    }
                    else
                    {
                        final Bitmap bitmap = (Bitmap) data
                                .getParcelableExtra("data");
                        if (bitmap != null)
                        {
                            ImagePicker.cropImage(this, null, bitmap);
                        }
                    }
                }
                else if (photoUri != null)
                {
                    // With no Intent at all, the image is taken from the stored photoUri; clearing
                    // it afterwards stops a later result from reusing the same file.
                    ImagePicker.cropImage(this, photoUri, null);
                    photoUri = null;
                }
                
                break;

            case 1001:
                if (data != null)
                {
                    // For a crop result with extras, the cropped Bitmap in "data" is uploaded
                    // directly; otherwise the returned URI's path is uploaded as a file, and a
                    // null path shows a failure toast instead.
                    final Bundle bundle = data.getExtras();
                    // Get Data
                    if (bundle != null)
                    {
                        final Bitmap photoBitmap = (Bitmap) bundle
                                .getParcelable("data");
                        UploadManager.getInstance().uploadBitmap("upload", "avatar",
                                photoBitmap, requestCallback);
                        // The progress indicator is turned on right after the upload call is made.
                        showProgress(true);
                    }
                    else
                    {
                        final Uri photoUri = data.getData();
                        if (photoUri != null)
                        {
                            photoPath = photoUri.getPath();
                            if (photoPath != null)
                            {
                                UploadManager.getInstance().uploadFile("upload", "avatar",
                                        photoPath, requestCallback);
                                showProgress(true);
                            }
                            else
                            {
                                ToastUtils.showCustomToastRes(this,
                                        R.string.ex_get_img_failure);
                            }
                        }
                    }
                }
                else if (photoUri != null)
                {
                    // This is the same fallback as request 1000: with no Intent, the stored
                    // photoUri goes to cropping rather than to upload.
                    ImagePicker.cropImage(this, photoUri, null);
                    photoUri = null;
                }
                
                break;
            
            default:
                break;
            }
            
        }
        
        // super runs for every request code and result, including cancelled ones, so base-class
        // handling still sees them.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_register);
        
        // Any of the three fields stays null when start() left out the matching extra.
        Intent intent = getIntent();
        if (intent != null)
        {
            nation = intent.getStringExtra(nationKey);
            mobile = intent.getStringExtra(mobileKey);
            verifyCode = intent.getStringExtra(verifyCodeKey);
        }
        
        iconView = (ImageView) findViewById(R.id.iv_icon);
        signInButton = (Button) findViewById(R.id.sign_in_button);
        nameEdit = (EditText) findViewById(R.id.tv_name);
        passwordEdit = (EditText) findViewById(R.id.tv_password);
        sexGroup = (RadioGroup) findViewById(R.id.radiogroup_sex);
        maleButton = (RadioButton) findViewById(R.id.rg_btn_male);
        femaleButton = (RadioButton) findViewById(R.id.rg_btn_female);
        
        passwordShowIcon = (ImageView) findViewById(R.id.password_show);
        
        // 设置标题
        initHeader();
        setTitleText("完善资料");
        
        // 初始化按钮
        setSignInEnabled(false);
        
        // 初始化用户信息
        userInfo = new UserProfile();
        
        // 绑定事件
        iconView.setOnClickListener(new RegisterAvatarClickListener(this));
        // The submit button starts disabled. Its listener, the password watcher, the gender
        // listener and the password toggle all receive this activity and share its fields,
        // including the empty userInfo created above.
        signInButton.setOnClickListener(new RegisterSubmitClickListener(this));
        passwordEdit.addTextChangedListener(new RegisterInputWatcher(this));
        sexGroup.setOnCheckedChangeListener(new RegisterGenderChangedListener(
                this));
        passwordShowIcon.setOnClickListener(new RegisterPasswordToggleListener(
                this));
    }
}
