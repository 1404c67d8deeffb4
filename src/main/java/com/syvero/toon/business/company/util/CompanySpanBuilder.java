/*
 * Collects text pieces with optional color resources in call order and renders them into one
 * SpannableStringBuilder. Each set method appends a Span to the shared cache and returns the
 * builder for chaining. build walks the cache, appending each piece and coloring exactly its
 * range.
 */
package com.syvero.toon.business.company.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.syvero.org.R;

import java.util.ArrayList;

public class CompanySpanBuilder {

    private final Context context;

    /**
     * Kept in insertion order and never cleared, so calling build twice renders the same pieces
     * again.
     */
    private ArrayList<Span> cache;


    public CompanySpanBuilder(Context context) {
        this.context = context;
        cache = new ArrayList<>();
    }

    /**
     * Null becomes empty. Text of two or more chars is cut to the first two with a space between,
     * so "ABC" becomes "A B"; a single char stays as it is.
     */
    public CompanySpanBuilder setKey(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        // 在前两个字符之间插入空格
        if (str.length() >= 2) {
            char charName0 = str.charAt(0);
            char charName1 = str.charAt(1);

            str = charName0 + " " + charName1;
        }

        Span sKey = new Span(str, R.color.c8);
        cache.add(sKey);
        return this;
    }

    public CompanySpanBuilder setValue(String str) {
        str = TextUtils.isEmpty(str) ? "" : str;
        Span sValue = new Span(str, R.color.c12);
        cache.add(sValue);
        return this;
    }

    public CompanySpanBuilder setBlank(boolean is) {
        Span sBlank = new Span(" ");
        cache.add(sBlank);
        return this;
    }

    public CompanySpanBuilder setContentSpan(String content) {
        Span sContent = new Span(content);
        cache.add(sContent);
        return this;
    }

    public CompanySpanBuilder setForegroundColorSpan(@NonNull String content, @ColorRes int foregroundColor) {
        Span foreColorSpan = new Span(content, foregroundColor);
        cache.add(foreColorSpan);
        return this;
    }

    public CompanySpanBuilder setCustomSpan(@NonNull Span customSpan) {
        cache.add(customSpan);
        return this;
    }

    /**
     * spanLength holds where the current piece starts, so a 3-char key followed by the value "x"
     * colors 0–3 with c8 and 3–4 with c12. An empty piece gets a zero-length range.
     */
    public SpannableStringBuilder build() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        int spanLength = 0;
        for (Span span : cache) {
            // A null or empty content adds nothing, so the append is skipped.
            if (!TextUtils.isEmpty(span.content))
                spannableString.append(span.content);
            // A color resource of 0 means none; other ids are resolved through the context's
            // resources when build runs.
            if (span.foregroundColor != 0)
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(span.foregroundColor)), spanLength, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (span.backgroundColor != 0)
                spannableString.setSpan(new BackgroundColorSpan(context.getResources().getColor(span.backgroundColor)), spanLength, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanLength = spannableString.length();
        }
        return spannableString;
    }

    /**
     * A piece of text with its foreground and background color resource ids, where 0 stands for no
     * color.
     */
    private class Span {

        private String content;

        @ColorRes
        private int foregroundColor;

        @ColorRes
        private int backgroundColor;

        Span(String content) {
            this(content, 0, 0);
        }

        Span(String content, int foregroundColor) {
            this(content, foregroundColor, 0);
        }

        Span(String content, int foregroundColor, int backgroundColor) {
            this.content = content;
            this.foregroundColor = foregroundColor;
            this.backgroundColor = backgroundColor;
        }


    }
}
