/*
 * Sends debug and error messages to logcat and then passes them to print, which, depending on
 * mode, logs them to logcat again or appends them to one shared text file. setLogDir must run
 * before file output works: it opens the static stream once, and print drops lines while that
 * stream is null. With the defaults shown, mode 3 matches neither MODE_LOGCAT nor MODE_FILE, so
 * print does nothing and setLogDir returns at once.
 */
package com.norbelia.total.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Logger {

    //日志输出类型
    public static int mode = 3;
    // 日志输出等级
    public static int level = Log.VERBOSE;

    public static final int E = 1;
    public static final int D = 4;

    public static final int MODE_LOGCAT = 0; // 打印Log到Logcat
    public static final int MODE_FILE = 1; // 打印Log到文件

    private static FileOutputStream outputStream;

    private static String datePattern = "yyyy-MM-dd HH:mm:ss";

    //生成日志文件地址
    public static void setLogDir(String logDir) {
        // Guards in order: file mode only, only the first successful open (later directories are
        // ignored while a stream exists), and a non-empty path; the file name is the formatted
        // current time plus _log.txt, opened for appending.
        if (mode != MODE_FILE) return;
        if (outputStream != null) return;
        if (TextUtils.isEmpty(logDir)) return;
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String timest = DateUtils.formatDate(System.currentTimeMillis(), datePattern);
        File file = new File(dir, timest + "_log.txt");
        Log.i("Logger", logDir);
        try {
            outputStream = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i("Logger", "crate outputStream fial " + e.toString());
        }
    }

    public static void debug(String tag, String log) {
        // A higher level lets more messages through: debug needs level ≥ 4 and error needs level ≥
        // 1, so at the default Log.VERBOSE (2) debug messages are skipped while errors pass.
        if (level >= D) {
            Log.d(tag, log);
            print(tag, log);
        }
    }

    public static void error(String tag, String log) {
        if (level >= E) {
            Log.e(tag, log);
            print(tag, log);
        }
    }

    // 写入文件或输出到Logcat
    public static void print(String tag, String log) {
        switch (mode) {
            case MODE_FILE:
                if (outputStream == null) return;
                String timest = DateUtils.formatDate(System.currentTimeMillis(), datePattern);
                try {
                    outputStream.write(timest.getBytes());
                    outputStream.write(("    " + tag + "\r\n").getBytes());
                    outputStream.write(log.getBytes());
                    outputStream.write("\r\n".getBytes());
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case MODE_LOGCAT:
                Log.i(tag, log);
                break;
        }
    }
}
