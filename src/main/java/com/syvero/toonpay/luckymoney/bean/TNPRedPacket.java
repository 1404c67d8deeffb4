/*
 * Adds no members of its own; it is a ChatRichTextBean under another type name.
 */
package com.syvero.toonpay.luckymoney.bean;

import com.syvero.toon.bean.ChatRichTextBean;

public class TNPRedPacket extends ChatRichTextBean {
}
