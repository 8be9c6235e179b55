/*
 * Application entry point that sets up process-wide services in a fixed order. The application
 * context is stored in AppContext before anything else that may need it. Logging, and outside
 * release builds StrictMode and the crash handler, are then configured by build type. After that
 * the data directory path is recorded, the image loader is given its memory and disk caches, and
 * the cloud SDK is initialized with credentials chosen by build type.
 */
package com.alsario.alsario.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.alsario.alsario.build.BuildEnv;
import com.alsario.alsario.build.BuildType;
import com.alsario.alsario.logger.Logger;

import java.io.File;
import java.io.IOException;

public class ZDEApplication extends Application {
 @Override public void onCreate() {
    super.onCreate();

    AppContext appContext = AppContext.getInstance();
    Context applicationContext = getApplicationContext();
    // Set first, because AppContext.getSessionId and the image cache setup below both read this
    // context.
    appContext.context = applicationContext;

    // Release builds log only at WARN and above and install no crash handler; every other build
    // gets StrictMode logging, INFO logging and CrashHandler.
    if (BuildEnv.current == BuildType.REL) {
      Logger.configure(false, Log.WARN);
    } else {
      if (Build.VERSION.SDK_INT >= 9) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
            .detectAll()
            .permitDiskWrites()
            .permitDiskReads()
            .penaltyLog()
            .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
            .detectAll()
            .penaltyLog()
            .build());
      }

      Logger.configure(true, Log.INFO);

      CrashHandler crashHandler = CrashHandler.getInstance();
      crashHandler.context = applicationContext;
      // The previous handler is captured before replacement so that CrashHandler can forward each
      // crash to it after writing its report.
      crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    AppPaths.dataDir = applicationContext.getApplicationInfo().dataDir;
    // Falls back to a fixed path when the platform reports an empty data directory.
    if(TextUtils.isEmpty(AppPaths.dataDir)) {
      AppPaths.dataDir = "/data/data/com.alsario";
    }

    ImageLoader imageLoader = ImageLoader.getInstance();
    File cacheDirectory = StorageUtils.getOwnCacheDirectory(
        appContext.context, "naitang/img_cache");
    // Images are decoded at up to 480x800 in a 10 MB LRU memory cache, with one size per image
    // kept in memory; LIFO order loads the most recently requested images first.
    ImageLoaderConfiguration imageLoaderConfiguration =
        new ImageLoaderConfiguration.Builder(appContext.context)
            .memoryCacheExtraOptions(480, 800)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .memoryCache(new LRULimitedMemoryCache(10 * 1024 * 1024))
            .memoryCacheSize(12 * 1024 * 1024)
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            .diskCacheSize(200 * 1024 * 1024)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .diskCacheFileCount(200)
            .diskCache(createDiskCache(cacheDirectory))
            .build();
    imageLoader.init(imageLoaderConfiguration);

    AVOSCloud.setLastModifyEnabled(true);
    if (BuildEnv.current != BuildType.REL) {
      AVOSCloud.setDebugLogEnabled(true);
    }

    // Release and pre-release builds share one credential pair; test builds use a separate pair.
    if (BuildEnv.current == BuildType.REL ||
        BuildEnv.current == BuildType.PRE_REL) {
      AVOSCloud.initialize(applicationContext,
          "YOUR_APP_ID",
          "YOUR_APP_KEY");
    } else {
      AVOSCloud.initialize(applicationContext,
          "YOUR_TEST_APP_ID",
          "YOUR_TEST_APP_KEY");
    }
  }

  /**
   * Builds an LRU disk cache capped at 200 MiB (209,715,200 bytes) and 200 files; if its
   * constructor throws IOException, an unlimited cache on the same directory is used instead.
   */
  private static DiskCache createDiskCache(File cacheDirectory) {
    try {
      return new LruDiskCache(cacheDirectory, null, new Md5FileNameGenerator(),
          200L * 1024 * 1024, 200);
    } catch (IOException e) {
      return new UnlimitedDiskCache(cacheDirectory);
    }
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    AppContext.getInstance();
    // Frees decoded bitmaps held in memory; the disk cache is kept.
    ImageLoader.getInstance().clearMemoryCache();
  }
}
