/*
 * Shows a share switch dialog for shared content, letting a logged-in user send it to friends,
 * trends or collections. onCreate checks the stored login flag. Without it, the user is sent to
 * login and the activity finishes; with it, the dialog views are inflated and the presenter is
 * handed the intent. createSwitchDialog stores the share fields, builds the dialog once around the
 * inflated view and fills it, and the click handler forwards those stored fields to the presenter.
 * Cancelling or closing the dialog finishes the activity, and a single loading dialog instance is
 * reused for progress.
 */
package com.syvero.toon.third.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.share.R;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.share.contract.OutsideJumpContract;
import com.syvero.toon.third.share.presenter.OutsideJumpPresenter;
import com.syvero.toon.third.share.router.ShareModuleRouter;

public class OutsideJumpActivity extends BaseActivity implements View.OnClickListener, OutsideJumpContract.View {
    private LinearLayout shareToFriendsView;
    private LinearLayout shareToTrendsView;
    private LinearLayout shareToCollectionsView;

    private TextView dialog_close;
    private TextView dialog_title;
    private TextView dialog_wapTile;
    private TextView dialog_wapLink;
    private ImageView dialog_wapImg;
    private Dialog switchDialog;
    private View dialogRootView;

    private OutsideJumpContract.Presenter presenter;
    private IssLoadingDialog issLoadingDialog;
    /**
     * Holds the cancelable flag of the current loading dialog and is reset to true when that
     * dialog is dismissed.
     */
    private boolean cancelAble = true;

