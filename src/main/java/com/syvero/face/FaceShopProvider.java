/*
 * Exposes emoji features as router paths under scheme toon and host faceShopProvider, with each
 * annotated method as one path. Most paths forward their arguments straight to the EmojiUtils or
 * FaceModel singletons, or to new OpenFaceAssist, DownloadEmojiUtil or CommonDefaultEmojiModel
 * instances, and return their results unchanged. The only state is mPopWindow, shared by the four
 * popup paths. openShowFacePopWindow creates it on first use, and the dismiss, show-check and
 * touch-change paths act on it only after that.
 */
package com.syvero.face;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;

import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.bean.EmojiItem;
import com.syvero.face.bean.EmojiPack;
import com.syvero.face.model.CommonDefaultEmojiModel;
import com.syvero.face.model.FaceModel;
import com.syvero.face.mutual.OpenFaceAssist;
import com.syvero.face.util.DownloadEmojiUtil;
import com.syvero.face.util.EMOJI;
import com.syvero.face.util.EmojiUtils;
import com.syvero.face.util.FaceZIPUtils;
import com.syvero.face.view.FacePopWindow;
import com.syvero.face.view.FaceShopActivity;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

/**
 * @description: 表情商店的Provider
 */
@RouterModule(host = "faceShopProvider", scheme = "toon")
public class FaceShopProvider implements IRouter {

    /**
     * Built with the activity of the first open call and reused afterwards, even when later calls
     * pass another activity. It stays null until that first call.
     */
    FacePopWindow mPopWindow;

    @RouterPath("/openFaceShopActivity")
    public void openFaceShopActivity(Activity activity,String title){
        new OpenFaceAssist().openFaceShopActivity(activity,title);
    }

    @RouterPath("/openFaceShopActivityWithAnim")
    public void openFaceShopActivityWithAnim(Activity activity,String title,String moreString,String myString,boolean isIconLeft,int[] anim){
        Intent intent = new Intent(activity, FaceShopActivity.class);
        intent.putExtra("backTitle",title);
        intent.putExtra("leftText",moreString);
        intent.putExtra("rightText",myString);
        intent.putExtra("isIconLeft",isIconLeft);
        int toOpenEnterAnim = 0;
        int toOpenExitAnim = 0;
        int toCloseEnterAnim = 0;
        int toCloseExitAnim = 0;
        // Length 2 sets only the open pair, length 4 also sets the close pair, and any other
        // length leaves all four at 0. Example: {a, b} opens with a and b and sends enterAnim and
        // exitAnim as 0.
        if (anim.length==2) {
            toOpenEnterAnim = anim[0];
            toOpenExitAnim = anim[1];
        }else if (anim.length==4){
            toOpenEnterAnim = anim[0];
            toOpenExitAnim = anim[1];
            toCloseEnterAnim = anim[2];
            toCloseExitAnim = anim[3];
        }
        // Only the close pair is handed to FaceShopActivity, as the enterAnim and exitAnim extras;
        // the open pair is applied here instead.
        intent.putExtra("enterAnim", toCloseEnterAnim);
        intent.putExtra("exitAnim", toCloseExitAnim);
        activity.startActivity(intent);
        // Called right after startActivity so the open pair replaces the default transition;
        // skipped when both are 0, so the default stays.
        if (toOpenEnterAnim != 0 || toOpenExitAnim != 0){
            activity.overridePendingTransition(toOpenEnterAnim, toOpenExitAnim);
        }
    }

    @RouterPath("/openFaceDetailActivity")
    public void openFaceDetailActivity(Activity activity, String packId,String title){
        new OpenFaceAssist().openFaceDetailActivity(activity,packId,title);
    }

    @RouterPath("/openFaceDetailActivityWithResult")
    public void openFaceDetailActivityWithResult(Activity activity, String packId, String backTitle, int source, int requestCode){
        new OpenFaceAssist().openFaceDetailActivity(activity, packId, backTitle, source, requestCode);
    }

    @RouterPath("/getExpressionStringByString")
    public SpannableString getExpressionStringByString(String str, String spannableStringPrefix, List<Drawable> list, Drawable.Callback drawableCallBack){
        return EmojiUtils.getInstance().getExpressionString(str, spannableStringPrefix, list, drawableCallBack);
    }

    @RouterPath("/showPicImage")
    public void showPicImage(ImageView picImage, String packId, String emojiIcon, String emojiIconUrl, VPromise promise){
        EmojiUtils.getInstance().getPicImage(picImage, packId, emojiIcon, emojiIconUrl, promise);
    }

    @RouterPath("/showGifImage")
    public void showGifImage(ImageView gifImage, String packId, String emojiGif, String emojiGifUrl, VPromise promise){
        EmojiUtils.getInstance().getGifImage(gifImage, packId, emojiGif, emojiGifUrl, promise);
    }

