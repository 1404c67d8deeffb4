/*
 * Extends ShareContentBean with one int deal-type value for each of title, content, URL and image
 * URL, so a single router-passable object carries both the content and these four settings.
 */
package com.syvero.toon.third.share.bean;

import com.syvero.toon.bean.ShareContentBean;
import com.solbeto.router.interfaces.IRouter;

public class ShareContentDealBean extends ShareContentBean implements IRouter {
    /**
     * All four start at 0 until set. The field names differ from the setter parameters only by the
     * capital letter, which is why the setters assign without this.
     */
    private int ShareTitleDealType;
    private int ShareContentDealType;
    private int ShareUrlDealType;
    private int ShareImageUrlDealType;

    public int getShareTitleDealType() {
        return ShareTitleDealType;
    }

    public void setShareTitleDealType(int shareTitleDealType) {
        ShareTitleDealType = shareTitleDealType;
    }

    public int getShareContentDealType() {
        return ShareContentDealType;
    }

    public void setShareContentDealType(int shareContentDealType) {
        ShareContentDealType = shareContentDealType;
    }

    public int getShareUrlDealType() {
        return ShareUrlDealType;
    }

    public void setShareUrlDealType(int shareUrlDealType) {
        ShareUrlDealType = shareUrlDealType;
    }

    public int getShareImageUrlDealType() {
        return ShareImageUrlDealType;
    }

    public void setShareImageUrlDealType(int shareImageUrlDealType) {
        ShareImageUrlDealType = shareImageUrlDealType;
    }
}
