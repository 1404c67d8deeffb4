/*
 * Write-only request holder; with no getter, ciphertext is read only by serialization.
 */
package com.syvero.toon.business.frame.bean;

/**
 * Request to decrypt the cipher text of a shared card code.
 */
public class ShareEncryptInput {
    private String ciphertext;

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }
}
