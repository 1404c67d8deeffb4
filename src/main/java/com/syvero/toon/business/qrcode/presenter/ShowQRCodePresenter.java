/*
 * Hosts the screen that shows a feed's QR code and saves screenshots of it. judgeView asks
 * FeedModuleRouter for the feed's card type and swaps the matching fragment into
 * R.id.fr_qrcode_main. Each fragment gets a version-resolved QRCodePresenter, which receives the
 * source stored by init. screenShots writes the bitmap as a JPEG into the app's camera cache
 * folder and asks the media scanner to index it. The view is cast to QRCodeView at construction
 * and its context to FragmentActivity in judgeView.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.router.FeedModuleRouter;
import com.syvero.toon.business.qrcode.view.CardQRCodeFragment;
import com.syvero.toon.business.qrcode.view.GroupQRCodeFragment;
import com.syvero.toon.business.qrcode.view.OrgQRCodeFragment;
import com.syvero.toon.business.qrcode.view.StaffQRCodeFragment;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowQRCodePresenter implements QRCodeContract.QRCodePresenter {

    protected static final String TAG = "ShowQRCodePresenter";

    private QRCodeContract.QRCodeView mQRCodeView;
    /**
     * Origin value handed to each fragment's presenter; it stays 0 unless init runs before
     * judgeView.
     */
    private int source = 0;

    public ShowQRCodePresenter(IBaseView qrCodeView) {
        // Takes the wider IBaseView type and casts it, so a view that does not implement
        // QRCodeContract.QRCodeView fails here with a ClassCastException.
        this.mQRCodeView = (QRCodeContract.QRCodeView) qrCodeView;
    }

    public void init(boolean isRegisterFilter, int source) {
        // Only the source is stored, for the presenters that judgeView creates later, so init
        // should be called before judgeView.
        this.source = source;
    }

    @Override
    public void screenShots(Bitmap bitmap) {
        // The save runs synchronously on the calling thread.
        saveImageToGallery(bitmap);
    }

    @Override
    public void judgeView(String feedId) {
        if (feedId != null) {
            FragmentManager manager = ((FragmentActivity) mQRCodeView.getContext()).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            // An unmatched type adds no fragment, but the transaction is still committed, leaving
            // the container unchanged.
            String mFeedType = new FeedModuleRouter().getCardType(feedId, null);
            if (TextUtils.equals(mFeedType, "1")) {//名片
                // Each branch resolves a fragment and then a QRCodePresenter bound to it through
                // SpecialStartActivitiesUtil. setSource is called on that presenter before the
                // fragment replaces the container's content.
                CardQRCodeFragment mCardQRCodeFragment = (CardQRCodeFragment) SpecialStartActivitiesUtil
                        .getInstance().getCurrentVersionObj(CardQRCodeFragment.class);
                QRCodePresenter qrCodePresenter = (QRCodePresenter)SpecialStartActivitiesUtil
                        .getInstance().getCurrentVersionObj(QRCodePresenter.class, mCardQRCodeFragment);
                qrCodePresenter.setSource(source);
                transaction.replace(R.id.fr_qrcode_main, mCardQRCodeFragment);
            } else if (TextUtils.equals(mFeedType, "5")) {//群组
                GroupQRCodeFragment mGroupQRCodeFragment = (GroupQRCodeFragment) SpecialStartActivitiesUtil
                        .getInstance().getCurrentVersionObj(GroupQRCodeFragment.class);
                QRCodePresenter qrCodePresenter = (QRCodePresenter)SpecialStartActivitiesUtil
                        .getInstance().getCurrentVersionObj(QRCodePresenter.class, mGroupQRCodeFragment);
                qrCodePresenter.setSource(source);
                transaction.replace(R.id.fr_qrcode_main, mGroupQRCodeFragment);
            } else if (TextUtils.equals(mFeedType, "2")) {//公司名片
                OrgQRCodeFragment mOrgQRCodeFragment = (OrgQRCodeFragment) SpecialStartActivitiesUtil
                        .getInstance().getCurrentVersionObj(OrgQRCodeFragment.class);
                QRCodePresenter qrCodePresenter = (QRCodePresenter)SpecialStartActivitiesUtil
                        .getInstance().getCurrentVersionObj(QRCodePresenter.class, mOrgQRCodeFragment);
                qrCodePresenter.setSource(source);
                transaction.replace(R.id.fr_qrcode_main, mOrgQRCodeFragment);
            } else if (TextUtils.equals(mFeedType, "3")) {//公司员工名片
                StaffQRCodeFragment mStaffQRCodeFragment = (StaffQRCodeFragment) SpecialStartActivitiesUtil
                        .getInstance().getCurrentVersionObj(StaffQRCodeFragment.class);
                QRCodePresenter qrCodePresenter = (QRCodePresenter)SpecialStartActivitiesUtil
                        .getInstance().getCurrentVersionObj(QRCodePresenter.class, mStaffQRCodeFragment);
                qrCodePresenter.setSource(source);
                transaction.replace(R.id.fr_qrcode_main, mStaffQRCodeFragment);
            }

            transaction.commit();
        } else {
            // A null feedId shows the empty-state view instead of a fragment, using a fixed icon,
            // a text key and two numeric values.
            mQRCodeView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_023",
                    192, 165);
        }

    }

    /**
     * 截屏等
     */
    private void saveImageToGallery(Bitmap bmp) {

        // Creates the camera cache folder on first use; File.mkdir makes only the final directory,
        // not missing parents.
        File appDir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // With no usable SD card, a toast explains this and the bitmap is neither written nor
        // recycled.
        if (!FileUtils.checkSDCard()) {
            Toast.makeText(mQRCodeView.getContext(),
                    mQRCodeView.getContext().getString(R.string.qrcode_no_sdcard_space),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The file is named after the current millisecond time, so a time of 12345 ms gives
            // 12345.jpg, and saves made in different milliseconds do not collide.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            FileOutputStream fos;
            boolean saved = false;
            try {
                fos = new FileOutputStream(file);
                // Quality 100 keeps full JPEG quality. saved is set only after flush and close, so
                // an exception at any step leaves it false.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The success toast and the media scan run only when the write above completed.
            if (saved) {
                ToastUtil.showOkToast(mQRCodeView.getContext().getResources().getString(R.string.qrcode_save_picture_success));
                // The scan broadcast with a file URI lets gallery apps find the new image.
                mQRCodeView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file.getAbsolutePath())));
            }
            // The bitmap is recycled whether or not the write succeeded, so callers must not use
            // it after screenShots returns.
            bmp.recycle();
        }
    }


    @Override
    public void onRightBtnClick() {
        mQRCodeView.showPopupWindow();
    }

    @Override
    public void shareQRCode(String feedId, String cardFeedId) {
    }

    @Override
    public void onDestroyPresenter() {
        // Only the view reference is released, because this presenter holds no subscriptions or
        // receivers.
        mQRCodeView = null;
    }
}
