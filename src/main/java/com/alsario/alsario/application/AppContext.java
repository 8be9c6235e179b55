/*
 * Process-wide singleton, created on the first getInstance call, that holds the application
 * context, the session id and an initialized flag.
 */
package com.alsario.alsario.application;

import android.content.Context;
import android.text.TextUtils;

import com.alsario.alsario.util.storage.CacheManager;

/**
 * The application context.
 */
public final class AppContext {
 private static AppContext instance;

  public Context context;

  public String sessionId;

  public boolean initialized = false;

  public static AppContext getInstance() {
    if (instance == null) {
      instance = new AppContext();
    }
    return instance;
  }

  /**
   * Reloads from CacheManager whenever the cached id is null or empty, which needs the context
   * that ZDEApplication.onCreate sets.
   */
  public final String getSessionId() {
    if (TextUtils.isEmpty(this.sessionId)) {
      this.sessionId = CacheManager.getInstance(this.context).getSessionId();
    }
    return this.sessionId;
  }
}
