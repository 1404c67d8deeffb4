/*
 * An invisible relay between the system camera, the crop step, the cloud uploader and the caller.
 * onCreate fires the camera once. onActivityResult handles both the camera result and the crop
 * result, choosing the file by request code. It then starts the crop, answers at once, or uploads
 * and answers from the upload callback. Both the output path and the crop path come from the
 * EXTRA_OUTPUT uri of the starting intent, so that extra must be present.
 */
package com.syvero.toon.common.utils.cameras;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.R;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens the camera for GetPhotoWay and hands the shot back to the caller as the callers read it:
 * an ImageUrlListBean under "imageUrlListBean" whose one bean holds the file's path. Asked to crop,
 * the shot goes to the crop at the aspect and size asked first, and the crop is answered with the
 * result code 1200; for type 0 the picture is uploaded to the cloud first and the bean holds its
 * url too.
 */
public class TakePhotoActivity extends Activity {

    private static final int CAMERA = 1;
    private static final int CROP = 2;
    private static final int CROPPED = 1200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated from a saved state the camera is already running, so it
        // is not started again.
        if (savedInstanceState == null) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, output());
            startActivityForResult(camera, CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File shot = new File(output().getPath());
        // For the crop's result the cropped file is checked; otherwise the shot itself is.
        File picture = requestCode == CROP ? cropped() : shot;
        // Finishing without setResult leaves the caller with RESULT_CANCELED, for a cancelled or
        // failed camera or crop alike.
        if (resultCode != RESULT_OK || !picture.exists()) {
            finish();
            return;
        }
        Intent asked = getIntent();
        if (requestCode == CAMERA && asked.getBooleanExtra("crop", false)) {
            // The crop is started from here with request code CROP, so its result comes back to
            // this method; the activity stays open while the crop runs.
            CameraUtils.getIntance().startPhotoZoom(shot, Uri.fromFile(cropped()), shot.getParent(),
                    asked.getIntExtra("aspectX", 0), asked.getIntExtra("aspectY", 0),
                    asked.getIntExtra("outputX", 0), asked.getIntExtra("outputY", 0), this, CROP);
            return;
        }
        // The caller tells a cropped picture from an uncropped one by this code: 1200 after a
        // crop, RESULT_OK otherwise.
        final int code = requestCode == CROP ? CROPPED : RESULT_OK;
        final ImageUrlBean bean = new ImageUrlBean();
        bean.setLocationUrl(picture.getAbsolutePath());
        // Any non-zero type answers with the local path only and skips the upload.
        if (asked.getIntExtra("type", 0) != 0) {
            answer(code, bean);
            return;
        }
        // the camera is not told what the picture is for: it uploads as the card avatar does
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(picture.getAbsolutePath(), "cardAvatar", false, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(final TNPRtnUploadReq result) {
                // The callback is not assumed to arrive on the main thread, so the answer is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bean.setHttpUrl(result.getPubUrl());
                        answer(code, bean);
                    }
                });
            }

            @Override
            public void onFail(String failLocalPath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed upload sets no result, so the caller sees a cancel.
                        ToastUtil.showTextViewPrompt(R.string.upload_image_network_connect_error);
                        finish();
                    }
                });
            }
        }));
    }

    private void answer(int code, ImageUrlBean bean) {
        ImageUrlListBean list = new ImageUrlListBean();
        // The list always holds exactly one bean.
        list.setImageUrlBeans(new ArrayList<ImageUrlBean>());
        list.getImageUrlBeans().add(bean);
        setResult(code, new Intent().putExtra("imageUrlListBean", list));
        finish();
    }

    /** The file the shot is to go to, as GetPhotoWay gave it. */
    private Uri output() {
        return getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /** The file the crop of the shot goes to. */
    private File cropped() {
        // IMG_x.jpg becomes IMG_x_crop.jpg in the same folder as the shot.
        return new File(output().getPath().replace(".jpg", "_crop.jpg"));
    }
}
