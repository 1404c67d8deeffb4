/*
 * Lazy singleton holding a fixed table from text keys to drawable ids, filled once in the
 * constructor and never changed after. Lookups answer -1 for an unknown key, and the key list is
 * handed out as a fresh copy in insertion order.
 */
package com.syvero.face.util;

import com.syvero.face.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The default emoji (pack "0"): each text key, as written in a message ("[微笑]"), and the picture
 * it is drawn with.
 */
public class EMOJI {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built table to other
     * threads.
     */
    private static volatile EMOJI mInstance;

    /**
     * LinkedHashMap keeps insertion order, which is the order getEmojiKeys returns.
     */
    private final Map<String, Integer> mEmojiRes = new LinkedHashMap<>();

    private EMOJI() {
        mEmojiRes.put("[微笑]", R.drawable.emoji_default_smile);
        mEmojiRes.put("[大笑]", R.drawable.emoji_default_laugh);
        mEmojiRes.put("[流泪]", R.drawable.emoji_default_cry);
        mEmojiRes.put("[生气]", R.drawable.emoji_default_angry);
        mEmojiRes.put("[惊讶]", R.drawable.emoji_default_surprise);
        mEmojiRes.put("[赞]", R.drawable.emoji_default_good);
    }

    public static EMOJI getInstance() {
        if (mInstance == null) {
            synchronized (EMOJI.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (mInstance == null) {
                    mInstance = new EMOJI();
                }
            }
        }
        return mInstance;
    }

    /**
     * @return the picture of the key, or -1 for a key that is no default emoji
     */
    public int getEmojiRes(String key) {
        // A null key also yields -1 and is never looked up.
        Integer res = key == null ? null : mEmojiRes.get(key);
        return res == null ? -1 : res;
    }

    /**
     * @return the keys in the order the emoji panel shows them
     */
    public List<String> getEmojiKeys() {
        // A new list on every call, so callers may change it without touching the table.
        return new ArrayList<>(mEmojiRes.keySet());
    }
}