    /**
     * Set by createSwitchDialog before the dialog is shown, and read by onClick when a share
     * option is tapped.
     */
    private String shareContent;
    private String shareLink;
    private String shareIcon;
    private String shareTitle;
    private String shareFeedId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status and navigation flags are added before super.onCreate, and only on
        // API 19 and above, where those flags exist.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the dialog visible over the previous screen.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        presenter = new OutsideJumpPresenter(this);
        //login状态获取
        boolean isLoginSuccess = SharedPreferencesUtil.getInstance().getIsLoginSuccess();
        if (isLoginSuccess) {
            // initDialogView must run before the presenter reads the intent, because
            // createSwitchDialog and initDialogData use the inflated root and its views.
            initDialogView();
            presenter.getIntentInfo(getIntent());
        } else {
            ToastUtil.showVerboseToast(getString(R.string.app_not_login));
            jumpToIndexPage();
            // The activity finishes right after starting login, so it does not stay open behind
            // the login screen.
            closeSelf();
        }
    }

    @Override
    public void initDialogView() {
        dialogRootView = LayoutInflater.from(OutsideJumpActivity.this).inflate(R.layout.dialog_outjump_share_switch, null);
        dialog_close = (TextView) dialogRootView.findViewById(R.id.tv_dialog_outjump_close);
        dialog_title = (TextView) dialogRootView.findViewById(R.id.tv_dialog_outjump_shareTitle);
        dialog_wapTile = (TextView) dialogRootView.findViewById(R.id.tv_dialog_outjump_wapTitle);
        dialog_wapLink = (TextView) dialogRootView.findViewById(R.id.tv_dialog_outjump_wapLink);
        dialog_wapImg = (ImageView) dialogRootView.findViewById(R.id.im_dialog_outjump_wapImage);

        shareToFriendsView = (LinearLayout) dialogRootView.findViewById(R.id.ll_dialog_outjump_shareToFrends);
        shareToTrendsView = (LinearLayout) dialogRootView.findViewById(R.id.ll_dialog_outjump_shareToTrends);
        shareToCollectionsView = (LinearLayout) dialogRootView.findViewById(R.id.ll_dialog_outjump_shareToCollections);

        shareToTrendsView.setOnClickListener(this);
        shareToFriendsView.setOnClickListener(this);
        shareToCollectionsView.setOnClickListener(this);
        dialog_close.setOnClickListener(this);
        // The compatible_trends config defaults to true, so only an explicit false hides the
        // trends option.
        if (!ToonConfigs.getInstance().getBoolean("compatible_trends", true)) {
            shareToTrendsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDialogData() {
        //大标题
        PackageManager pm = getPackageManager();
        // The dialog heading is the application's own label from its ApplicationInfo, not a value
        // from the intent.
        String appName = getApplicationInfo().loadLabel(pm).toString();
        dialog_title.setText(appName);

        dialog_wapTile.setText(shareTitle);
        dialog_wapLink.setText(shareLink);
        ShareModuleRouter shareModuleRouter = new ShareModuleRouter();
        shareModuleRouter.displayImageWithOptions(dialog_wapImg, shareIcon, R.drawable.icon_trend_default_image,
                R.drawable.icon_trend_default_image, true, true);
    }

    @Override
    public void createSwitchDialog(String mShareContent, String mShareLink, String mShareIcon, String mShareTitle, String mShareFeedId) {
        shareContent = mShareContent;
        shareLink = mShareLink;
        shareIcon = mShareIcon;
        shareTitle = mShareTitle;
        shareFeedId = mShareFeedId;
        // The dialog is built only once. Later calls just update the stored fields, refill the
        // views and show it again.
        if (switchDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(OutsideJumpActivity.this);
            builder.setView(dialogRootView);
            switchDialog = builder.create();
            switchDialog.getWindow().setWindowAnimations(R.style.dialog_normal);
            switchDialog.setCanceledOnTouchOutside(true);
            // A touch outside or a back press cancels the dialog, and cancelling finishes the
            // activity.
            switchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    closeSelf();
                }
            });
        }
        initDialogData();
        switchDialog.show();
    }


    @Override
    public void jumpToIndexPage() {
        ShareModuleRouter shareModuleRouter = new ShareModuleRouter();
        shareModuleRouter.openLoginActivity(OutsideJumpActivity.this, "");
    }

    @Override
    public void closeSelf() {
        // The dialog is dismissed before finish() so its window does not outlive the activity.
        if (switchDialog != null && switchDialog.isShowing()) {
            switchDialog.dismiss();
        }
        finish();
    }

    @Override
    public Activity getSelfActivity() {
        return OutsideJumpActivity.this;
    }

    @Override
    public void showNoDataView(int resId, String tips, int top, int textSize) {

    }

    @Override
    public void dismissNoDataView() {

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_dialog_outjump_close) {
            if (switchDialog != null) {
                switchDialog.dismiss();
            }
            closeSelf();

        } else if (i == R.id.ll_dialog_outjump_shareToFrends) {
            presenter.shareToFriends(shareLink, shareIcon, shareTitle, shareContent, shareFeedId);

        } else if (i == R.id.ll_dialog_outjump_shareToTrends) {
            presenter.shareToTrends(shareLink, shareIcon, shareTitle, shareFeedId);

        } else if (i == R.id.ll_dialog_outjump_shareToCollections) {
            // Collections also need the current user id, which is read from shared preferences at
            // click time.
            presenter.shareToCollections(shareLink, shareIcon, shareTitle, shareContent, shareFeedId, SharedPreferencesUtil.getInstance().getUserId());

        }
    }

    @Override
    public void setPresenter(OutsideJumpContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        cancelAble = cancelable;
        // One loading dialog is created lazily and reused. If it is already showing, it is
        // dismissed and then shown again with the new cancelable flag.
        if (issLoadingDialog == null) {
            issLoadingDialog = new IssLoadingDialog(this);
        } else if (issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }
        issLoadingDialog.setCancelable(cancelAble);
        issLoadingDialog.show(null);
    }

    @Override
    public void dismissLoadingDialog() {
        cancelAble = true;
        if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog on destroy, while the switch dialog is dismissed in
        // closeSelf.
        dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        return OutsideJumpActivity.this;
    }
}
