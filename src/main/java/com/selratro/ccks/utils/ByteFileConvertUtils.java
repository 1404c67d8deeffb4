/*
 * Reads a whole file into a byte array in one call. I/O errors and runtime errors, such as a
 * malformed path, both come back as null.
 */
package com.selratro.ccks.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ByteFileConvertUtils {

    /** The whole file, or null when it can't be read. */
    public static byte[] File2byte(String filePath) {
        try {
            return Files.readAllBytes(Paths.get(filePath));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
