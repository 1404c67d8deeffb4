/*
 * Router entry points for the real-name authentication module, reachable under scheme toon and
 * host bjrealname, each at its own path. The methods read the cached audit status or audit info
 * from RealNameAuthUtil and then choose which authentication screen to start. They also launch the
 * camera or crop screens for a result, and return the stored person token or the authenticated
 * toon number. The class keeps no state between calls, so every decision rests on what
 * RealNameAuthUtil and BJSharedPreferencesUtil return at that moment.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonauth.authentication.view.BJCameraActivity;
import com.syvero.toonauth.authentication.view.CropImgActivity;
import com.syvero.toongine.nativeapi.common.photoPick.TNBGetSinglePictureView;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "bjrealname", scheme = "toon")
public class AuthenticationProvider implements IAuthenticationProvider, IRouter {

    /**
     * Returned by getAuthToonNo in place of a toon number when the stored level is below the one
     * required. This lets callers tell it apart from null, which means no check was needed and no
     * info was cached.
     */
    private static final String DEFICIENT = "deficient";

    @Override
    @RouterPath("/bjRealNameGrade")
    public void openAuthenticationLevelPage(Activity activity) {
        // If the basic audit status is "2", checkAuthing shows the retry toast and returns true,
        // so the introduction page is not opened. In every other case, including when no status is
        // cached, the page starts.
        TNPUserNewAuditStatus tnpUserAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (!AuthCheckUtil.checkAuthing(activity, tnpUserAuditStatus, false,
                activity.getResources().getString(com.syvero.toonauth.R.string.scanner_authing_retry))) {
            AuthenticationIntroduceActivity.startActivity(activity, 0);
        }
    }

    @Override
    @RouterPath("/bjRealNameTakePhoto")
    public void openBJCameraActivity(Activity activity, final String flagId, final int aspectX, final int aspectY) {
        // Opens the camera directly for a result, passing the aspect ratio and the codes 2004 and
        // 123; the result handling must match these codes.
        BJCameraActivity.launchForResult(activity, aspectX, aspectY, 2004, 123);
    }

    @Override
    @RouterPath("/selectimage")
    public void openCheckPhoto(Activity activity, final String flagId, final int aspectX, final int
            aspectY, String filterMimeType) {
        // Builds the chooser with cancelable off but cancel on outside touch, then restyles its
        // three items in black and clears the album item's margins before showing it.
        final TNBGetSinglePictureView pictureLayour = new TNBGetSinglePictureView(activity).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        pictureLayour.getCameraView().setText("拍照");
        pictureLayour.getCameraView().setTextColor(Color.BLACK);
        pictureLayour.getAlbumView().setText("从相册选择");
        pictureLayour.getAlbumView().setTextColor(Color.BLACK);
        // The cast assumes the album view's parent is a LinearLayout; layout params of any other
        // type would throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pictureLayour.getAlbumView
                ().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        pictureLayour.getAlbumView().setLayoutParams(layoutParams);
        pictureLayour.getCanvelView().setTextColor(Color.BLACK);
        // Listeners attached after show() still work, because taps are delivered later on the main
        // thread.
        pictureLayour.show();
        //相机获取照片
        pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as openBJCameraActivity except that the last code is 124 instead of
                // 123; the dialog is dismissed after the launch.
                BJCameraActivity.launchForResult(activity, aspectX, aspectY, 2004, 124);
                pictureLayour.dismiss();
            }
        });
        //图库获取照片
        pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CropImgActivity for an album pick with codes 2004 and 2005 and a null last
                // argument.
                CropImgActivity.launchForResult(activity, aspectX, aspectY, 2004, 2005, null);
                pictureLayour.dismiss();
            }
        });
        //        取消弹框
        pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureLayour.dismiss();
            }
        });
    }

    private int judgePic(int enterLength, int length) {
        int value = 1;
        while (enterLength > length) {
            value++;
            int reducedLength = (enterLength / value);
            if (reducedLength <= length) {
                return value;
            }
        }
        return value;
    }


    @Override
    @RouterPath("/authenCertificatedVC")
    public void authenCertificatedVC(Activity activity) {
        // No cached info or status code "L0" opens the introduction; any other code opens the
        // level page. The IdentityAut event is tracked on every path.
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();

        if (userInfo != null) {
            String statusCode = userInfo.getData().getStatusCode();

            if ("L0".equals(statusCode)) {
                AuthenticationIntroduceActivity.startActivity(activity, 0);
            } else {
                AuthLevelActivity.startActivity(activity, 0);
            }

        } else {
            AuthenticationIntroduceActivity.startActivity(activity, 0);
        }

        SensorsDataUtils.track("IdentityAut");
    }

    @RouterPath("/getPersonToken")
    @Override
    public String getPersonToken() {
        // Reads the token stored under the current user's id; see
        // BJSharedPreferencesUtil.getPersonToken.
        return BJSharedPreferencesUtil.getInstance().getPersonToken();
    }

    @RouterPath("/getAuthToonNo")
    @Override
    public String getAuthToonNo(Activity activity, int requiredAuthLevel) {
        // Stays null when requiredAuthLevel is 0 and nothing is cached. Example: level 2 with
        // status "L1" makes checkAuthLevelValid show the prompt and return false, so "deficient"
        // is returned; level 0 with cached info always passes and returns the stored toon number.
        String toonNo = null;

        TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();

        //检查身份信息是否合法
        if (requiredAuthLevel > 0 || auditInfo != null) {

            if (!AuthCheckUtil.checkAuthLevelValid(activity, requiredAuthLevel, auditInfo))
                toonNo = DEFICIENT;
            else
                toonNo = auditInfo.getData().getToonNo();

        }

        return toonNo;
    }
}
