/*
 * Answers questions about local files by path: MIME type, existence, a decoded picture or a video
 * frame. It also copies downloaded videos into DCIM/Video under names derived from their remote
 * address and asks the media scanner to index each copy.
 */
package com.syvero.content.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;

/**
 * What kind of file a path names; local pictures and videos.
 */
public class FileUtils {

    /**
     * The MIME type of the file by its extension (e.g. "image/jpeg"); "" when it is not known.
     */
    public static String getMimeType(String filePath) throws IOException {
        // getFileExtensionFromUrl gives an empty string, not null, when there is no extension; the
        // extension is lowercased because the map is keyed in lower case.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(filePath);
        }
        return type == null ? "" : type;
    }

    public static boolean fileIsExists(String filePath) {
        // Null and empty paths count as missing, which lets the callers below return null without
        // touching the file system.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /** The picture of a local file, or null. */
    public static Bitmap getBitmap(String filePath) {
        return fileIsExists(filePath) ? BitmapFactory.decodeFile(filePath) : null;
    }

    /** A frame of a local video, or null. */
    public static Bitmap createVideoThumbnail(String videoPath) {
        return fileIsExists(videoPath)
                ? ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND) : null;
    }

    /**
     * Puts each local video (first) where the player looks for the video of its address (second):
     * DCIM/Video/ named by the address's hash and extension, and tells the gallery.
     */
    public static void renameVideoFileList(Context context, List<Pair<String, String>> videos) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Video");
        for (Pair<String, String> video : videos) {
            if (!fileIsExists(video.first) || TextUtils.isEmpty(video.second)) {
                continue;
            }
            // The suffix is everything from the last dot of the address, e.g. an address ending in
            // clip.mov gives .mov; an address with no dot gets .mp4.
            String suffix = video.second.indexOf(".") != -1 ? video.second.substring(video.second.lastIndexOf(".")) : ".mp4";
            // hashCode can be negative, so names such as -123456.mp4 occur; the same address
            // always maps to the same file.
            File target = new File(dir, video.second.hashCode() + suffix);
            // An existing target means the video was placed before, so it is never overwritten; a
            // folder that can't be made skips the entry.
            if (target.exists() || (!dir.exists() && !dir.mkdirs())) {
                continue;
            }
            // The source is copied, not moved, and stays where it was.
            try (InputStream in = new FileInputStream(video.first); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy removes the partial target so a later call retries it instead of
                // skipping it as already done.
                target.delete();
                continue;
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        }
    }
}
