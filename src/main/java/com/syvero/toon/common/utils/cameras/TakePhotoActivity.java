package com.syvero.toon.common.utils.cameras;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens the camera for GetPhotoWay and hands the shot back to the caller as the callers read it:
 * an ImageUrlListBean under "imageUrlListBean" whose one bean holds the file's path.
 */
public class TakePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, output());
            startActivityForResult(camera, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File shot = new File(output().getPath());
        if (resultCode == RESULT_OK && shot.exists()) {
            ImageUrlBean bean = new ImageUrlBean();
            bean.setLocationUrl(shot.getAbsolutePath());
            ImageUrlListBean list = new ImageUrlListBean();
            list.setImageUrlBeans(new ArrayList<ImageUrlBean>());
            list.getImageUrlBeans().add(bean);
            setResult(RESULT_OK, new Intent().putExtra("imageUrlListBean", list));
        }
        finish();
    }

    /** The file the shot is to go to, as GetPhotoWay gave it. */
    private Uri output() {
        return getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
