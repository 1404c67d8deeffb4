/*
 * setEmojis builds a new EmojiconAdapter for each list and installs it, replacing any earlier one.
 * getmEmojiAdapter returns the current adapter, or null before the first setEmojis.
 */
package com.syvero.content.widget.emoji;

import android.content.Context;
import android.widget.GridView;

import com.syvero.content.widget.emoji.adapter.EmojiconAdapter;
import com.syvero.content.widget.emoji.bean.Emojicon;

import java.util.List;

/**
 * One page of the emoji keyboard: a grid of emojis with the delete cell last.
 */
public class EmojiconGridView extends GridView {

    private EmojiconAdapter mEmojiAdapter;

    public EmojiconGridView(Context context) {
        super(context);
    }

    public void setEmojis(List<Emojicon> emojicons) {
        mEmojiAdapter = new EmojiconAdapter(getContext(), emojicons);
        setAdapter(mEmojiAdapter);
    }

    public EmojiconAdapter getmEmojiAdapter() {
        return mEmojiAdapter;
    }
}
