/*
 * Background writer that drains queued log lines from the inherited list and appends each to a
 * daily text file. A line's directory comes from the last dot-separated part of its first
 * bracketed token, else the ToonLogConfig directory; one file stream and print stream per
 * directory are cached in two maps keyed by that path. When the day of year changes, initPrint
 * switches the file name and release closes and drops every cached stream.
 */
package com.solvotec.logger.log;

import android.os.Environment;
import android.support.v4.util.ArrayMap;

import com.solvotec.logger.LogRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToonLogRunnable extends LogRunnable {

    /**
     * Both maps are keyed by the directory path and filled together in buildStream; release
     * empties both.
     */
    private ArrayMap<String, FileOutputStream> mFileOutStreamMap = null;
    private ArrayMap<String, PrintStream> mPrintStreamMap = null;
    private String mFileName;//每天添加一个文件
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Day of year that mFileName was built for; -1 until run calls initPrint.
     */
    private int currDay = -1;
    private Calendar mDate = Calendar.getInstance();

    ToonLogRunnable() {
    }

    private void initPrint() {
        currDay = mDate.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mFileName = fileNameFormat.format(System.currentTimeMillis()) + ".txt";
        if (mFileOutStreamMap == null)
            mFileOutStreamMap = new ArrayMap<String, FileOutputStream>();

        if (mPrintStreamMap == null)
            mPrintStreamMap = new ArrayMap<String, PrintStream>();

        // Closes streams left from an earlier day or run before the maps are reused.
        if (mPrintStreamMap.size() > 0 || mFileOutStreamMap.size() > 0)
            release();
    }


    private void buildStream(String content) throws FileNotFoundException {
        String currTAG = ToonLogConfig.DIR_APP_LOG;
        // Matches the first non-space run directly between square brackets, brackets excluded;
        // e.g. "x [a.b.chat] y" yields "a.b.chat", so appDir is "chat" and the file goes to the
        // chat/log folder under external storage.
        String rageX = "(?<=\\[)(\\S+)(?=\\])";
        Pattern pattern = Pattern.compile(rageX);
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            String TAG = matcher.group();
            String[] tags = TAG.split("\\.");
            String appDir = tags[tags.length - 1];
            currTAG = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appDir + "/log";
        }
        FileOutputStream outputStream = mFileOutStreamMap.get(currTAG);
        // A stream is opened only the first time a directory is seen; append mode keeps earlier
        // lines when the same day's file already exists.
        if (outputStream == null) {
            File mFile = new File(currTAG);
            if (!mFile.exists()) {
                // mkdirs creates any missing parent levels as well.
                mFile.mkdirs();
            }
            outputStream = new FileOutputStream(currTAG + File.separator + mFileName, true);
            mFileOutStreamMap.put(currTAG, outputStream);
        }
        PrintStream printStream = mPrintStreamMap.get(currTAG);
        if (printStream == null) {
            printStream = new PrintStream(outputStream);
            mPrintStreamMap.put(currTAG, printStream);
        }

        PrintStreamToFile(printStream, content);
    }

    @Override
    protected void release() {
        try {
            Iterator<PrintStream> printStreamIterator = mPrintStreamMap.values().iterator();
            while (printStreamIterator.hasNext()) {
                PrintStream printStream = printStreamIterator.next();
                if (printStream != null) {
                    printStream.flush();//刷新
                    printStream.close();//关闭流
                    printStreamIterator.remove();
                }
            }

            // File streams are closed after their print streams; the final clear empties both maps
            // even when an IOException stops a loop early.
            Iterator<FileOutputStream> fileStreamIterator = mFileOutStreamMap.values().iterator();
            while (fileStreamIterator.hasNext()) {
                FileOutputStream outputStream = fileStreamIterator.next();
                if (outputStream != null) {
                    outputStream.close();
                    fileStreamIterator.remove();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        mFileOutStreamMap.clear();
        mPrintStreamMap.clear();
    }

    @Override
    public void run() {
        try {
            initPrint();
            while (isRun()) {
                synchronized (this) {
                    // The queue is read under this object's monitor, and wait releases that
                    // monitor while the queue is empty.
                    if (!mPrintStreamOutList.isEmpty()) {
                        String content = mPrintStreamOutList.remove(0);
                        if (content != null) {
                            buildStream(content);
                        }
                    } else {
                        wait(100);//等待100毫秒
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed file open, ends the loop; start() is then called
            // from this thread.
            e.printStackTrace();
            try {
                //重启
                start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 输出流到文件，每天记一个文件
     *
     * @param printStream
     */
    private void PrintStreamToFile(PrintStream printStream, String content) {
        mDate.setTimeInMillis(System.currentTimeMillis());
        // A change, e.g. from 42 to 43 after midnight, makes initPrint close every cached stream
        // and switch mFileName, so the next buildStream opens the new date's file.
        int day = mDate.get(Calendar.DAY_OF_YEAR);//判断当前天数是否相同
        if (day != currDay) {
            initPrint();
        }
        if (printStream != null) {
            // Each line is prefixed with the time of writing, e.g. "09:05:03:" followed by the
            // content.
            printStream.println(mDateFormat.format(System.currentTimeMillis()) + ":" + content);
            //先把写到流中的数据提交
            printStream.flush();
        }
    }
}
