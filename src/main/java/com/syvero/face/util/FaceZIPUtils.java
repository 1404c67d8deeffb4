/*
 * Unpacks zip archives onto storage. One routine copies the top-level file entries of a zip file
 * into a folder and skips nested entries. The other expands the bundled "0.zip" asset into the
 * emoji directory, after preparing its "0" subfolder and a ".nomedia" marker. Both log
 * IOExceptions instead of rethrowing them, so callers only see other exception types.
 */
package com.syvero.face.util;

import android.text.TextUtils;

import com.syvero.face.configs.EmojiConstants;
import com.syvero.toon.common.utils.AppContextUtils;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FaceZIPUtils {
    private static final String TAG = FaceZIPUtils.class.getSimpleName().toString();

    /**
     * A failure on one entry is logged and the loop moves on to the next entry, while a failure
     * opening the archive ends the call. Example: entries "a.png" and "x/b.png" extracted into
     * folderPath give only folderPath/a.png.
     */
    public static void upZipFile(File zipFile, String folderPath) throws Exception {
        try {
            File desDir = new File(folderPath);
            if (!desDir.exists())
                desDir.mkdirs();
            ZipFile zip = new ZipFile(zipFile);
            for (Enumeration<?> entries = zip.entries(); entries.hasMoreElements(); ) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    in = zip.getInputStream(entry);
                    String str = entry.getName();
                    // only plain file names directly inside the target folder are extracted
                    if (TextUtils.isEmpty(str) || str.contains(File.separator)) {
                        // The finally block still runs on continue, so the entry stream opened
                        // above is closed.
                        continue;
                    }
                    String desFilePath = folderPath + File.separator + str;
                    File desFile = new File(desFilePath);
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    // FileOutputStream truncates an existing file, so an entry overwrites an
                    // earlier copy with the same name.
                    out = new FileOutputStream(desFile);
                    byte buffer[] = new byte[1024];
                    int realLength;
                    // Copies in 1024-byte chunks until read reports the end of the entry with -1.
                    while ((realLength = in.read(buffer)) > 0) {
                        out.write(buffer, 0, realLength);
                    }
                } catch (IOException e) {
                    ToonLog.log_e(TAG, "upZipFile exception (" + e.getMessage() + ") when handling file :" + zipFile.getAbsolutePath());
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        ToonLog.log_e(TAG, "upZipFile exception (" + e.getMessage() + ") when handling file :" + zipFile.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            ToonLog.log_e(TAG, "upZipFile exception (" + e.getMessage() + ") when handling file :" + zipFile.getAbsolutePath());
        }
    }

    /**
     * Entry names are used relative to EMOJI_ZIP_PATH, and only the "0" subfolder is created
     * beforehand. An entry such as "0/a.png" therefore lands in it, while entries must otherwise
     * sit at the top level.
     */
    public static void upDefaultEmoji() {
        ZipInputStream zin = null;
        byte[] buffer = new byte[10240];
        try {
            File filePath = new File(EmojiConstants.EMOJI_ZIP_PATH + File.separator + "0");
            if (!filePath.exists())
                filePath.mkdirs();
            // The empty ".nomedia" file tells Android's media scanner to skip this directory, so
            // the images do not show up in galleries.
            File noMedia = new File(EmojiConstants.EMOJI_ZIP_PATH + File.separator + ".nomedia");
            if (!noMedia.exists()) {
                noMedia.createNewFile();
            }
            InputStream in = AppContextUtils.getAppContext().getAssets()
                    .open("0.zip");
            zin = new ZipInputStream(in);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                if (!ze.isDirectory()) {
                    FileOutputStream fout = new FileOutputStream(EmojiConstants.EMOJI_ZIP_PATH + File.separator
                            + ze.getName());
                    int count;
                    // The buffer is shared across entries. read returns -1 at the end of the
                    // current entry, after which closeEntry moves the stream on to the next
                    // header.
                    while ((count = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                    zin.closeEntry();
                    fout.close();
                }
            }
            zin.close();
        } catch (IOException e) {
            ToonLog.log_e("FaceZIPUtils", "upDefaultEmoji is failed:" + e.getMessage());
        }
    }
}
