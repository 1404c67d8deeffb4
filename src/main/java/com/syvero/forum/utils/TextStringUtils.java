package com.syvero.forum.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.pinyin4j.PinyinHelper;

/*
 * <h3>自动换行的文本处理类，可以根据字符串与TextView进行自定义的换行处理</h3><br>
 */
public class TextStringUtils {
    /**
     * Breaks rawText into lines that fit screenWidth minus the TextView's horizontal padding and a
     * further 30dp, measuring one character at a time with the view's Paint. Existing line breaks
     * are dropped first, so only width decides where lines end.
     */
    public static String autoSplitText(int screenWidth, final TextView tv, final String rawText) {
        if (TextUtils.isEmpty(rawText)) {
            return "";
        }
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvPadding = tv.getPaddingLeft() + tv.getPaddingRight() + ScreenUtil.dp2px(30.0f);
        final float tvWidth = screenWidth - tvPadding; //控件可用宽度
        //去掉换行符后拆分为单个字符
        final char[] rawTextLines = rawText.replaceAll("\r", "").replaceAll("\n", "").toCharArray();
        final StringBuilder sbNewText = new StringBuilder(); //用于组装新的字符串
        float lineWidth = 0; //当前行已占用的宽度
        for (int i = 0; i < rawTextLines.length;i++){
            char rawTextLine = rawTextLines[i];
            lineWidth += tvPaint.measureText(String.valueOf(rawTextLine)); //叠加当前字符显示后的宽度
            if (lineWidth <= tvWidth || sbNewText.length() == 0
                    || sbNewText.charAt(sbNewText.length() - 1) == '\n') {
                sbNewText.append(rawTextLine);
            } else {
                // 超出可用宽度则换行，当前字符放到新行重新计算
                sbNewText.append("\n");
                // Stepping back re-reads the same character on the fresh line. A character at the
                // start of a line is always kept, even when it is wider than tvWidth.
                i--;
                lineWidth = 0;
            }
        }
        // Removes a trailing newline, if any, so the result does not end in an empty line.
        if (sbNewText.length() > 0 && sbNewText.charAt(sbNewText.length() - 1) == '\n') {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

    /**中文字符转换成拼音，其他字符保持不变
     * 拼音之间默认空格分隔开  比如：我爱你-》 wo ai ni
     * @return 转换后的字符串
     */
    public static String rebuildStringToPinyin(String str){
        // Blank or whitespace-only input comes back unchanged, and null stays null.
        if(TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())){
            return str;
        }
        StringBuilder pinyinStringBuilder = new StringBuilder();
        for(int i = 0;i<str.length();i++) {
            char tempC = str.charAt(i);
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(tempC);
            //表示是中文字符
            if(tempC >= '一' && tempC <= '龥' && pinyins != null){
                // Only the first reading of a character is used, and replaceAll strips the tone
                // digits. A character with no reading is kept as it is, like other characters.
                pinyinStringBuilder.append(pinyins[0].replaceAll("\\d*","")).append(" ");
            }else{
                pinyinStringBuilder.append(tempC);
            }
        }
        return pinyinStringBuilder.toString();
    }

    /**判断是否只包含英文字母
     * @param str
     * @return
     */
    public static boolean isEnglish(String str) {
        // The pattern allows zero letters, so an empty string also counts as English. A null str
        // throws.
        return str.matches("^[a-zA-Z]*");
    }

    /**获取原字符串中，拼音以输入字符串开头的中文字符
     * @param orignString 原字符串，可能是联系人备注名
     * @param inputString  用户输入的字符串
     * @return 输入字符串后用|拼接匹配到的中文字符
     */
    public static String getKeywordByPinyin(String orignString, String inputString) {
        if(TextUtils.isEmpty(orignString) || TextUtils.isEmpty(inputString)
                || !isEnglish(inputString)){
            return inputString;
        }
        char minChineseChar = '一';
        char maxChineseChar = '龥';
        StringBuilder keywordBuiler = new StringBuilder(inputString);
        for(int i = 0;i<orignString.length();i++){
            char tempChar = orignString.charAt(i);
            if (tempChar < minChineseChar || tempChar > maxChineseChar) {
                continue;
            }
            String[] array = PinyinHelper.toHanyuPinyinStringArray(tempChar);
            if (array == null){
                continue;
            }
            String arr = array[0];
            if(!TextUtils.isEmpty(arr) && arr.startsWith(inputString.toLowerCase())){
                // 拼音以输入开头，用|拼接该字符
                keywordBuiler.append("|").append(tempChar);
            }
        }
       return keywordBuiler.toString();
    }

    /**
     * 动态显示虚拟键盘
     *
     * @param context 上下文对象
     */
    public static void showSoftKeyboard(final Context context, final View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (null != imm) {
                    imm.showSoftInput(view, 0);
                }
            }

        }, 500);
    }

    /**
     * 动态隐藏虚拟键盘
     *
     * @param context 上下文对象
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Throws if the input method service is unavailable, because imm is not checked here.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
