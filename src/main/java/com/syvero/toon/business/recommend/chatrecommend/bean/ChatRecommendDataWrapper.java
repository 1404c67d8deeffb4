/*
 * Pairs a source object of any type with two pinyin string arrays, one for its title and one for a
 * contact's remark name. The overload setSourcePinYin(TNPFeed) fills the arrays from a feed. A
 * ContactFeed gives two-element arrays of short and full pinyin. Any other feed goes through
 * SearchResultUtil.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

import android.text.TextUtils;

import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

public class ChatRecommendDataWrapper<T> {
    private T source;
    private String[] sourcePinYin;
    private String[] sourceRemarkPinYin;

    public String[] getSourceRemarkPinYin() {
        return sourceRemarkPinYin;
    }

    public void setSourceRemarkPinYin(String[] sourceRemarkPinYin) {
        this.sourceRemarkPinYin = sourceRemarkPinYin;
    }

    public T getSource() {
        return source;
    }

    public void setSource(T source) {
        this.source = source;
    }

    public String[] getSourcePinYin() {
        return sourcePinYin;
    }

    public void setSourcePinYin(String[] sourcePinYin) {
        this.sourcePinYin = sourcePinYin;
    }

    /**
     * A null source changes nothing. For a ContactFeed, the remark array is written only when the
     * remark name is non-empty; otherwise it keeps whatever it held before.
     */
    public void setSourcePinYin(TNPFeed source) {
        if (source != null) {
            if (source instanceof ContactFeed) {
                ContactFeed contactFeed = (ContactFeed) source;
                if (!TextUtils.isEmpty(contactFeed.getRemarkName())) {
                    setSourceRemarkPinYin(new String[]{contactFeed.getRenameShortPY(), contactFeed.getSFRenamePinYin()});
                }
                setSourcePinYin(new String[]{contactFeed.getTitleShortPY(), contactFeed.getSFTitlePinYin()});
            } else {
                // Non-contact feeds set only the title array, from the title pinyin. The remark
                // array is left as it was.
                setSourcePinYin(SearchResultUtil.getPinyinSubSetsAndFirstSpell(source.getTitlePinYin()));
            }
        }
    }
}
