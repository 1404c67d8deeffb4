/*
 * Base class for the rows of a detail page. It binds one IContentDetailItemBean and carries a
 * click listener that the adapter installs on every bind. Subclasses call clickItem,
 * clickCommentTab or clickLikeTab, and each call reaches the listener only if one is set. It also
 * provides shared image-loading options and a helper that turns text into an emoji-rendered
 * SpannableString.
 */
package com.syvero.content.detail.impl;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.SpannableString;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.interfaces.BaseBinder;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;

public abstract class AContentDetailBinder extends BaseBinder<IContentDetailItemBean> {
    protected OnDetailItemClickListener mOnDetailItemClickListener;
    /**
     * Shared image options: caching in memory and on disk, RGB_565 decoding (no alpha, two bytes
     * per pixel), exact scaling, EXIF-aware orientation, and one default drawable for empty,
     * loading and failed images.
     */
    protected DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image).imageScaleType(ImageScaleType.EXACTLY).
                    showImageOnFail(R.drawable.icon_trend_default_image)
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .considerExifParams(true).build();

    /**
     * Holds the bean from the most recent clickItem call.
     */
    private IContentDetailItemBean mBean;

    public AContentDetailBinder(IContentDetailItemBean feedBean) {
        super(feedBean);
    }

    public void clickItem(IContentDetailItemBean bean) {
        this.mBean = bean;
        if (mOnDetailItemClickListener != null) {
            mOnDetailItemClickListener.clickItemBinder(this.mBean);
        }
    }

    public void clickCommentTab() {
        if (mOnDetailItemClickListener != null) {
            mOnDetailItemClickListener.clickCommentTab();
        }
    }

    public void clickLikeTab() {
        if (mOnDetailItemClickListener != null) {
            mOnDetailItemClickListener.clickLikeTab();
        }
    }


    public void setOnDetailItemClickListener(OnDetailItemClickListener onDetailItemClickListener) {
        this.mOnDetailItemClickListener = onDetailItemClickListener;
    }

    public interface OnDetailItemClickListener {
        void clickItemBinder(IContentDetailItemBean bean);

        void clickCommentTab();

        void clickLikeTab();
    }

    protected SpannableString getEmojiText(@NonNull String content, @NonNull int textSize) {
        // The null check below covers a null result from FaceModuleRouter.from.
        CharSequence charSequence = FaceModuleRouter.from(content, textSize);
        // Turns the result into a SpannableString. Null becomes an empty one, an existing
        // SpannableString is returned as is, and any other CharSequence is wrapped. The method
        // therefore never returns null.
        if (charSequence == null) {
            charSequence = SpannableString.valueOf("");
        } else if (charSequence instanceof SpannableString) {
            charSequence = (SpannableString) charSequence;
        } else {
            charSequence = new SpannableString(charSequence);
        }
        return (SpannableString) charSequence;
    }

}
