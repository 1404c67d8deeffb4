/*
 * Runs logcat with timestamped output and appends to logcat.log, in the SDK log folder, every line
 * containing this process's id. start launches one daemon thread per process; later calls return
 * at once.
 */
package com.selratro.virtualcard.log;

import android.content.Context;
import android.util.Log;

import com.selratro.virtualcard.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Copies this process's logcat lines into the SDK log folder, on a thread of its own.
 */
public class LogcatHelper {
    private static LogcatHelper instance;
    private Thread dumper;

    private LogcatHelper() {
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper();
        }
        return instance;
    }

    public synchronized void start() {
        // A second start would otherwise spawn another logcat reader writing duplicate lines into
        // the same file.
        if (dumper != null) {
            return;
        }
        final String pid = String.valueOf(android.os.Process.myPid());
        // Resolved on the calling thread, so the log folder exists before the reader thread
        // starts.
        final File out = new File(FileUtils.getLogPath(), "logcat.log");
        dumper = new Thread(new Runnable() {
            @Override
            public void run() {
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    // true opens the file in append mode, so output from earlier runs is kept.
                    FileWriter writer = new FileWriter(out, true);
                    String line;
                    // readLine blocks until logcat emits a line. The loop ends only when logcat's
                    // output stream closes.
                    while ((line = reader.readLine()) != null) {
                        if (line.contains(pid)) {
                            writer.write(line + "\n");
                            // Flushing after each line puts it on disk at once, even if the
                            // process dies soon after.
                            writer.flush();
                        }
                    }
                    writer.close();
                } catch (IOException e) {
                    Log.w("virtualcard", "logcat not available: " + e);
                } finally {
                    if (process != null) {
                        // Stops the logcat child process once reading ends or fails.
                        process.destroy();
                    }
                }
            }
        }, "vc-logcat");
        // As a daemon thread, the reader does not keep the runtime alive when other threads
        // finish.
        dumper.setDaemon(true);
        dumper.start();
    }
}
