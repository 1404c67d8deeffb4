/*
 * Helpers for the trends editor. Picture size and MD5 delegate to the content module's class of
 * the same name, which is why those calls use the full name. The other methods count blocks by
 * type and build a display string of card names; both loops skip null entries and return 0 or an
 * empty string for a null list.
 */
package com.syvero.trends.util;

import android.text.TextUtils;

import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.trends.bean.ContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the trends editor: the size and name of a picture (as the content engine reads them),
 * how many blocks of one type a post holds, and the names of the cards a post is shown to or hidden
 * from.
 */
public class RichEditUtil {

    public static int[] getImageWH(String path) {
        return com.syvero.content.util.RichEditUtil.getImageWH(path);
    }

    public static String getMD5String(String text) {
        return com.syvero.content.util.RichEditUtil.getMD5String(text);
    }

    /**
     * The number of blocks of the type (EdtConfig: 1 picture, 2 map, 3 video, 4 voice) in the post.
     */
    public static int getMediaTypeCount(List<ContentBean> data, int type) {
        int count = 0;
        if (data != null) {
            for (ContentBean bean : data) {
                // A block whose type is null is never counted; the comparison unboxes the type
                // only after the null check.
                if (bean != null && bean.getType() != null && bean.getType() == type) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The names of the chosen cards (the reader's remark for a card where it has one), joined by
     * "，".
     */
    public static String getAuthorityString(ArrayList<ContactHeadBean> data, String visitFeedId) {
        StringBuilder names = new StringBuilder();
        if (data != null) {
            for (ContactHeadBean bean : data) {
                if (bean == null) {
                    continue;
                }
                // The remark is looked up for the reader's card, visitFeedId. A name that comes
                // back empty is left out and adds no separator.
                String name = GetRemarkNameUtil.getName(bean.getTitle(), visitFeedId, bean.getFeedId());
                if (!TextUtils.isEmpty(name)) {
                    // Example: names A, empty, B give "A，B"; the comma goes only between two kept
                    // names, never at the start.
                    if (names.length() > 0) {
                        names.append("，");
                    }
                    names.append(name);
                }
            }
        }
        return names.toString();
    }
}
