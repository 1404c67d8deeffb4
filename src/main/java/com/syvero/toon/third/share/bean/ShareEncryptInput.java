/*
 * Write-only request holding one plain text String. Unlike the router beans, it is not
 * Serializable.
 */
package com.syvero.toon.third.share.bean;

/**
 * Request for the anonymous cypher text of a shared link.
 */
public class ShareEncryptInput {

    private String plainText;

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
