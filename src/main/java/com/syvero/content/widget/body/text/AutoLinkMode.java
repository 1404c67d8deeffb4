/*
 * Each constant selects a colour in AutoLinkTextView and a pattern in BodyTextPanelUtils.
 */
package com.syvero.content.widget.body.text;

/**
 * The kinds of text a body text panel turns into links.
 */
public enum AutoLinkMode {
    MODE_PHONE,
    MODE_URL,
    MODE_EMAIL,
    MODE_MENTION
}
