/*
 * Carries only an int type, zero unless set.
 */
package com.syvero.face.bean;

/**
 * RxBus event sent when the local sticker packs have been brought up to date.
 */
public class RefreshFaceEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
