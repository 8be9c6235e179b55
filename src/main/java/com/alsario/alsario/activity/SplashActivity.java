/*
 * Shows the splash screen, then runs SplashJumpTask after the delay scheduled in onResume. On each
 * resume it compares the app's version code with the one stored under "CACHE05". When they differ,
 * it sets the cache01 flag and stores the new code, then reads the flag into cacheReady before
 * scheduling the jump.
 */
package com.alsario.alsario.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.device.DeviceInfoUtil;
import com.alsario.alsario.util.storage.CacheManager;
import com.alsario.alsario.util.storage.SharedPrefs;

public class SplashActivity extends BaseActivity
{
    /**
     * 启动欢迎图片.
     */
    private ImageView splashImage;
    
    /**
     * 版本信息.
     */
    private TextView versionText;
    
    /**
     * 页面跳转延迟. 当前设置3秒停在启动页面
     */
    Handler handler = new Handler();
    
    boolean cacheReady = true;

    private Runnable jumpRunnable = new SplashJumpTask(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_splash);
        
        versionText = (TextView) findViewById(R.id.version);
        splashImage = (ImageView) findViewById(R.id.splashimg);
        
        // The version label appears only once AppContext reports that it is initialized.
        if (AppContext.getInstance().initialized)
        {
            versionText.setVisibility(View.VISIBLE);
            versionText.setText("version:"
                    + DeviceInfoUtil.getVersionName());
        }
        else
        {
            versionText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removing the pending task stops the jump from running after the activity is destroyed.
        handler.removeCallbacks(jumpRunnable);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    
        // The default of 1 applies when nothing is stored. For example, a stored 3 and a current 4
        // set the flag and write 4, so later resumes match and skip this block.
        if (DeviceInfoUtil.getVersionCode() != CacheManager.getInstance(this).prefs.preferences
                .getInt("CACHE05", 1))
        {
            CacheManager.getInstance(this).setCache01(true);
            CacheManager cacheManager = CacheManager.getInstance(this);
            int versionCode = DeviceInfoUtil.getVersionCode();
            SharedPrefs prefs = cacheManager.prefs;
            prefs.editor.putInt("CACHE05", versionCode);
            prefs.editor.commit();
        }
        cacheReady = CacheManager.getInstance(this).getCache01();

        // The 3000 ms delay starts at each resume, so every resume posts the task again.
        handler.postDelayed(jumpRunnable, 3000);
    }
}