    @RouterPath("/getMyEmojiGroups")
    public List<EmojiPack> getMyEmojiGroups(){
        return EmojiUtils.getInstance().getMyEmojiGroups();
    }


    @RouterPath("/getEmojisByPackId")//已经下载的表情包
    public List<EmojiItem> getEmojisByPackId(String emojiPackId){
        return EmojiUtils.getInstance().getEmojisByPackId(emojiPackId);
    }

    @RouterPath("/getRecommendFaceBagList")  //获取推荐的表情包
    public void getRecommendFaceBagList(VPromise promise) {
        EmojiUtils.getInstance().getRecommendEmojis(promise);
    }

    @RouterPath("/queryAllEmojiGroup")
    public List<EmojiGroup> queryAllEmojiGroup(){
        return FaceModel.getInstance().queryAllEmojiGroup();
    }

    @RouterPath("/smallTargetResource")
    public Drawable smallTargetResource(int resID){
        return EmojiUtils.getInstance().smallTargetResource(resID);
    }

    @RouterPath("/isEmptyCommonDefaultEmojis")
    public boolean isEmptyCommonDefaultEmojis() {
        return new CommonDefaultEmojiModel().isEmptyCommonDefaultEmojis();
    }

    /**
     * cancelDownLoad below takes the same pack id and URL pair, but hands it to FaceModel rather
     * than to a DownloadEmojiUtil.
     */
    @RouterPath("/downLoadFaceBagWithZipCancelAllowed")
    public void downLoadFaceBagWithZipCancelAllowed(String emojiPkgId, String fileUrl, SimpleDownloadCallback listener){
        new DownloadEmojiUtil().downLoadFaceBagWithZipCancelAllowed(emojiPkgId, fileUrl, listener);
    }

    @RouterPath("/cancelDownLoad")
    public void cancelDownLoad(String emojiPkgId, String fileUrl){
        FaceModel.getInstance().cancelDownLoad(emojiPkgId, fileUrl);
    }

    /**
     * Each DownloadEmojiUtil path builds a fresh instance, so this provider keeps nothing between
     * download calls.
     */
    @RouterPath("/downloadEmoji")
    public void downloadEmoji(){
        new DownloadEmojiUtil().downloadEmoji();
    }

    @RouterPath("/getEmojiRes")
    public int getEmojiRes(String key){
        return EMOJI.getInstance().getEmojiRes(key);
    }

    @RouterPath("/upDefaultEmoji")
    public void upDefaultEmoji(){
        FaceZIPUtils.upDefaultEmoji();
    }

    @RouterPath("/openShowFacePopupWindow")
    public void openShowFacePopWindow(Activity activity, View popFocusView, int popBgPosition, String emojiPackId, String emojiIcon,
                                      String emojiIconUrl, String emojiGif, String emojiGifUrl, int resID){
        // Lazy creation; later calls only pass new data and show again through setDataAndShow on
        // the same window.
        if (mPopWindow == null)
            mPopWindow = new FacePopWindow(activity);
        mPopWindow.setDataAndShow(popFocusView,popBgPosition,emojiPackId,emojiIcon,emojiIconUrl,emojiGif,emojiGifUrl, resID);
    }

    @RouterPath("/dismissPopupWindow")
    public void dismissPopWindow(){
        // Does nothing before the first open call.
        if (mPopWindow != null)
            mPopWindow.dismiss();
    }

    @RouterPath("/isPopupWindowShow")
    public boolean isPopWindowShow(){
        // Reports false before the first open call, when no window exists yet.
        return mPopWindow != null ? mPopWindow.isShowing() : false;
    }

    @RouterPath("/setTouchChange")
    public void setTouchChange(boolean change){
        // Ignored until a popup exists, so a touch-change value set before the first open call is
        // lost.
        if (mPopWindow != null){
            mPopWindow.setChanged(change);
        }
    }

    /**
     * Both common-emoji paths delegate to EmojiUtils, whereas isEmptyCommonDefaultEmojis asks a
     * new CommonDefaultEmojiModel.
     */
    @RouterPath("/addCommonEmojiItem")
    public void addCommonEmojiItem(EmojiItem emojiItem) {
        EmojiUtils.getInstance().addCommonDefaultEmoji(emojiItem);
    }

    @RouterPath("/addCommonDefaultEmojis")
    public void addCommonDefaultEmojis() {
        EmojiUtils.getInstance().addCommonDefaultEmojis();
    }

    @RouterPath("/getDefaultEmoji")
    public List<EmojiItem> getDefaultEmoji() {
        return EmojiUtils.getInstance().getDefaultEmoji();
    }
}
