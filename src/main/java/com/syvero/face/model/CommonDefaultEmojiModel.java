/*
 * A thin wrapper that passes list reads, and single or batch writes, of frequently used emoji to
 * the CommonDefaultEmojiDBMgr singleton.
 */
package com.syvero.face.model;

import com.syvero.face.bean.EmojiItem;

import java.util.List;

public class CommonDefaultEmojiModel {

    public List<EmojiItem> getCommonEmojisList(){
        return CommonDefaultEmojiDBMgr.getmInstance().getCommonEmojis();
    }

    public void addCommonDefaultEmojiList(List<EmojiItem> emojis){
        CommonDefaultEmojiDBMgr.getmInstance().addOrUpdateCommonEmoji(emojis);
    }

    /**
     * 检测常用表情的数据库是否有数据
     * @return
     */
    public boolean isEmptyCommonDefaultEmojis(){
        List<EmojiItem> emojis=CommonDefaultEmojiDBMgr.getmInstance().getCommonEmojis();
        // A null result, which the manager returns when the query fails, counts as empty, the same
        // as a query with no rows.
        return null==emojis || emojis.size()==0;
    }

    public void addCommonDefaultEmoji(EmojiItem emojiItem){
        CommonDefaultEmojiDBMgr.getmInstance().addOrUpdateCommonEmoji(emojiItem);
    }
}
