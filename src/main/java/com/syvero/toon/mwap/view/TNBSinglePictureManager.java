/*
 * Shows a picture-source dialog (camera, album, cancel) built from TNBGetSinglePictureView and
 * wires each option to the JSON request popJson. Camera asks an AppDisplayActivity for camera
 * permission. Album chooses a single or multi picker from maxCount. Cancel reports to LocalServer
 * with an id taken from popJson. Every option dismisses the dialog, and the dialog appears only
 * after showLayour() is called on a constructed manager.
 */
package com.syvero.toon.mwap.view;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toon.mwap.utils.TNBNativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TNBSinglePictureManager {
    private TNBGetSinglePictureView pictureLayour;
    /**
     * 选择图片弹窗
     * @param cameraQequestCode
     * @param albumRequestCode
     */
    public TNBSinglePictureManager(final Activity activity, final JSONObject popJson, int cameraQequestCode, final int albumRequestCode){
        pictureLayour = new TNBGetSinglePictureView(activity)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);//空白处可以取消

        pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request happens only for an AppDisplayActivity; for any other
                // activity the click just closes the dialog.
                if (activity instanceof AppDisplayActivity) {
                    AppDisplayActivity permissionActivity = (AppDisplayActivity) activity;
                    permissionActivity.requestPermissions(Manifest.permission.CAMERA);
                }
                hidePictureLayour();
            }
        });

        pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maxCount defaults to 9; 1 opens single-picture pick with albumRequestCode,
                // more than 1 opens multi-select, and 0 or negative opens nothing.
                int size = 9;
                // If maxCount is present but not an int, getInt throws; the exception is printed,
                // nothing opens, and the dialog still closes.
                try {
                    if (popJson.has("maxCount")) {
                        size = popJson.getInt("maxCount");
                    }
                    if (size == 1) {
                        new TNBNativeUtils().getSinglePictureAlbum(activity, popJson, albumRequestCode);
                    } else if (size > 1) {
                        new TNBNativeUtils().handleAlbumMultiSelect(popJson, activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hidePictureLayour();
            }
        });


        pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the cancel is sent, using the id that
                // TNBNativeUtils reads from popJson.
                hidePictureLayour();
                LocalServer.getInstance().sendCancel(TNBNativeUtils.getFloagIdFromJson(popJson));
            }
        });
    }
    /**
     * Dismisses the dialog if one was built.
     */
    public void hidePictureLayour() {
        if (pictureLayour != null) {
            pictureLayour.dismiss();
        }
    }

    public void showLayour(){
        if (pictureLayour != null) {
            pictureLayour.show();
        }
    }
}
