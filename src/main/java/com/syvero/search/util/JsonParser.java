/*
 * Turns one recogniser result into text by walking its ws array and appending the w of the first
 * cw entry of each element.
 */
package com.syvero.search.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the words out of one dictation result of the speech recogniser: the first candidate of
 * each word, joined.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
