/*
 * Records crashes before handing them on to the handler that was installed earlier. On an uncaught
 * exception it adds OS, app and device details and every declared field of Build to a text buffer,
 * then appends the stack trace of the exception and of each cause. The result is written to a
 * timestamped ".cr" file, but only when external storage is mounted. Control then passes to
 * defaultHandler, which the application must set before it installs this handler.
 */
package com.alsario.alsario.application;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.alsario.alsario.device.DeviceInfoUtil;
import com.alsario.alsario.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The uncaught exception handler.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
  private static CrashHandler instance;

  Context context;

  Thread.UncaughtExceptionHandler defaultHandler;

  private StringBuffer crashLog = new StringBuffer();

  private CrashHandler() {
  }

  public static CrashHandler getInstance() {
    if (instance == null) {
      instance = new CrashHandler();
    }
    return instance;
  }

  @Override public final void uncaughtException(Thread thread, Throwable ex) {
    Logger.error("CrashHandler", "uncaughtException ");
    if (ex != null) {
      crashLog.append("osver=").append("" +  DeviceInfoUtil.getSysVersion()).append("\n");
      crashLog.append("appver=").append("" +  DeviceInfoUtil.getAppVersion()).append("\n");
      crashLog.append("imei=").append("" +  DeviceInfoUtil.getImei()).append("\n");
      crashLog.append("phone=").append("" +  DeviceInfoUtil.getAgent()).append("\n");

      // Reflection reads each static field of Build through get(null); a field that fails is
      // logged and skipped, so one bad field does not stop the report.
      Field[] fields = Build.class.getDeclaredFields();
      for (Field field : fields) {
        try {
          field.setAccessible(true);
          crashLog.append("" + field.getName())
              .append("=").append("" + field.get(null)).append("\n");
        } catch (Exception e) {
          Logger.error("CrashHandler", "Error while collect crash info", e);
        }
      }

      saveCrashReport(ex);
    }

    // Runs even when ex is null, so the previous handler always gets the crash; a null
    // defaultHandler would throw here.
    this.defaultHandler.uncaughtException(thread, ex);
  }

  private String saveCrashReport(Throwable e) {
    StringWriter info = new StringWriter();
    PrintWriter printWriter = new PrintWriter(info);

    e.printStackTrace(printWriter);
    // Print every cause in the chain as well
    Throwable cause = e.getCause();
    while (cause != null) {
      cause.printStackTrace(printWriter);
      cause = cause.getCause();
    }

    String result = info.toString();
    printWriter.close();

    crashLog.append("STACK_TRACE=").append(result);

    // A name looks like year-month-day-hour-minute-second plus ".cr"; two crashes in the same
    // second map to the same file.
    String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
    String fileName = time + ".cr";
    try {
      FileOutputStream fos = null;
      // When storage is not mounted, fos stays null, nothing is written and the method returns
      // null.
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        File dir = new File(Environment.getExternalStorageDirectory(),
            "naitang/crash");
        // Creation fails only if the directory is missing and mkdirs also fails; the report is
        // then dropped.
        if(!dir.exists() && !dir.mkdirs()) {
          return null;
        }

        File logFile = new File(dir, fileName);

        if(!logFile.exists() && !logFile.createNewFile()) {
          return null;
        }

        fos = new FileOutputStream(logFile);
      }
      if (fos != null) {
        fos.write(crashLog.toString().getBytes());
        fos.flush();
        fos.close();
        return fileName;
      }
    } catch (Exception ex) {
      Logger.error("CrashHandler", "saveCrashInfoToFile an error occured while writing report file...", ex);
    }

    return null;
  }
}
