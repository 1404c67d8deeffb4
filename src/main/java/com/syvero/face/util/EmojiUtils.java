/*
 * Builds and shows emoji for the face module. Default emoji come from EMOJI's key-to-resource
 * table; they become picture spans in text or items for the panel. Downloaded packs come from the
 * groups and details stored by FaceModel, and their pictures are read from the pack folder on disk
 * before the network is tried. Recently used emoji go through CommonDefaultEmojiModel. Recommended
 * packs are fetched, cached per user in SharedPreferences, then filtered by updateRecommend into
 * the recommend tab's list. All callers share the single instance from getInstance.
 */
package com.syvero.face.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.R;
import com.syvero.face.bean.EmojiItem;
import com.syvero.face.bean.EmojiPack;
import com.syvero.face.bean.TNPFaceRecommendListOutputForm;
import com.syvero.face.bean.TNPFaceShopInputForm;
import com.syvero.face.bean.TNPFaceShopOutputForm;
import com.syvero.face.configs.EmojiConstants;
import com.syvero.face.model.CommonDefaultEmojiModel;
import com.syvero.face.model.FaceModel;
import com.syvero.face.router.ImageModuleRouter;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.solbeto.router.VPromise;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

/**
 * Emoji for chat and posts: the default emoji, the downloaded sticker packs and their pictures,
 * the recently used emoji and the recommended packs.
 */
public class EmojiUtils {
    private static final String TAG = EmojiUtils.class.getSimpleName();
    /** Every recommended pack, as emoji items (the chat keeps the same cache). */
    private static final String RECOMMEND_TOTAL_FACE = "recommend_total_face";
    /** Size of an emoji drawn inside text, in dp. */
    private static final int EMOJI_TEXT_SIZE = 20;

    /**
     * volatile, so the double-checked lock in getInstance never hands another thread an instance
     * whose construction it cannot yet see.
     */
    private static volatile EmojiUtils mInstance;

