/*
 * Writes uncaught exceptions to timestamped text files before passing them on. init installs the
 * singleton as the default uncaught-exception handler and keeps whatever handler was there before.
 * It also caches the version name and application flags in static fields. A later crash reaches
 * uncaughtException, which writes a report under the given directory and then calls the saved
 * handler. Nothing is written unless init ran before the crash, and only the first successful init
 * takes effect.
 */
package com.norbelia.total.api.error;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.norbelia.total.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    /**
     * Handler that was in place before init. Crashes are forwarded to it, so the platform's usual
     * crash handling still runs.
     */
    private static Thread.UncaughtExceptionHandler previousHandler;
    private static boolean initialized = false;
    private static String imei;
    private static String versionName;
    private static int appFlags;
    /**
     * Directory for reports. An empty or null value makes saveCrashLog return without writing
     * anything.
     */
    private String crashDir;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    private void saveCrashLog(Throwable ex) {
        try {
            String dir = crashDir;
            if (TextUtils.isEmpty(dir)) {
                return;
            }
            // Names have one-second resolution, so two crashes in the same second share a file
            // name and the later one overwrites the earlier.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File fd = new File(dir);
            if (!fd.exists()) {
                fd.mkdirs();
            }
            String fileName = "crash_" + timestamp + ".txt";
            File fl = new File(fd, fileName);
            FileWriter writer = new FileWriter(fl);
            writer.write("-----infromation----\n");
            // The debug value comes from masking FLAG_DEBUGGABLE out of the cached flags. For
            // example, a debuggable build gives debug=true.
            writer.write("pkg_name=com.example.love\n"
                    + "me=" + versionName
                    + "\ntimestamp=" + timestamp
                    + "\nappflags=" + String.valueOf(appFlags)
                    + "\ndebug=" + String.valueOf((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                    + "\nimei=" + imei);
            writer.write("\n\n----exception localized message----\n");
            String exMsg = ex.getLocalizedMessage();
            if (exMsg != null) {
                writer.write(exMsg);
            }
            writer.write("\n\n----exception stack trace----\n");
            PrintWriter printWriter = new PrintWriter(writer);
            // Prints the trace of the exception, then the trace of each cause in turn, until
            // getCause returns null.
            Throwable temp = ex;
            while (temp != null) {
                temp.printStackTrace(printWriter);
                temp = temp.getCause();
            }
            printWriter.close();
            writer.close();
        } catch (Exception e) {
            Logger.debug("MyCrashHandler", e.toString());
        }
    }

    public int getAppFlags(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        if (appinfo != null) {
            return appinfo.flags;
        }
        return 0;
    }

    public String getVersionName(Context context) {
        // The package name is taken from a component built on the context's own class.
        ComponentName comp = new ComponentName(context, context.getClass());
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return pinfo.versionName;
        } catch (Exception nnfe) {
            return null;
        }
    }

    public void init(final Context context, String crashDir) {
        if (!initialized) {
            this.crashDir = crashDir;
            initialized = true;
            // Defaults are set before the lookups, so the fields hold values even if a later step
            // throws.
            imei = "";
            versionName = "";
            appFlags = 0;
            try {
                previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
                versionName = getVersionName(context);

                appFlags = getAppFlags(context);
            } catch (Exception ex) {
                // On failure, initialized is reset so that a later init call runs again.
                initialized = false;
                imei = "";
                versionName = "";
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written first, then the previous handler runs. If no handler was saved,
        // handling ends here.
        saveCrashLog(ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

}
