/*
 * Drives the app QR code screen. The right button asks the view to show the save-photo popup.
 * screenShots writes a given bitmap to the app's camera cache directory as a JPEG and announces
 * the file to the media scanner. dealShare builds per-channel share settings and opens the share
 * panel. The view arrives as an IBaseView and is cast once in the constructor, so it must
 * implement AppQRCodeContact.View.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.syvero.customization.ToonConfigs;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.qrcode.contract.AppQRCodeContact;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppQRCodePresenter implements AppQRCodeContact.Presenter {
    private AppQRCodeContact.View mView;

    public AppQRCodePresenter(IBaseView iBaseView) {
        mView = (AppQRCodeContact.View) iBaseView;
    }

    @Override
    public void onRightBtnClick() {
        mView.showSavePhotoPopupWindow();
    }

    @Override
    public void screenShots(Bitmap bitmap) {
        // mkdir creates only the last directory level, so the parent of DIR_APP_CACHE_CAMERA must
        // already exist for the write below to succeed.
        File file = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!file.exists()) {
            file.mkdir();
        }

        // Without SD card space only a toast is shown and nothing is written.
        if (!FileUtils.checkSDCard()) {
            Toast.makeText(mView.getContext(), mView.getContext().getString(R.string.qrcode_no_sdcard_space), Toast.LENGTH_SHORT).show();
        } else {
            // Names the file after the current millisecond count, e.g. 1234567890123.jpg, so saves
            // made at different moments get distinct names.
            String finalPicName = System.currentTimeMillis() + ".jpg";
            File picFile = new File(file, finalPicName);
            try {
                FileOutputStream fos = new FileOutputStream(picFile);
                // Quality 100 is the JPEG maximum, trading file size for sharpness.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // After a failed write the method returns quietly, with no toast and no media
                // scan, and the bitmap is not recycled.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The success toast and media scan run only when writing succeeded.
            ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.qrcode_save_picture_success));
            // The scan broadcast makes the new file appear in gallery apps without waiting for a
            // rescan.
            mView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picFile.getAbsolutePath())));
            // The bitmap is recycled after a successful save, so callers must not draw or reuse it
            // afterwards.
            bitmap.recycle();
        }
    }

    @Override
    public void dealShare(View qrView) {
        if (mView != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            // The first map is the template. Each later channel map copies all its entries with
            // putAll and then overrides shareChannel, so a change here reaches every channel.
            map.put("shareChannel", "shareWeChat");

            //APP码
            String shareContentTitle = mView.getContext().getResources().getString(R.string.qrcode_share_title_of_app);
            // The title resource is used as a format string and is filled with the common app
            // title.
            shareContentTitle = String.format(shareContentTitle, mView.getContext().getResources().getString(R.string.common_title));
            map.put("shareContentTitle", shareContentTitle);
            map.put("shareContentDescribe", mView.getContext().getResources().getString(R.string.qrcode_share_content_of_app));
            map.put("shareContentImageUrl", ToonConfigs.getInstance().getString("share_default_image_url",""));
            map.put("shareContentUrl", mView.getContext().getResources().getString(R.string.app_qrcode_download_url));

            list.add(map);

            Map<String, Object> wxCircleMap = new HashMap<>();
            wxCircleMap.putAll(map);
            wxCircleMap.put("shareChannel", "shareWeChatCircle");
            list.add(wxCircleMap);

            Map<String, Object> weiBoMap = new HashMap<>();
            weiBoMap.putAll(map);
            weiBoMap.put("shareChannel", "shareWeiBo");
            // Only the shareWeiBo entry sets both deal-type keys, each to 2.
            weiBoMap.put("shareContentDealType", 2);
            weiBoMap.put("shareUrlDealType", 2);
            list.add(weiBoMap);

            Map<String, Object> qqMap = new HashMap<>();
            qqMap.putAll(map);
            qqMap.put("shareChannel", "shareQQ");
            list.add(qqMap);

            Map<String, Object> qqZoneMap = new HashMap<>();
            qqZoneMap.putAll(map);
            qqZoneMap.put("shareChannel", "shareQQSpace");
            list.add(qqZoneMap);

            ShareBean shareBean = new ShareBean();
            // The five maps reach the share panel in list order. The cast requires the view's
            // context to be an Activity.
            shareBean.setShareSource(7);
            shareBean.setList(list);
            new ScanRouter().openSharaPanel((Activity) mView.getContext(), shareBean);
        }
    }

    @Override
    public void onDestroyPresenter() {

    }
}