    public static EmojiUtils getInstance() {
        // The unlocked check keeps later calls free of locking; the second check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (EmojiUtils.class) {
                if (mInstance == null) {
                    mInstance = new EmojiUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces each default emoji key matched by the pattern with its picture. The drawables made
     * are added to list and get drawableCallBack.
     */
    public SpannableString getExpressionString(String str, String spannableStringPrefix, List<Drawable> list,
                                               Drawable.Callback drawableCallBack) {
        // Built before the checks so every return carries the text; a null str gives an empty span
        // string instead of failing.
        SpannableString spannable = new SpannableString(str == null ? "" : str);
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(spannableStringPrefix)) {
            return spannable;
        }
        // The prefix is compiled as a regular expression on every call, so any regex syntax in it
        // acts as pattern syntax, not literal text.
        Matcher matcher = Pattern.compile(spannableStringPrefix).matcher(str);
        while (matcher.find()) {
            // Each matched text is looked up as a key; a result of zero or less means it has no
            // picture, and that text stays as plain characters.
            int resId = EMOJI.getInstance().getEmojiRes(matcher.group());
            if (resId <= 0) {
                continue;
            }
            // A new drawable for every match, so the same emoji twice gives two drawables, each
            // under its own span.
            Drawable drawable = smallTargetResource(resId);
            if (drawableCallBack != null) {
                // With the callback set, the drawable can ask the view that holds it to redraw.
                drawable.setCallback(drawableCallBack);
            }
            if (list != null) {
                list.add(drawable);
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the picture;
            // ALIGN_BOTTOM lines the picture up with the bottom of the line.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The picture of a resource, sized to sit in a line of text.
     */
    public Drawable smallTargetResource(int resID) {
        Drawable drawable = AppContextUtils.getAppContext().getResources().getDrawable(resID);
        // ImageSpan takes the picture's size from its bounds, so without them it would take no
        // room; 20 dp is 60 px on a screen of density 3.
        int size = ScreenUtil.dp2px(EMOJI_TEXT_SIZE);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * Same path as getGifImage: the file in the pack folder first, then the address, then the hint
     * picture.
     */
    public void getPicImage(ImageView picImage, String packId, String emojiIcon, String emojiIconUrl, VPromise promise) {
        showImage(picImage, packId, emojiIcon, emojiIconUrl, promise);
    }

    /**
     * Shows the first frame of the sticker: its file in the unpacked pack, or else its address.
     */
    public void getGifImage(ImageView gifImage, String packId, String emojiGif, String emojiGifUrl, VPromise promise) {
        showImage(gifImage, packId, emojiGif, emojiGifUrl, promise);
    }

    public void getResImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    private void showImage(ImageView imageView, String packId, String fileName, String url, VPromise promise) {
        // With no file name no local file is tried and the address is used.
        File file = TextUtils.isEmpty(fileName) ? null : new File(getPackPath(packId), fileName);
        // decodeFile gives null for a file it cannot read; that case then falls to the address, as
        // a missing file does.
        Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(url)) {
            // The hint picture shows both while loading and on failure.
            ImageModuleRouter.getInstance().displayImageWithOptions(imageView, url, R.drawable.face_default_hint,
                    R.drawable.face_default_hint, true, false);
        } else {
            imageView.setImageResource(R.drawable.face_default_hint);
        }
        if (promise != null) {
            // Resolves true only when the local file was shown; the address path and the hint both
            // give false, and a network load may still be running then.
            promise.resolve(bitmap != null);
        }
    }

    /**
     * Folder a downloaded pack is unpacked into (see DownloadEmojiUtil).
     */
    private String getPackPath(String packId) {
        // A domain that contains a dot has its last character dropped, whatever that character is;
        // e.g. "a.b." becomes "a.b". A domain with no dot is used whole.
        String domain = ToonMetaData.TOON_DOMAIN.contains(".")
                ? ToonMetaData.TOON_DOMAIN.substring(0, ToonMetaData.TOON_DOMAIN.length() - 1) : ToonMetaData.TOON_DOMAIN;
        // Domain, app type and pack id are joined with no separator between them.
        return EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH + File.separator + domain + ToonMetaData.TOON_APP_TYPE + packId;
    }

    /**
     * The emoji panel's tabs: the default emoji first, then the packs the user has, in their order.
     */
    public List<EmojiPack> getMyEmojiGroups() {
        List<EmojiPack> packs = new ArrayList<>();
        // The default tab is added first even when no pack is stored, so the list is never empty.
        EmojiPack defaultPack = new EmojiPack();
        defaultPack.setPackId(EmojiConstants.DEFAULT_EMOJI_PACK_ID);
        defaultPack.setTagPackId(EmojiConstants.DEFAULT_EMOJI_PACK_ID);
        defaultPack.setIconRes(R.drawable.emoji_default_smile);
        packs.add(defaultPack);
        List<EmojiGroup> groups = FaceModel.getInstance().queryAllEmojiGroup();
        if (groups != null) {
            for (EmojiGroup group : groups) {
                EmojiPack pack = new EmojiPack();
                pack.setPackId(group.getPackId());
                pack.setTagPackId(group.getPackId());
                pack.setPackName(group.getPackName());
                pack.setPackIconUrl(group.getPackIconUrl());
                // A null sort is stored as 0.
                pack.setSort(group.getSort() == null ? 0 : group.getSort());
                packs.add(pack);
            }
        }
        return packs;
    }

    /**
     * The emoji of a tab: the default emoji ("0"), the recently used ones ("-2") or a downloaded
     * pack's stickers.
     */
    public List<EmojiItem> getEmojisByPackId(String emojiPackId) {
        if (TextUtils.equals(emojiPackId, EmojiConstants.DEFAULT_EMOJI_PACK_ID)) {
            return getDefaultEmoji();
        }
        if (TextUtils.equals(emojiPackId, EmojiConstants.DEFAULT_EMOJI_COMMON_PACK_ID)) {
            // A new model is made for each call.
            return new CommonDefaultEmojiModel().getCommonEmojisList();
        }
        // An unknown pack id or a null query result gives an empty list.
        List<EmojiItem> items = new ArrayList<>();
        List<EmojiDetail> details = FaceModel.getInstance().queryEmojiDetailByPackId(emojiPackId);
        if (details != null) {
            for (EmojiDetail detail : details) {
                EmojiItem item = new EmojiItem();
                item.setEmojiId(detail.getEmojiId());
                item.setEmojiDesc(detail.getEmojiDesc());
                item.setEmojiIcon(detail.getEmojiIcon());
                item.setEmojiIconId(detail.getEmojiIconId());
                item.setEmojiIconUrl(detail.getEmojiIconUrl());
                item.setEmojiGif(detail.getEmojiGif());
                item.setEmojiGifId(detail.getEmojiGifId());
                item.setEmojiGifUrl(detail.getEmojiGifUrl());
                // Pack id and tag are both the pack's own id, so the item belongs to that pack's
                // tab.
                item.setEmojiPackId(emojiPackId);
                item.setTagPackId(emojiPackId);
                item.setSort(detail.getSort());
                items.add(item);
            }
        }
        return items;
    }

    public List<EmojiItem> getDefaultEmoji() {
        List<EmojiItem> items = new ArrayList<>();
        // Items follow the order of the keys, and the key serves as both id and description.
        for (String key : EMOJI.getInstance().getEmojiKeys()) {
            EmojiItem item = new EmojiItem();
            item.setEmojiId(key);
            item.setEmojiDesc(key);
            item.setEmojiResId(EMOJI.getInstance().getEmojiRes(key));
            item.setEmojiPackId(EmojiConstants.DEFAULT_EMOJI_PACK_ID);
            item.setTagPackId(EmojiConstants.DEFAULT_EMOJI_PACK_ID);
            items.add(item);
        }
        return items;
    }

    /**
     * Marks an emoji as just used, so it leads the recently used list.
     */
    public void addCommonDefaultEmoji(EmojiItem emojiItem) {
        if (emojiItem == null) {
            return;
        }
        // The time in ms, as text, is written onto the item passed in; that object itself is
        // changed before it is saved.
        emojiItem.setLastUseTime(String.valueOf(System.currentTimeMillis()));
        new CommonDefaultEmojiModel().addCommonDefaultEmoji(emojiItem);
    }

    /**
     * Fills the recently used list with the default emoji.
     */
    public void addCommonDefaultEmojis() {
        // Hands over every default emoji, in key order.
        new CommonDefaultEmojiModel().addCommonDefaultEmojiList(getDefaultEmoji());
    }

    /**
     * Fetches the recommended packs, keeps them for the chat's recommend tab and resolves with
     * the list of packs.
     */
    public void getRecommendEmojis(final VPromise promise) {
        TNPFaceShopInputForm inputForm = new TNPFaceShopInputForm();
        // Page start and page size come from constants.
        inputForm.setFetchBegin(EmojiConstants.FETCH_BEGIN);
        inputForm.setFetchNum(EmojiConstants.FETCH_NUM);
        FaceModel.getInstance().getRecommendFaceBagList(inputForm).subscribe(new Subscriber<TNPFaceRecommendListOutputForm>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToonLog.log_e(TAG, "getRecommendEmojis failed: " + e);
                if (promise != null) {
                    // The error is wrapped in a new Exception. Nothing is written on failure, so
                    // the last stored lists stay.
                    promise.reject(new Exception(e));
                }
            }

            @Override
            public void onNext(TNPFaceRecommendListOutputForm result) {
                // A null result or null data counts as no packs: an empty list is still stored,
                // which replaces the earlier cache.
                List<TNPFaceShopOutputForm> packs = result == null || result.getData() == null
                        ? new ArrayList<TNPFaceShopOutputForm>() : result.getData();
                List<EmojiItem> items = new ArrayList<>();
                for (TNPFaceShopOutputForm pack : packs) {
                    EmojiItem item = new EmojiItem();
                    item.setEmojiPackId(pack.getFaceBagId());
                    // Every item is tagged with the recommend tab id, while its pack id stays the
                    // pack's own.
                    item.setTagPackId(EmojiConstants.DEFAULT_RECOMMEND_EMOJI_PACK_ID);
                    item.setEmojiDesc(pack.getName());
                    item.setEmojiIconUrl(pack.getPicUrl());
                    item.setZipId(pack.getZipId());
                    item.setZipUrl(pack.getZipUrl());
                    items.add(item);
                }
                // The key ends in the user id, so each user has a separate cache.
                SharedPreferencesUtil.getInstance().setObject(RECOMMEND_TOTAL_FACE
                        + SharedPreferencesUtil.getInstance().getUserId(), new Gson().toJson(items));
                // Must come after the write above, because updateRecommend reads that cache.
                updateRecommend();
                if (promise != null) {
                    // Resolves with the server's pack forms, not with the items built here.
                    promise.resolve(packs);
                }
            }
        });
    }

    /**
     * Rebuilds the recommend tab: every recommended pack that the user does not have yet.
     */
    public void updateRecommend() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        String total = SharedPreferencesUtil.getInstance().getObject(RECOMMEND_TOTAL_FACE + userId, String.class);
        List<EmojiItem> items = new ArrayList<>();
        // An absent or empty cache gives no items, and an empty list is then written.
        EmojiItem[] cached = TextUtils.isEmpty(total) ? null : new Gson().fromJson(total, EmojiItem[].class);
        if (cached != null) {
            for (EmojiItem item : cached) {
                // Drops packs that are already downloaded; e.g. cached A, B and C with B
                // downloaded writes A and C.
                if (!FaceModel.getInstance().isFaceDownloaded(item.getEmojiPackId())) {
                    items.add(item);
                }
            }
        }
        // Written under a key separate from the full list, so the full list is kept for the next
        // filtering.
        SharedPreferencesUtil.getInstance().setObject(EmojiConstants.RECOMMENT_FACE_BAG + userId, new Gson().toJson(items));
    }
}
