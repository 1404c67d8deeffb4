/*
 * Every overload ends in the six-argument showAvatar. That method builds display options from the
 * card type unless the caller gives some, then hands url, view and options to ToonImageLoader.
 * getDefaultAvatar picks the default picture.
 */
package com.syvero.feed.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * Shows a card's avatar, with the default picture of its card type while loading, for an empty
 * address and on failure.
 */
public class AvatarUtils {

    public static void showAvatar(Context context, String cardType, String url, ImageView imageView) {
        showAvatar(context, cardType, url, imageView, null, null);
    }

    public static void showAvatar(Context context, String cardType, String url, ImageView imageView,
                                  ToonDisplayImageConfig options) {
        showAvatar(context, cardType, url, imageView, options, null);
    }

    /**
     * A card type read from the feed id wins over the given one.
     */
    public static void showAvatar(Context context, String feedId, String cardType, String url, ImageView imageView) {
        // E.g. feedId "g_1" with cardType "1" shows the group picture, because the id gives "5".
        showAvatar(context, FeedUtils.getCardType(feedId, cardType), url, imageView, null, null);
    }

    /**
     * With no options the default picture of the card type is used; compressExpress asks the
     * cloud store for a smaller webp copy.
     */
    public static void showAvatar(Context context, String cardType, String url, ImageView imageView,
                                  ToonDisplayImageConfig options, String compressExpress) {
        // A null view draws nothing and raises no error.
        if (imageView == null) {
            return;
        }
        // Options that are given are used as they are; the card type and compressExpress then have
        // no effect.
        if (options == null) {
            int defaultRes = getDefaultAvatar(cardType);
            ToonDisplayImageConfig.Builder builder = new ToonDisplayImageConfig.Builder()
                    .showImageOnLoading(defaultRes)
                    .showImageForEmptyUri(defaultRes)
                    .showImageOnFail(defaultRes)
                    .cacheInMemory(true)
                    .cacheOnDisk(true);
            if (!TextUtils.isEmpty(compressExpress)) {
                // E.g. "abc" gives the format "abc.webp".
                builder.setFormat(compressExpress + ".webp");
            }
            options = builder.build();
        }
        ToonImageLoader.getInstance().displayImage(url, imageView, options);
    }

    private static int getDefaultAvatar(String cardType) {
        // Any other type, null included, falls to the person picture.
        if (TextUtils.equals(cardType, "2")) {
            return R.drawable.icon_default_company;
        } else if (TextUtils.equals(cardType, "3")) {
            return R.drawable.default_head_employee132;
        } else if (TextUtils.equals(cardType, "5")) {
            return R.drawable.default_head_chatgroup;
        }
        return R.drawable.default_head_person132;
    }
}
