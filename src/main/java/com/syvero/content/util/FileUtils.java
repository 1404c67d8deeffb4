package com.syvero.content.util;

import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.net.URLConnection;

/**
 * What kind of file a path names.
 */
public class FileUtils {

    /**
     * The MIME type of the file by its extension (e.g. "image/jpeg"); "" when it is not known.
     */
    public static String getMimeType(String filePath) throws IOException {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(filePath);
        }
        return type == null ? "" : type;
    }
}
