package com.netease.nimlib.log;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK log: logcat, and (once AppContext is set) files/nim/log/nim.log, which starts with a
 * 4-byte header and holds entries beginning "MM-dd HH:mm:ss.SSS ", the form FileMerger merges.
 */
public final class NimLog {
    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        Context context = AppContext.get();
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), "nim/log/nim.log");
        file.getParentFile().mkdirs();
        boolean fresh = file.length() == 0;
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            if (fresh) {
                w.write("NIM\n");
            }
            String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            w.write(time + " E/" + tag + ": " + msg + "\n" + Log.getStackTraceString(t));
        } catch (IOException e) {
            Log.e(tag, "log file not written", e);
        }
    }
}
