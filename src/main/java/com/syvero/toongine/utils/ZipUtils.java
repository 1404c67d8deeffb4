/*
 * Unpacks a zip archive onto disk. It creates the target folder if needed, then checks each
 * entry's resolved path against the folder's canonical path. Directory entries and missing parent
 * folders are created, and file entries are copied through a 4 KB buffer. The archive is closed in
 * a finally block after all entries, and each entry's streams are closed after its copy.
 */
package com.syvero.toongine.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip helpers.
 */
public class ZipUtils {

    /**
     * Extracts every entry of zipFile into folderPath, keeping the folders inside the archive.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        // The trailing separator makes the prefix test reject a sibling such as out2 when the
        // target is out. Because of it, an entry that resolves to the target folder itself is also
        // skipped.
        String rootPath = desDir.getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File desFile = new File(desDir, entry.getName());
                // an entry may not leave the target folder
                if (!desFile.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    desFile.mkdirs();
                    continue;
                }
                File parent = desFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                // FileOutputStream truncates any existing file at this path, so a repeated
                // extraction overwrites earlier files.
                OutputStream out = new FileOutputStream(desFile);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
