/*
 * Holds per-kind count limits for a rich editor: text, image, voice, video and map. Only the text
 * limit can be filled here, by parsing a JSON string with Gson; the other four stay null.
 */
package com.syvero.interact.trends.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public  class RichEditConfigBean implements Serializable {
    private RichEditCountLimit text;
    private RichEditCountLimit image;
    private RichEditCountLimit voice;
    private RichEditCountLimit video;
    private RichEditCountLimit map;
    /**
     * Transient, so Java serialization skips it, and a deserialized instance comes back with this
     * field null.
     */
    private transient Gson gson = new Gson();

    public void setTextConfig(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            // Rebuilds the Gson lazily, since the field initializer does not rerun after
            // deserialization.
            if (gson == null) {
                gson = new Gson();
            }
            text = gson.fromJson(jsonStr, RichEditCountLimit.class);
        }
    }
}
