/*
 * Base activity that gates camera and microphone work behind runtime permission checks, and shows
 * a dialog when a check fails. checkCameraAndAuDioaPermissions chains two checks: the audio check
 * starts only from the camera check's onGranted, so the caller's onGranted fires only after both
 * pass. Both checks go through checkPermission. That method asks PermissionsMgr and, when audio is
 * already held, also probes the recorder through CheckPermission. The three dialog methods share
 * one ViewModuleRouter, held in mViewModuleRouter and created on first use.
 */
package com.syvero.content.modular.view;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import com.syvero.content.R;
import com.syvero.content.modular.camera.util.CheckPermission;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.common.utils.permissions.PermissionsResultAction;
import com.solbeto.router.Resolve;

import java.util.List;

public abstract class MediaAuthorityCheckActivity extends BaseTitleActivity {


    private String cameraPermission = Manifest.permission.CAMERA;
    private String audioPermission = Manifest.permission.RECORD_AUDIO;
    private ViewModuleRouter mViewModuleRouter;

    /**
     * The caller's callback only ever receives onGranted. A camera denial shows
     * showCameraPermissionError instead, an audio denial shows showVoiceHasNoPermissionDialog, and
     * an audio onBusy shows showAudioHasUseDialog.
     */
    protected void checkCameraAndAuDioaPermissions(final PermissionGrantInterface permisssionGrantInterface) {
        checkCameraPermission(new PermissionGrantInterface() {
            @Override
            public void onGranted() {
                checkAudioPermission(new PermissionGrantInterface() {
                    @Override
                    public void onGranted() {
                        permisssionGrantInterface.onGranted();
                    }

                    @Override
                    public void onDenied() {
                        showVoiceHasNoPermissionDialog();
                    }

                    @Override
                    public void onBusy() {
                        showAudioHasUseDialog();
                    }
                });
            }

            @Override
            public void onDenied() {
                showCameraPermissionError();
            }

            @Override
            public void onBusy() {
            }

        });
    }

    protected void checkCameraPermission(final PermissionGrantInterface permissionGrantInterface) {

        checkPermission(permissionGrantInterface, cameraPermission);

    }

    protected void checkAudioPermission(final PermissionGrantInterface permissionGrantInterface) {

        checkPermission(permissionGrantInterface, audioPermission);
    }

    /**
     * When the permission is not yet held, a request is made and the answer arrives later through
     * PermissionsResultAction. When it is already held, the callback fires before this method
     * returns. Only onGranted or onDenied is called from here, never onBusy.
     */
    private void checkPermission(final PermissionGrantInterface permissionGrantInterface, final String permission) {
        if (!PermissionsMgr.getInstance().hasPermission(this, permission)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{permission}, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    // If the grant list is null or lacks this exact permission, neither callback
                    // is called, so the caller gets no answer.
                    if (permissionsGranted != null && permissionsGranted.contains(permission)) {
                        permissionGrantInterface.onGranted();
                    }
                }

                @Override
                public void onDenied(List<String> permissionsDenied) {
                    permissionGrantInterface.onDenied();
                }

            });
        } else {
            // Holding RECORD_AUDIO is not enough: if the recorder cannot actually be used, the
            // check reports onDenied. In checkCameraAndAuDioaPermissions that leads to the
            // no-permission dialog.
            if (permission.equals(audioPermission) && !CheckPermission.isRecordCanUse()) {
                permissionGrantInterface.onDenied();
            } else {
                permissionGrantInterface.onGranted();
            }
        }
    }


    protected void showCameraPermissionError() {
        // Created on first use and then reused by every dialog method in this class.
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showDialogNotCancel(this,
                getString(R.string.content_publish_camera_fail_title),
                getString(R.string.content_publish_camera_fail_content),
                getString(R.string.content_publish_camera_fail_cancel),
                getString(R.string.content_publish_camera_fail_confirm),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer data) {
                        // Only a result of 1 opens the system app management settings; null or any
                        // other value does nothing here.
                        if (data != null && data == 1) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    }
                });
    }


    /**
     * Uses the cancelable showDialog, unlike the camera error dialog. A result of 1 opens the app
     * management settings.
     */
    protected void showVoiceHasNoPermissionDialog() {
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showDialog(this,
                getString(R.string.content_publish_camera_fail_title),
                getString(R.string.content_publish_permission_video_prompt),
                getString(R.string.content_publish_camera_fail_cancel),
                getString(R.string.content_publish_camera_fail_confirm),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer data) {
                        if (data == 1) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    }
                });
    }

    protected void showAudioHasUseDialog() {
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showDialogNotCancel(this,
                getString(R.string.content_dialog_prompt),
                getString(R.string.content_dialog_prompt_title),
                "",
                getString(R.string.content_dialog_prompt_confirm),
                new Resolve<Integer>() {
                    // The result is ignored, so this dialog only informs and leads to no further
                    // action.
                    @Override
                    public void call(Integer data) {

                    }
                });
    }


    /**
     * Callback with three outcomes used by the check methods. The camera step of
     * checkCameraAndAuDioaPermissions leaves onBusy empty; only the audio step reacts to it.
     */
    public interface PermissionGrantInterface {
        void onGranted();

        void onDenied();

        void onBusy();
    }

}
