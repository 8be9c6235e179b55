/*
 * Shows the settings screen. onCreate takes a UserProfile from the launching Intent, binds the
 * menu rows to listener objects that receive this activity, shows the cache size and version name,
 * and fills the phone and email rows. The activity registers with the default EventBus in onCreate
 * and unregisters in onDestroy; while registered, an "EVT_GET_USER_INFO" event with a value
 * replaces userInfo and refreshes the rows. As an UpdateListener it shows a toast when a version
 * check reports that the app is current.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppPaths;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.ToastUtils;
import com.alsario.alsario.device.DeviceInfoUtil;
import com.alsario.alsario.util.storage.CacheManager;
import com.alsario.alsario.util.storage.FileUtils;
import com.alsario.alsario.callback.UpdateListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;

public class SettingActivity extends BaseActivity implements UpdateListener
{
    /**
     * 版本更新模块
     */
    private View versionItem;

    /**
     * 微博模块
     */
    private View weiboItem;

    /**
     * 缓存大小
     */
    private TextView cacheSizeText;
    
    /**
     * 版本信息
     */
    private TextView versionText;
    
    /**
     * 电话信息
     */
    private TextView phoneText;

    /**
     * 邮箱信息
     */
    private TextView emailText;
    
    /**
     * 用户信息
     */
    UserProfile userInfo;
    
    public static void start(final Context context, UserProfile userProfile)
    {
        Intent intent = new Intent(context, SettingActivity.class);
        // The profile travels as a Serializable extra, which matches the getSerializableExtra read
        // and cast in onCreate.
        intent.putExtra("key_user_info", userProfile);
        context.startActivity(intent);
    }
    
    /**
     * 获取缓存大小
     */
    final void refreshCacheSize()
    {
        // Any failure while measuring the folders is ignored, and the text keeps its previous
        // value.
        try
        {
            cacheSizeText.setText(getDirSize());
        }
        catch (Exception e)
        {}
    }
    
    /**
     * 刷新用户信息
     */
    private void refreshUserInfo()
    {
        // The phone row listener is set again on every refresh, replacing the previous one.
        findViewById(R.id.rl_phone).setOnClickListener(new SettingPhoneClickListener(this));

        // With no profile, the phone and email rows keep their layout text; an empty mobile or
        // email shows the not-set placeholder.
        if (userInfo != null)
        {
            if (TextUtils.isEmpty(userInfo.mobile))
            {
                phoneText.setText("未设置");
            }
            else
            {
                phoneText.setText(userInfo.mobile);
            }
            if (!TextUtils.isEmpty(userInfo.email))
            {
                emailText.setText(userInfo.email);
            }
            else
            {
                emailText.setText("未设置");
            }
        }
        
        //检查缓存
        if (CacheManager.getInstance(this).prefs.getBoolean("CACHE06", false))
        {
            // The new-update mark is shown only when the stored "CACHE06" flag is true; the flag
            // reads as false when it was never written.
            findViewById(R.id.iv_new_update).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.iv_new_update).setVisibility(View.GONE);
        }
    }
    
    /**
     * 获得缓存大小
     * 
     * @return 字符串缓存大小
     * @throws Exception 异常
     */
    private String getDirSize()
            throws Exception
    {
        // Adds the sizes of the image loader's disk-cache folder and the app's databases folder,
        // then divides the total by 1024.
        double imageSize = FileUtils.getFolderSize(ImageLoader.getInstance()
                .getDiskCache().getDirectory());
        double dataDir = FileUtils
                .getFolderSize(new File(AppPaths.dataDir + "/databases"));
        
        double size = (imageSize + dataDir) / 1024;
        
        // Worked example: a combined total of 3,145,728 gives size 3072. Here size/1024 is 3, not
        // below 1, while size/1024/1024 is below 1, so the third branch returns 3072/1024 rounded
        // half-up to two places, "3.00MB". A total under 1024 gives "0.00M". Going through
        // Double.toString gives BigDecimal the short decimal form of the double before rounding.
        if (size < 1)
            
        { return "0.00M"; }
        else if (size / 1024 < 1)
        { return new BigDecimal(Double.toString(size / 1024)).setScale(2,
                BigDecimal.ROUND_HALF_UP).toPlainString()
                + "MB"; }
        else if (size / 1024 / 1024 < 1)
        { return new BigDecimal(Double.toString(size / 1024)).setScale(2,
                BigDecimal.ROUND_HALF_UP).toPlainString()
                + "MB"; }
        else if (size / 1024 / 1024 / 1024 < 1)
        { return new BigDecimal(Double.toString(size / 1024 / 1024)).setScale(2,
                BigDecimal.ROUND_HALF_UP).toPlainString()
                + "GB"; }
        else
        { return new BigDecimal(size / 1024 / 1024 / 1024).setScale(2,
                BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB"; }
    }

    @Override
    public final void onFinished(final boolean isLatest)
    {
        // Only the latest-version outcome is acted on here; a false value does nothing in this
        // method.
        if (isLatest)
        {
            ToastUtils.showCustomToast(this,
                    getResources().getString(R.string.lateset_version));
        }
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_setting);
        
        // 设置标题
        initHeader();
        setTitleText(getString(R.string.setting_str));
        
        Intent intent = getIntent();
        if (intent != null)
        {
            // A missing extra leaves userInfo null, and refreshUserInfo handles that case.
            Serializable serializableExtra = intent.getSerializableExtra("key_user_info");
            if (serializableExtra != null)
            {
                userInfo = (UserProfile) serializableExtra;
            }
        }
        
        // 初始化菜单
        phoneText = (TextView) findViewById(R.id.tv_phone_setting);
        emailText = (TextView) findViewById(R.id.tv_email);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        versionText = (TextView) findViewById(R.id.tv_version_name);
        versionItem = findViewById(R.id.rl_version);
        weiboItem = findViewById(R.id.rl_weibo);
        
        // This must stay paired with the unregister in onDestroy, so the bus stops delivering
        // events to a finished activity.
        EventBus.getDefault().register(this);

        // 绑定事件
        findViewById(R.id.logout_btn).setOnClickListener(new SettingLogoutClickListener(this));
        findViewById(R.id.rl_email).setOnClickListener(new SettingEmailClickListener(this));
        findViewById(R.id.rl_message).setOnClickListener(new SettingMessageClickListener(this));
        findViewById(R.id.rl_privacy).setOnClickListener(new SettingPrivacyClickListener(this));
        findViewById(R.id.rl_password).setOnClickListener(new SettingPasswordClickListener(this));
        //清除缓存
        refreshCacheSize();
        findViewById(R.id.rl_clear).setOnClickListener(new SettingClearCacheClickListener(this));

        // 初始化版本信息
        versionText.setText(DeviceInfoUtil.getVersionName());

        versionItem.setOnClickListener(new SettingShareClickListener(this));
        weiboItem.setOnClickListener(new SettingWeiboClickListener(this));
        
        // Runs last, after phoneText and emailText are bound, because it writes to them.
        refreshUserInfo();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * 接收用户信息
     * 
     * @param evt 事件
     */
    public void onEventMainThread(final KeyValue evt)
    {
        // EventBus delivers this on the main thread, based on the method name; other keys and null
        // values are ignored.
        if ("EVT_GET_USER_INFO".equals(evt.key))
        {
            if (evt.value != null)
            {
                userInfo = (UserProfile) evt.value;
                refreshUserInfo();
            }
        }
    }
}
