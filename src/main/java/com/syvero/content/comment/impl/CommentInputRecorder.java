/*
 * Keeps unsent comment drafts in a private SharedPreferences file through one process-wide
 * instance. The current draft is tied to cache_key. addKey switches to a new key and clears the
 * per-key state. putComment and putSendComment write text under that key, and getComment and
 * removeComment read or drop it. After putSendComment, the next putComment is skipped once, so a
 * write that follows a send does not store the draft again. A second, key-argument API stores a
 * text value together with an image value, the image under the key plus "_img".
 */
package com.syvero.content.comment.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

/**
 * 用于记录用户未发送的评论
 */
public class CommentInputRecorder {

    private static final String NAME = "CONTENT_COMMENT_RECORD_UNFINISHED_NAME";

    private SharedPreferences preferences;

    private static volatile CommentInputRecorder recorder = null;

    /**
     * Key of the draft being edited; while it is null, put, getComment and removeComment do
     * nothing.
     */
    private String cache_key;

    /**
     * Key remembered by savekey so that restoreKey can bring it back later.
     */
    private String temp_key;

    /**
     * Set by putSendComment and cleared by addKey, by reset, or by the next putComment, which then
     * skips its write.
     */
    private boolean cache_send_str;

    public static CommentInputRecorder getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * 获取单例
     *
     * @param context 上下文
     * @return 单例对象
     */
    public static CommentInputRecorder getInstance(Context context, boolean resetToken) {
        // Double-checked locking on the volatile field: only the first caller's Context opens the
        // preferences file, and later Contexts are ignored.
        if (recorder == null) {
            synchronized (CommentInputRecorder.class) {
                if (recorder == null) {
                    recorder = new CommentInputRecorder(context);
                }
            }
        }

        // Resetting clears the key, the saved key and the send flag for every caller at once,
        // because all callers share this one object.
        if (resetToken) {
            recorder.reset();
        }
        return recorder;
    }

    private CommentInputRecorder(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void reset() {
        cache_key = null;
        temp_key = null;
        cache_send_str = false;
    }

    public boolean addKey(String key) {

        // A null key, or the key already active, returns false and leaves all state alone; for
        // example, addKey("a") followed by addKey("a") gives true, then false.
        boolean isConsume = (key != null && !key.equals(cache_key));
        if(isConsume){
            this.cache_key = key;
            this.cache_send_str = false;
            this.temp_key = null;
        }
        return isConsume;
    }

    public void putSendComment(String comments) {
        this.cache_send_str = true;
        put(comments);
    }

    public void putComment(String comments){
        // Example: putSendComment("x") stores x and sets the flag, a following putComment("y")
        // only clears the flag, and the next putComment("z") stores z.
        if(!cache_send_str){
            put(comments);
        }else{
            cache_send_str = false;
        }
    }

    private void put(String comments) {
        if (preferences == null || cache_key == null) {
            return;
        }

        // Empty or null text deletes the stored entry instead of saving an empty string.
        if (TextUtils.isEmpty(comments)) {
            if (getComment() != null) {
                removeComment();
            }
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(cache_key, comments);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

    public void putCommentAndClear(String value){
        putComment(value);
        // Only cache_key is cleared, so a key kept by savekey can still be brought back with
        // restoreKey.
        clearCache();
    }

    public String getComment() {
        if (preferences == null || cache_key == null) {
            return null;
        }
        return preferences.getString(cache_key, null);
    }

    public void removeComment(String key) {
        if (preferences == null || key==null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.remove(key);
            editor.commit();
        }
    }

    public void removeComment() {
        removeComment(cache_key);
    }

    public void clearCache(){
        cache_key = null;
    }

    public void setCache_key(String cache_key) {
        this.cache_key = cache_key;
    }

    public String getCache_key() {
        return this.cache_key;
    }

    public void savekey() {
        if (this.cache_key != null) {
            this.temp_key = this.cache_key;
        }
    }

    public void restoreKey() {
        // temp_key is consumed, so a second restoreKey without another savekey does nothing.
        if (this.temp_key != null) {
            this.cache_key = this.temp_key;
            this.temp_key = null;
        }
    }


    private static final String IMG_TAG = "_img";

    public synchronized Pair<String,String> getComment(String key){
        if (preferences == null || key == null) {
            return null;
        }
        // Either value in the pair may be null when it is absent; the pair itself is null only for
        // a null key or missing preferences.
        String txt =  preferences.getString(key, null);
        String img =  preferences.getString(key+IMG_TAG,null);
        return new Pair<String, String>(txt,img);
    }

    public synchronized void putComment(String key,String txt,String img) {
        if (preferences == null || key == null) {
            return;
        }

            SharedPreferences.Editor editor = preferences.edit();
            // A null txt or img acts like removing that entry, since SharedPreferences treats a
            // null string value as a removal.
            editor.putString(key, txt);
            editor.putString(key+IMG_TAG,img);
            editor.commit();

    }

    public synchronized void cleanComment(String key) {
        if (preferences == null || key==null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.remove(key);
            editor.remove(key+IMG_TAG);
            editor.commit();
        }
    }

}
