/*
 * Reads a whole stream as UTF-8 text, trimming every line and dropping blank ones. Multi-line JSON
 * is flattened into one string, so "a\n  b" becomes "ab".
 */
package com.syvero.round.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class DiscoveryFileTool {

    /**
     * Returns null for a null stream or on any read failure. The stream is closed whether or not
     * reading succeeds.
     */
    public static String toString(InputStream inputStream) {
        if(inputStream == null) {
            return null;
        }
        StringBuilder jsonBuilder = new StringBuilder();
        InputStreamReader inputReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        BufferedReader bufReader = new BufferedReader(inputReader);
        try {
            String line = "";
            while((line = bufReader.readLine()) != null) {
                if(!"".equals(line.trim())) {
                    jsonBuilder.append(line.trim());
                }
            }
            return jsonBuilder.toString();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one object does not skip closing
            // the others.
            try {
                inputStream.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
            try {
                inputReader.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
            try {
                bufReader.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
