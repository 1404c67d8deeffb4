/*
 * Reads image-picking options from a map, scales the requested sizes to fit ScreenUtil's
 * widthPixels and heightPixels, and starts the camera, the gallery, or a sheet offering both.
 * handleChooseImage parses the options for handlePhone, which divides sizes by a common factor
 * from judgePic and dispatches on the source type. Before launching, both launch paths save every
 * option through saveImageInfo and use fixed request codes.
 */
package com.syvero.toongine.nativeapi.common.photoPick;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.picture.gallery.GalleryConfig;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;

import java.util.Map;

public class ChooseImageUtil  {

    /**
     * Pick limit used when exactly one image is requested.
     */
    private static final int MIN_LIMITPICK_PHOTO = 1;

    /**
     * Present options are parsed from their string form, so a value such as 3.5 throws
     * NumberFormatException; absent keys keep the defaults: the camera-or-album sheet, a 300 by
     * 400 crop at 3:4, cropping on, up to nine images.
     */
    public void handleChooseImage(Activity activity, Map<String, Object> args) {
        String flagId = "1500514827028.091";
        int functionType = 2;
        String nameSpace = null;
        int aspectX = 3;
        int aspectY = 4;
        int xLength = 300;
        int yLength = 400;
        int type = 0;
        float retio = 0.8f;
        int count = 9;
        String filterMimeType = null;//filterMimeType：筛选指定类型的图片，格式为image/jpg,image/png,image/jpeg
        Object objSourceType = args.get("sourceType");
        if (objSourceType != null) functionType = Integer.parseInt(String.valueOf(objSourceType));
        Object objAspectX = args.get("aspectX");
        if (objAspectX != null) aspectX = Integer.parseInt(String.valueOf(objAspectX));
        Object objAspectY = args.get("aspectY");
        if (objAspectY != null) aspectY = Integer.parseInt(String.valueOf(objAspectY));
        Object objXLength = args.get("xLength");
        if (objXLength != null) xLength = Integer.parseInt(String.valueOf(objXLength));
        Object objYLength = args.get("yLength");
        if (objYLength != null) yLength = Integer.parseInt(String.valueOf(objYLength));
        Object objClip = args.get("isClip");
        // isClip true selects type 0, cropping; false or any other text selects type 1, the
        // uncropped photo.
        if (objClip != null) type = Boolean.parseBoolean(String.valueOf(objClip)) ? 0 : 1;
        Object objCount = args.get("count");
        if (objCount != null) count = Integer.parseInt(String.valueOf(objCount));
        handlePhone(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength, yLength, type, retio, count, filterMimeType);
    }

