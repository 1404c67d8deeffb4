/*
 * Bridges the emoji shop module and turns bracketed emoji codes in text into inline images. The
 * from overloads scan text for tokens of one to three non-bracket characters inside square
 * brackets. For each token they ask the shop provider for a drawable id through getEmojiResource,
 * and they place a CenterImageSpan sized to the font size over each token that resolves to a
 * positive id. containEmoji only checks for the bracket pattern, and getDetaulstEmoji fetches the
 * default emoji list asynchronously.
 */
package com.syvero.content.router;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;

import com.syvero.content.widget.body.text.CenterImageSpan;
import com.syvero.content.widget.emoji.bean.Emojicon;
import com.syvero.toon.common.utils.AppContextUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 表情商店跨模块调用
 */

public class FaceModuleRouter extends BaseModuleRouter {

    //协议头
    public static final String scheme = "toon";
    public static final String host = "faceShopProvider";
    /**
     * Size passed to CenterImageSpan when no font size or paint is given.
     */
    public static final int EMOJI_DEFAULT_SIZE = 0;
    /**
     * Scanning stops at the first token that starts after this character offset, so later tokens
     * stay plain text.
     */
    private static final int FACE_MATCHER_MAX_SIZE = 800;

    //获取表情商店中默认表情Emoji
    public void getDetaulstEmoji(Resolve<List<Emojicon>> resolve) {
        // The Reject is empty, so failures of this route are not logged here.
        AndroidRouter.open(scheme, host, "/getDefaultEmoji").call(resolve, new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    //将表情转为bitmap显示
    public static CharSequence from(CharSequence source) {
        return from(source, EMOJI_DEFAULT_SIZE);
    }

    public static CharSequence from(CharSequence source, TextPaint p) {
        // getFontMetricsInt(null) returns the font's recommended line spacing, which then serves
        // as both width and height of each emoji image.
        int fontSize = p == null ? EMOJI_DEFAULT_SIZE : p.getFontMetricsInt(null);
        return from(source, fontSize);
    }

    public static CharSequence from(CharSequence source, int fontSize) {
        if (!TextUtils.isEmpty(source)) {
            Pattern pattern = Pattern.compile("\\[[^\\[\\]]{1,3}\\]", Pattern.CASE_INSENSITIVE);
            SpannableString spannableString = null;
            try {
                Matcher matcher = pattern.matcher(source);
                int startIndex = 0;
                int position = 0;
                // An existing SpannableString is reused, so spans are added to the caller's own
                // object; any other text is copied into a new one.
                if(source instanceof SpannableString){
                    spannableString = (SpannableString) source;
                }else {
                    spannableString = new SpannableString(source);
                }
                while (matcher.find() && position < source.length()) {
                    String faceText = matcher.group();
                    if(matcher.start()< startIndex){
                        continue;
                    }
                    if(matcher.start()> FACE_MATCHER_MAX_SIZE){
                        break;
                    }
                    //获取表情的资源ID
                    int resId = getEmojiResource(faceText);
                    // Example: in "hi[ok]" the match starts at 2 with length 4, so position is 6
                    // and the span covers offsets 2 to 6.
                    position = matcher.start() + faceText.length();

                    // Tokens whose lookup gives a non-positive id, such as the default -1, stay as
                    // text.
                    if (resId > 0) {
                        CenterImageSpan imageSpan = new CenterImageSpan(AppContextUtils.getAppContext(), resId, fontSize, fontSize);
                        spannableString.setSpan(imageSpan, matcher.start(), position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            source = spannableString;
        }
        return source;
    }

    public static boolean containEmoji(CharSequence source){
        boolean isContain = false;
        if (source != null) {
            // Any bracketed token counts, whether or not an emoji resource exists for it.
            Pattern pattern = Pattern.compile("\\[[^\\[\\]]{1,3}\\]", Pattern.CASE_INSENSITIVE);
            try {
                Matcher matcher = pattern.matcher(source);
                if(matcher.find()){
                    isContain = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isContain;
    }

    /**
     * 通过表情key值, 获取表情资源ID
     * @param emojiKey 表情key值
     * @return 表情资源ID
     */
    public static int getEmojiResource(String emojiKey){
        int result = -1;
        Map<String, Object> param = new HashMap<>();
        param.put("key", emojiKey);
        try {
            //路由打开方式
            result = (int) AndroidRouter.open(scheme, host, "/getEmojiRes", param).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
