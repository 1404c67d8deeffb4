/*
 * Static helpers used by the search screens: they dim the window, sort search type names into
 * network and local, deep-copy lists, and put highlighted result text into TextViews. The
 * highlight methods all build their span with SearchResultUtil.getCutedSpan and differ only in how
 * they add a prefix and parentheses. Apart from the TextView or window passed in, the helpers keep
 * no state.
 */
package com.syvero.search.util;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class ActivityUtil {

    /**
     * Sets the alpha of the whole activity window, for example 0.5f to show it half transparent
     * and 1f to restore it; FLAG_DIM_BEHIND is added on every call and not cleared here.
     */
    public static void backgroundAlpha(Activity ctx, float bgAlpha) {
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(lp);
    }

    /**
     * 判断是否为网络搜索,根据搜索类型英文名称后加的后缀判断
     *
     * @param searchTypeEnName 搜索类型英文名称
     * @return 是否为网络搜索
     */
    public static boolean checkSearchTypeIsNet(String searchTypeEnName) {
        // Traced cases: "news_local" splits to ["news","local"], whose last part is "local", so
        // the result is false; "news_web" and "news" give true; null or "" give false; "news_"
        // gives true, because split drops the trailing empty string and leaves one part.
        boolean isNet = false;
        if (!TextUtils.isEmpty(searchTypeEnName)) {
            String[] searchTypeStrArr = searchTypeEnName.split("_");
            if (searchTypeStrArr.length > 1) {
                String endStr = searchTypeStrArr[searchTypeStrArr.length - 1];
                if (!"local".equals(endStr)) {
                    isNet = true;
                }
            } else {
                isNet = true;
            }
        }
        return isNet;
    }

    /**
     * Copies by writing the list through Java serialization and reading it back. Every element,
     * and everything it references, must be Serializable. On any failure the exception is printed
     * and null is returned.
     */
    public static <T extends Serializable> ArrayList<T> deepCopy(ArrayList<T> obj) {
        ArrayList<T> dest = null;
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;

        try {
            // 序列化
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);

            // 反序列化
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    bos.toByteArray());
            ois = new ObjectInputStream(bis);

            // Unchecked cast: readObject returns Object, and only the round trip of the same list
            // makes it an ArrayList of T.
            dest = (ArrayList<T>) ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return dest;
    }

    /**
     * 设置搜索结果关键字高亮
     * @param searchKey 内容关键字
     * @param isSingleLine 是否是单行显示
     */
    public static void setHighLight(String content,TextView textView,String pre,String searchKey,boolean isSingleLine){
        // Falls back to the raw searchKey when getKeyWordsNoPinyin yields null or empty, so a
        // highlight is always attempted.
        String keyWordsNoPinyin = SearchResultUtil.getKeyWordsNoPinyin(content,searchKey);
        if (TextUtils.isEmpty(keyWordsNoPinyin)) {
            keyWordsNoPinyin = searchKey;
        }
        int line;
        if (isSingleLine) {
            line = 12;
        } else {
            line = 31;
        }
        SpannableStringBuilder cutedSpan = SearchResultUtil.getCutedSpan(content,keyWordsNoPinyin, line);
        // When the span is null the view keeps whatever text it had, because this method does not
        // clear it first.
        if (cutedSpan != null) {
            textView.setText(pre);
            textView.append(cutedSpan);
        }


    }

    /**
     * 设置搜索结果关键字高亮，用于本地搜索模块，模块名称后是否加括号
     *
     * @param searchKey 内容关键字
     */
    public static void setHighLightLocal(String content,TextView textView,String pre, String searchKey, boolean isSingleLine, boolean symbolFlag) {
        int line;
        if (isSingleLine) {
            line = 12;
        } else {
            line = 31;
        }
        SpannableStringBuilder cutedSpan = SearchResultUtil.getCutedSpan(content,searchKey, line);
        // Cleared first so a null span leaves the view empty rather than showing text from an
        // earlier call.
        textView.setText("");

        if (symbolFlag) {
            if (cutedSpan != null) {
                // With symbolFlag the span is wrapped in parentheses after the prefix, for example
                // pre "Chat" gives "Chat(" followed by the span and ")".
                textView.setText(pre+ "(");
                textView.append(cutedSpan);
                textView.append( ")");
            }
        } else {
            if (cutedSpan != null) {

                // With a null or empty prefix the span alone becomes the text.
                if(!TextUtils.isEmpty(pre)){
                    textView.setText(pre);

                    textView.append(cutedSpan);
                }else{
                    textView.setText(cutedSpan);
                }
            }
        }
    }

    /**
     * Int-prefix variant: unlike the String overload above, it does not clear the view, so a null
     * span leaves the previous text.
     */
    public static void setHighLightLocal(String content,TextView textView,int countStr, String searchKey, boolean isSingleLine, boolean symbolFlag) {
        int line;
        if (isSingleLine) {
            line = 12;
        } else {
            line = 31;
        }
        SpannableStringBuilder cutedSpan = SearchResultUtil.getCutedSpan(content,searchKey, line);
        if (symbolFlag) {
            if (cutedSpan != null) {
                textView.setText(countStr+ "(");
                textView.append(cutedSpan);
                textView.append( ")");
            }
        } else {
            if (cutedSpan != null) {
                textView.setText(countStr);
                textView.append(cutedSpan);
            }
        }
    }
}
