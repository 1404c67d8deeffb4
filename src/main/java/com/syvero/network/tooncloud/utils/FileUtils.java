/*
 * Reads a slice of a file so blocks of an upload can be sent one at a time.
 */
package com.syvero.network.tooncloud.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File helpers of the cloud storage upload.
 */
public class FileUtils {

    /** Reads size bytes of the file from offset begin. */
    public static byte[] toByteArray2(String path, long begin, int size) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            byte[] bytes = new byte[size];
            file.seek(begin);
            // readFully either fills all size bytes or throws EOFException; begin 4096 with size
            // 1024 reads bytes 4096 to 5119. The file is closed either way.
            file.readFully(bytes);
            return bytes;
        } finally {
            file.close();
        }
    }
}