    private void handlePhone(final Activity activity, final String flagId, final int functionType, final String nameSpace, final int aspectX,
                             final int aspectY, final int xLength, final int yLength, final int type, final float retio, final int count, final String filterMimeType) {
        // Each value gets the smallest divisor that brings it within the matching ScreenUtil
        // dimension; xLength 2500 against widthPixels 1080 gives 3, since 2500/2 is 1250 but
        // 2500/3 is 833.
        int x = judgePic(xLength, ScreenUtil.widthPixels);
        int y = judgePic(yLength, ScreenUtil.heightPixels);
        int ax = judgePic(aspectX,ScreenUtil.widthPixels);
        int ay = judgePic(aspectY,ScreenUtil.heightPixels);
        // The larger divisor is applied to both sides to keep the proportion while fitting both
        // limits: with x 3 and y 1, a 2500 by 400 request becomes 833 by 133 after integer
        // division.
        int clipPx;
        if (x > y){
            clipPx = x;
        }else {
            clipPx = y;
        }
        int aClipPx;
        if (ax > ay){
            aClipPx = ax;
        }else {
            aClipPx = ay;
        }
        final int finalXLength = xLength / clipPx;
        final int finalYLength = yLength / clipPx;
        final int finalAspectX = aspectX / aClipPx;
        final int finalAspectY = aspectY / aClipPx;
        // Source type 0 opens the camera, 1 the gallery, 2 the choice sheet; any other value does
        // nothing.
        switch (functionType) {
            case 0://用户点击拍照按钮
                getImageFromCamera(activity, flagId, functionType, nameSpace, finalAspectX, finalAspectY, finalXLength, finalYLength, type, retio);
                break;
            case 1://用户点击图片按钮
                getImageFromAlbum(activity, flagId, functionType, nameSpace, finalAspectX, finalAspectY, finalXLength, finalYLength, type, retio, count, filterMimeType);
                break;
            case 2://用户点击拍照和图片按钮
                // Each sheet button launches its source, if any, with the already-scaled sizes and
                // then dismisses the sheet.
                final TNBGetSinglePictureView pictureLayour = new TNBGetSinglePictureView(activity)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                pictureLayour.show();
                pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getImageFromCamera(activity, flagId, functionType, nameSpace, finalAspectX, finalAspectY, finalXLength, finalYLength, type, retio);
                        pictureLayour.dismiss();
                    }
                });
                pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getImageFromAlbum(activity, flagId, functionType, nameSpace, finalAspectX, finalAspectY, finalXLength, finalYLength, type, retio, count, filterMimeType);
                        pictureLayour.dismiss();
                    }
                });
                pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pictureLayour.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Returns 1 when enterLength already fits; otherwise raises the divisor until enterLength
     * divided by it, rounded down, is at most length. The result is at least 1, so handlePhone
     * never divides by zero.
     */
    private int judgePic(int enterLength,int length){
        int newLength=1;
        while (enterLength > length){
            newLength+=1;
            int scaled = enterLength / newLength;
            if (scaled<=length){
                break;
            }
        }
        return newLength;
    }

    private void getImageFromAlbum(Activity activity, final String flagId, final int functionType, final String nameSpace, final int aspectX,
                                   final int aspectY, final int xLength, final int yLength, final int type, final float retio, final int count, final String filterMimeType) {

        // Filter types are comma separated, as in image/jpg,image/png, and stay null when none are
        // given.
        saveImageInfo(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength, yLength, type, retio);
        String[] filterMimeTypeArray = null;
        if(!TextUtils.isEmpty(filterMimeType)) {
            filterMimeTypeArray = filterMimeType.split(",");
        }

        GalleryConfig.Build build = new GalleryConfig.Build();
        build.setFilterMimeTypes(filterMimeTypeArray);
        // More than one image uses multi-select with request code 2007, exactly one uses single
        // select with 2005, and zero or a negative count keeps the builder's defaults and request
        // code -1.
        int requestCode = -1;
        if (count > 1) {
            build.setSinglePhoto(false);
            build.setLimitPickPhoto(count);
            requestCode = 2007;
        } else if(count == 1) {
            build.setLimitPickPhoto(MIN_LIMITPICK_PHOTO);
            build.setSinglePhoto(true);
            requestCode = 2005;
        }

        GalleryConfig config = build.build();
        config.setTypeInclude(false);
        GalleryActivity.openActivity(activity, config, requestCode);
    }

    /**
     * Type 1 takes an uncropped photo, type 0 a cropped one using the scaled aspect and size; both
     * use request code 2004, and any other type saves the options without opening the camera.
     */
    public void getImageFromCamera(Activity activity, String flagId, int functionType, String nameSpace, int aspectX, int aspectY, int xLength, int yLength, int type, float ratio) {
        saveImageInfo(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength, yLength, type, ratio);
        if(type == 1){//处理成原图大小图片
            GetPhotoWay.getInstance().takePhoto(activity, false, 1, 2004);
        } else if (type == 0) {//裁剪图片
            GetPhotoWay.getInstance().takePhoto(activity, true, aspectX, aspectY, xLength, yLength, 1, 2004);
        }
    }

    /**
     * Every call overwrites all nine keys with string forms of the options, including ratio, which
     * handleChooseImage fixes at 0.8.
     */
    private void saveImageInfo(Activity activity, String flagId, int functionType, String nameSpace, int aspectX, int aspectY, int xLength, int yLength, int type, float ratio) {
        //缓存选图参数信息
        SharedPreferencesUtil sharedPref = SharedPreferencesUtil.getInstance();
        sharedPref.savePictureInfo("flagId", flagId);
        sharedPref.savePictureInfo("functionType", functionType + "");
        sharedPref.savePictureInfo("nameSpace", nameSpace);
        sharedPref.savePictureInfo("aspectX", aspectX + "");
        sharedPref.savePictureInfo("aspectY", aspectY + "");
        sharedPref.savePictureInfo("xLength", xLength + "");
        sharedPref.savePictureInfo("yLength", yLength + "");
        sharedPref.savePictureInfo("type", type + "");
        sharedPref.savePictureInfo("ratio", ratio + "");
    }
}
