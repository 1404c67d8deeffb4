/*
 * Maps a link mode to the source of its regular expression. A non-empty custom pattern wins for
 * every mode. Otherwise phone numbers and mentions use local patterns, and web and mail addresses
 * use the platform's Patterns.
 */
package com.syvero.content.widget.body.text;

import android.util.Patterns;

/**
 * The pattern that finds each kind of link in a text.
 */
final class BodyTextPanelUtils {

    /** Digits with spaces, dashes or brackets between them, an optional leading "+". */
    private static final String PHONE_REGEX = "\\+?[\\d(][\\d\\- ()]{5,}\\d";

    private static final String MENTION_REGEX = "@[^\\s@:：,，]+";

    private BodyTextPanelUtils() {
    }

    /**
     * A given custom pattern is used for every mode; otherwise the mode's own.
     */
    static String getRegexByAutoLinkMode(AutoLinkMode mode, String customRegex) {
        if (customRegex != null && !customRegex.isEmpty()) {
            return customRegex;
        }
        switch (mode) {
            case MODE_PHONE:
                return PHONE_REGEX;
            case MODE_URL:
                return Patterns.WEB_URL.pattern();
            case MODE_EMAIL:
                return Patterns.EMAIL_ADDRESS.pattern();
            // MODE_MENTION lands here.
            default:
                return MENTION_REGEX;
        }
    }
}
