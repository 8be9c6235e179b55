/*
 * Background job that appends one formatted entry to the shared Logger.buffer. Once the buffer
 * holds at least 4096 characters, the job writes it to a daily file in the naitang/log folder on
 * external storage. After each such write it prunes that folder, keeping only files named for
 * today or the four previous days. Logger runs these jobs on a single-thread executor, so appends,
 * writes and pruning happen one at a time in queue order.
 */
package com.alsario.alsario.logger;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

final class LogTask implements Runnable {
    final StringBuffer buffer;

    LogTask(StringBuffer entry) {
        this.buffer = entry;
    }

    public final void run() {
        Logger.buffer.append(this.buffer.toString());
        // Smaller buffers stay in memory, so entries reach disk in batches of at least 4096
        // characters.
        if(Logger.buffer.length() >= 4096) {
            File logDir = new File(Environment.getExternalStorageDirectory(), "naitang/log");
            if(!logDir.exists()) {
                logDir.mkdirs();
            }

            writeLog(logDir);
            // Keep only the log files of today and the four days before
            Calendar calendar = Calendar.getInstance();
            String[] keptDays = new String[5];
            keptDays[0] = Logger.format(new Date(), "yyyy-MM-dd");

            for(int i = 0; i < 4; ++i) {
                // Field 6 is Calendar.DAY_OF_YEAR, so each pass steps one day back. keptDays ends
                // up holding today followed by the four earlier dates in yyyy-MM-dd form.
                calendar.add(6, -1);
                keptDays[i + 1] = Logger.format(calendar.getTime(), "yyyy-MM-dd");
            }

            File[] files = logDir.listFiles();
            if(files == null) {
                System.out.println("Logger.cleanLogFile() fileDir.getAbsoluteFile() is null");
            } else {
                File[] candidates = files;
                int count = files.length;

                for(int j = 0; j < count; ++j) {
                    File file = candidates[j];
                    boolean outdated = true;
                    String name = file.getName();

                    for(int k = 0; k < 5; ++k) {
                        // A name made of one of those dates plus ".log" is kept. Any other file in
                        // the folder, whatever its type, is deleted.
                        if(name.startsWith(keptDays[k]) && name.endsWith("log")) {
                            outdated = false;
                            break;
                        }
                    }

                    if(outdated) {
                        boolean deleted = file.delete();
                        System.out.println("Logger.cleanLogFile() delete ..." + deleted);
                    }
                }
            }
        }

    }

    private static void writeLog(File logDir) {
        // The threshold is checked again, and nothing is written unless external storage reports
        // "mounted". While it does not, the buffer keeps growing.
        if(Logger.buffer.length() >= 4096 && Environment.getExternalStorageState().equals("mounted")) {
            String fileName = Logger.format(new Date(), "yyyy-MM-dd") + ".log";
            File logFile = new File(logDir, fileName);
            String content = Logger.buffer.toString();
            // The buffer is emptied before the write, so content from a failed write is not kept
            // for a later attempt.
            Logger.buffer.delete(0, Logger.buffer.length());
            FileWriter writer = null;

            try {
                if(logDir.exists() || logDir.mkdirs()) {
                    if(logFile.exists() || logFile.createNewFile()) {
                        // The file is opened in append mode, so every flush on the same day adds
                        // to one file.
                        writer = new FileWriter(logFile, true);
                        writer.write(content);
                        writer.flush();
                        return;
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                // This runs on every return path, including the early returns inside the try.
                if(writer != null) {
                    try {
                        writer.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

            }

        }
    }
}
