/*
 * Finds phone numbers and URLs in text and wraps each match in a clickable span. parse runs one
 * regex per requested mode over the whole text, in mode order, so the list holds every phone item
 * before every URL item, and overlapping matches are not merged. Phone matches pass only within a
 * length range. URL matches that contain whitespace are split into separate links, with offsets
 * mapped back to the original text. Matches in any other mode are added as they are.
 * makeAutoLinkText turns the list into spans on a SpannableString.
 */
package com.syvero.content.widget.body.text;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AutoLinkUtils {
    private static final int MIN_PHONE_NUMBER_LENGTH = 7;
    private static final int MAX_PHONE_NUMBER_LENGTH = 15;
    /**
     * This order sets the order of items in the result: phone matches first, then URLs.
     */
    private static final AutoLinkMode[] sDefaultModes = {AutoLinkMode
                                                 .MODE_PHONE, AutoLinkMode.MODE_URL};

    private AutoLinkUtils() {
    }

    public static List<AutoLinkItem> parse(CharSequence text) {
        return parse(text, sDefaultModes, null);
    }

    static List<AutoLinkItem> parse(CharSequence text,
                                    AutoLinkMode[] autoLinkModes,
                                    @Nullable String customRegex) {
        // A null mode array gives an empty list; the regex for each mode comes from
        // BodyTextPanelUtils, with customRegex handed through unchanged.
        List<AutoLinkItem> autoLinkItems = new LinkedList<>();
        if (autoLinkModes != null) {
            for (AutoLinkMode anAutoLinkMode : autoLinkModes) {
                String regex = BodyTextPanelUtils.getRegexByAutoLinkMode
                        (anAutoLinkMode, customRegex);
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(text);
                while (matcher.find()) {
                    // 匹配到电话号码
                    if (anAutoLinkMode == AutoLinkMode.MODE_PHONE) {
                        addPhoneConstraints(matcher, autoLinkItems);
                    } else if (anAutoLinkMode == AutoLinkMode.MODE_URL) {
                        // 匹配到url
                        addUrlConstraints(matcher, autoLinkItems, pattern);
                    } else {
                        // 添加匹配item
                        AutoLinkItem item = createItem(matcher, anAutoLinkMode);
                        autoLinkItems.add(item);
                    }
                }
            }
        }

        return autoLinkItems;
    }

    static void addPhoneConstraints(Matcher matcher,
                                    List<AutoLinkItem> autoLinkItems) {
        if (matcher != null && matcher.group() != null && autoLinkItems !=
                                                          null) {
            //通过长度来判断，过滤邮编等等
            int length = matcher.group().length();
            AutoLinkItem item = null;
            if (length >= MIN_PHONE_NUMBER_LENGTH && length <=
                                                     MAX_PHONE_NUMBER_LENGTH) {
                item = createItem(matcher, AutoLinkMode.MODE_PHONE);
            }
            if (item != null) {
                autoLinkItems.add(item);
            }
        }
    }

    static void addUrlConstraints(Matcher matcher,
                                  List<AutoLinkItem> autoLinkItems,
                                  Pattern pattern) {
        if (matcher != null && matcher.group() != null && autoLinkItems !=
                                                          null && pattern
                                                                  != null) {
            String str = matcher.group();
            // A match with no space or line break is kept whole, with the matcher's own offsets.
            if (!str.contains(" ") && !str.contains("\n") && !str.contains
                    ("\r\n")) {
                //匹配到单独的url
                AutoLinkItem item = createItem(matcher, AutoLinkMode
                        .MODE_URL);
                autoLinkItems.add(item);
            } else {
                //匹配到的字符串有空格
                String[] urls = str.split("\\s|\\n|\\r\\n");
                int charIndex = matcher.start();
                for (int i = 0; i < urls.length; i++) {
                    String url = urls[i].trim();
                    Matcher splitUrlMatcher = pattern.matcher(url);
                    // Only the first URL in each piece is taken, and its offset inside the piece
                    // is added to charIndex. Example: the match "a.com b.com" starting at 10 gives
                    // items 10–15 and 16–21.
                    if (splitUrlMatcher != null && splitUrlMatcher.find()) {
                        if (splitUrlMatcher.group() == null) {
                            continue;
                        }
                        int start = charIndex + splitUrlMatcher.start();
                        int end = start + splitUrlMatcher.group().length();
                        AutoLinkItem item = createItem(start, end,
                                splitUrlMatcher.group(), AutoLinkMode
                                        .MODE_URL);
                        autoLinkItems.add(item);
                    }
                    charIndex += urls[i].length() + 1;
                }
            }
        }
    }


    static AutoLinkItem createItem(Matcher matcher, AutoLinkMode mode) {
        // The offsets come straight from the matcher, so end is exclusive.
        return matcher == null ? null : new AutoLinkItem(matcher.start(),
                matcher.end(), matcher.group(), mode);
    }

    static AutoLinkItem createItem(int startPoint, int endPoint, String
            matchedText, AutoLinkMode mode) {
        return new AutoLinkItem(startPoint, endPoint, matchedText, mode);
    }

    public static CharSequence makeAutoLinkText(CharSequence text) {
        List<AutoLinkItem> autoLinkItems = AutoLinkUtils.parse(text);
        SpannableString sb = SpannableString.valueOf(text);
        for (AutoLinkItem autoLinkItem : autoLinkItems) {
            // Each span starts with black text and no click listener; setTextColor and
            // setClickListener change that.
            AutoLinkSpan span = new AutoLinkSpan(autoLinkItem);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            sb.setSpan(span, autoLinkItem.getStartPoint(), autoLinkItem
                    .getEndPoint(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    public static class AutoLinkSpan extends ClickableSpan {
        private final AutoLinkItem item;
        private int textColor = Color.BLACK;     // 字体颜色

        AutoLinkSpan(AutoLinkItem item) {
            this.item = item;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn without an underline, in textColor, which defaults to black.
            ds.setUnderlineText(false);
            ds.setColor(textColor);
        }

        @Override
        public void onClick(View widget) {
            // Clicks do nothing until a listener has been set.
            if (listener != null) {
                listener.onClick(widget, item);
            }
        }

        /**
         * 设置文字的颜色
         */
        public void setTextColor(@ColorInt int color) {
            textColor = color;
        }

        private AutoLinkListener listener;

        public void setClickListener(AutoLinkListener listener) {
            this.listener = listener;
        }


    }

    public interface AutoLinkListener {
        void onClick(View view, AutoLinkItem item);
    }

}
