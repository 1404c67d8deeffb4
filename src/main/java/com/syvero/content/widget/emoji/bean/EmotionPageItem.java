/*
 * Holds a single list of Emojicon entries, stored and returned by reference without copying.
 */
package com.syvero.content.widget.emoji.bean;

import java.util.List;

public class EmotionPageItem {

    private List<Emojicon> emojicons;

    public List<Emojicon> getEmojicons() {
        return emojicons;
    }

    public void setEmojicons(List<Emojicon> emojicons) {
        this.emojicons = emojicons;
    }
}
