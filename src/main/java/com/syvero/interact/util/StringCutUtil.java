/*
 * Breaks a string into lines that fit a TextView's width, limited to a maximum number of lines,
 * and ends it with "..." when the text does not fit. Both public methods measure with the view's
 * Paint against mWidth minus horizontal padding. If the whole string fits on one line it is
 * returned unchanged; otherwise characters are added one at a time, with "\n" inserted when a line
 * is full. On the last allowed line, room is kept for the ellipsis. The two methods differ only in
 * preparation: getNewListString removes newlines, and getThingsListString trims surrounding
 * whitespace.
 */
package com.syvero.interact.util;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringCutUtil {

    public static String getNewListString(int mMaxLine,int mWidth, TextView tv, String str) {
        // A null input becomes an empty string here.
        str = replaceBlank(str);
        float width = mWidth;
        Paint textPaint = tv.getPaint();
        width = width - tv.getPaddingLeft() - tv.getPaddingRight();

        StringBuilder sb = new StringBuilder();

        int index = 0;
        float currentWidth = 0;
        // The reserve is measured on "...a", which is the ellipsis plus one sample character.
        float pointWidth = textPaint.measureText("...a");

        float textWidth = textPaint.measureText(str);
        // currentWidth is still 0 here, so this compares the full text width with the available
        // width.
        if(textWidth + currentWidth <= width){
            //一行全部显示
            sb.append(str);
        }else {
            //多行显示
            List<Integer> jlist = new ArrayList<>();
            for (int j = 0; j < str.length(); j++) {
                char word = str.charAt(j);
                float w = textPaint.measureText(String.valueOf(word));
                // index counts the line breaks inserted so far. With mMaxLine 2, the first line
                // wraps once and the second line is then the last one; with mMaxLine 1, every
                // character is checked against the ellipsis reserve from the start.
                if (index < mMaxLine - 1) {
                    if (currentWidth + w <= width) {
                        sb.append(word);
                        currentWidth = currentWidth + w;
                    } else {
                        // The character that did not fit starts the new line, so the running width
                        // restarts at its own width.
                        sb.append("\n");
                        sb.append(word);
                        currentWidth = w;
                        index++;
                        jlist.add(0, j);
                    }
                } else {
                    // Example: with width 100, a reserve of 25 and characters 10 wide, the last
                    // line keeps 7 characters (70 + 10 + 25 > 100 for the eighth), then "..." is
                    // added and the loop stops. If the text runs out first, no "..." is added.
                    if (currentWidth + w + pointWidth <= width) {
                        sb.append(word);
                        currentWidth = currentWidth + w;
                    } else {
                        sb.append("...");
                        break;
                    }
                }

            }
        }
        return sb.toString();
    }

    /**
     * Same algorithm as getNewListString, except that internal newlines are kept and only leading
     * and trailing whitespace is removed.
     */
    public static String getThingsListString(int mMaxLine,int mWidth, TextView tv, String str) {
        str = str.trim();
        float width = mWidth;
        Paint textPaint = tv.getPaint();
        width = width - tv.getPaddingLeft() - tv.getPaddingRight();

        StringBuilder sb = new StringBuilder();

        int index = 0;
        float currentWidth = 0;
        float pointWidth = textPaint.measureText("...a");

        float textWidth = textPaint.measureText(str);
        if(textWidth + currentWidth <= width){
            //一行全部显示
            sb.append(str);
        }else {
            //多行显示
            List<Integer> jlist = new ArrayList<>();
            for (int j = 0; j < str.length(); j++) {
                char word = str.charAt(j);

                float w = textPaint.measureText(String.valueOf(word));
                if (index < mMaxLine - 1) {
                    if (currentWidth + w <= width) {
                        sb.append(word);
                        currentWidth = currentWidth + w;
                    } else {
                        sb.append("\n");
                        sb.append(word);
                        currentWidth = w;
                        index++;
                        jlist.add(0, j);
                    }
                } else {
                    if (currentWidth + w + pointWidth <= width) {
                        sb.append(word);
                        currentWidth = currentWidth + w;
                    } else {
                        sb.append("...");
                        break;
                    }
                }

            }
        }
        return sb.toString();
    }

    /**
     * Removes only "\n" characters; carriage returns and other whitespace stay in the string.
     */
    private static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            //取消换行
            Pattern p = Pattern.compile("\n");
            dest = p.matcher(str).replaceAll("");
        }
        return dest;
    }
}
