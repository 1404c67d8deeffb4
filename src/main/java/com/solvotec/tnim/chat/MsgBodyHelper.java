/*
 * Maps numeric message content types to MessageBody subclasses in both directions. A static block
 * fills a SparseArray with the built-in types, and registerMsgBody adds more. Lookup by type is a
 * direct get, while lookup by class scans every entry.
 */
package com.solvotec.tnim.chat;

import android.util.SparseArray;

import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.body.RichTextBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.MessageBody;

/**
 * <code>MsgBodyHelper</code> provide a simple method check the type of instance
 * which extends {@link MessageBody}; <br/>
 * the getContentType() method can help you get the content type.
 */

public final class MsgBodyHelper {

    /**
     * SparseArray keeps keys sorted, so the order of the put calls below does not affect scan
     * order.
     */
    private static SparseArray<Class<? extends MessageBody>> sType2ClzMap;


    static {
        sType2ClzMap = new SparseArray<>();
        sType2ClzMap.put(1, CommonBody.TextBody.class);
        sType2ClzMap.put(2, CommonBody.VoiceBody.class);
        sType2ClzMap.put(3, CommonBody.ImageBody.class);
        sType2ClzMap.put(4, ToonBizBody.CardBody.class);

        sType2ClzMap.put(21, ToonBizBody.RecommendBody.class);
        sType2ClzMap.put(5, CommonBody.LocationBody.class);
        // Type 6 and type 20 both map to NoticeBody, and types 7 and 2000 both map to
        // IMNoticeBody.
        sType2ClzMap.put(6, NoticeBody.class);
        sType2ClzMap.put(7, ToonBizBody.IMNoticeBody.class);
        sType2ClzMap.put(2000, ToonBizBody.IMNoticeBody.class);

        sType2ClzMap.put(8, ToonBizBody.CollectBody.class);
        sType2ClzMap.put(10, CommonBody.VideoBody.class);
        sType2ClzMap.put(11, ToonBizBody.GiftBody.class);
        sType2ClzMap.put(12, CommonBody.GifBody.class);
        sType2ClzMap.put(14, CommonBody.FileBody.class);

        sType2ClzMap.put(15, ToonBizBody.ShareBody.class);
        sType2ClzMap.put(16, ToonBizBody.RedPacketBody.class);
        sType2ClzMap.put(17, RichTextBody.class);
        sType2ClzMap.put(18, CommonBody.UrlBody.class);
        sType2ClzMap.put(20, NoticeBody.class);

    }

    /**
     * Rejects a type number that is already taken, but does not check whether the class is already
     * mapped under another type.
     */
    public static void registerMsgBody(int type, Class<? extends MessageBody> clz) {
        if (null != sType2ClzMap.get(type)) {
            throw new IllegalArgumentException("type : " + type + " already exist!!!");
        }

        sType2ClzMap.put(type, clz);
    }


    /**
     * Returns null for a content type that has no mapping.
     */
    public static Class<? extends MessageBody> getContentBodyClass(int contentType) {
        return sType2ClzMap.get(contentType);
    }

    /**
     * Compares classes by identity, so a subclass of a registered body does not match. The first
     * match in ascending key order wins: NoticeBody returns 6, not 20, and IMNoticeBody returns 7,
     * not 2000.
     */
    public static int getContentType(Class<? extends MessageBody> clz) {
        for (int i = 0; i < sType2ClzMap.size(); i++) {
            int key = sType2ClzMap.keyAt(i);
            if (sType2ClzMap.valueAt(i) == clz) {
                return key;
            }
        }
        // Returns 0 when no entry matches; the static block registers no key 0.
        return 0;
    }
}
