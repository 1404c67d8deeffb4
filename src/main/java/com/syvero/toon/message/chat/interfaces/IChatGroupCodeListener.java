/*
 * Callback for the group QR code pop-up: it gets one call for whichever choice the user taps.
 */
package com.syvero.toon.message.chat.interfaces;

/**
 * Choices of the group QR code pop-up.
 */
public interface IChatGroupCodeListener {
    void onSaveCodeToPhoto();

    void onIdentifyCode();

    void onCancel();
}
