/*
 * Builds the staff QR code card: it hides the header and shows name, subtitle, avatar, position,
 * QR image and number, with share, save and optional scan buttons. Feed ids come from the host
 * activity, which must be a ShowQRCodeActivity. If a presenter is already set, it is asked for
 * data while the view is built, and it then fills the view through the QRCodeContract.View
 * setters. Button clicks are passed back to the presenter, and text sizes and colors are read from
 * ToonConfigs keys.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.business.qrcode.router.FeedModuleRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.ShapeImageView;

public class StaffQRCodeFragment extends BaseFragment implements QRCodeContract.View {


    /**
     * Set through setPresenter and cleared in onDestroy. Click listeners and onActivityResult use
     * it unchecked, so it must be set before they fire.
     */
    protected QRCodeContract.Presenter mPresenter;
    protected ScrollView mStaffView;
    protected TextView tvQRCodeDesc;

    private ImageView imQRCode;
    private TextView tvQRCodeNo;
    private TextView tvPosition;
    private TextView tvChange;
    private TextView tvStaffName;
    private TextView tvStaffSubtitle;
    private ShapeImageView shapeImageView;
    private String mFeedId;

    @Override
    protected Header onCreateHeader(RelativeLayout owner) {
        Header.Builder builder = new Header.Builder(getActivity(), owner);
        builder.setTitle(R.string.scanner_download_title);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);//隐藏标题栏
        return initView();
    }

    protected View initView() {
        // The layout's root must be a ScrollView for this cast to succeed.
        mStaffView = (ScrollView) View.inflate(getActivity(), R.layout.qrcode_of_staff, null);
        mStaffView.setVerticalScrollBarEnabled(false);
        LinearLayout wholeView = (LinearLayout) mStaffView.findViewById(R.id.ll_staff_qrcode_all);
        LinearLayout llQRCode = (LinearLayout) mStaffView.findViewById(R.id.ll_qrcode_of_staff);
        llQRCode.setBackgroundResource(R.drawable.white_bg_with_border);
        RelativeLayout rlStaff = (RelativeLayout) mStaffView.findViewById(R.id.rl_qrcode_of_staff_info);
        rlStaff.setBackgroundResource(R.drawable.white_bg_with_border);
        tvStaffName = (TextView) rlStaff.findViewById(R.id.tv_staff_title);
        tvStaffSubtitle = (TextView) rlStaff.findViewById(R.id.tv_staff_subtitle);
        shapeImageView = (ShapeImageView) rlStaff.findViewById(R.id.iv_staff_avatar);
        tvPosition = (TextView) rlStaff.findViewById(R.id.tv_staff_position);
        tvChange = (TextView) rlStaff.findViewById(R.id.tv_staff_change);

        LinearLayout llServiceImage = (LinearLayout) mStaffView.findViewById(R.id.ll_qrcode_of_staff_image);
        imQRCode = (ImageView) llServiceImage.findViewById(R.id.im_qrcode_show_image);
        tvQRCodeNo = (TextView) llServiceImage.findViewById(R.id.tv_qrcode_show_no);
        tvQRCodeDesc = (TextView) mStaffView.findViewById(R.id.tv_qrcode_of_staff_desc);
        // The description is built by inserting the common title string into the
        // qrcode_dialog_card format.
        tvQRCodeDesc.setText(String.format(getActivity().getResources().getString(R.string.qrcode_dialog_card), getResources().getString(R.string.common_title)));
        QRCodeShowUtils qrCodeShowUtils = new QRCodeShowUtils();
        // The QR image width is sized relative to the whole card layout.
        qrCodeShowUtils.setQRCodeWidth(wholeView, imQRCode);

        // Casting the host ties this fragment to ShowQRCodeActivity, and any other host throws
        // ClassCastException. The ids are read once, so a later card switch in the activity does
        // not update mFeedId.
        mFeedId = ((ShowQRCodeActivity) getActivity()).getFeedId();
        String cardFeedId = ((ShowQRCodeActivity) getActivity()).getCardFeedId();
        // If no presenter has been set yet, no data request is made here.
        if (mPresenter != null) {
            mPresenter.getData(mFeedId, cardFeedId);
        }

        setViewListener(cardFeedId);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openChangeCard(mFeedId);
            }
        });
        setSaveViewListener();
        ToonConfigs configs = ToonConfigs.getInstance();
        // Each call pairs a config key with a default color resource or size: 16 dp for titles, 14
        // for the description and 15 for the button labels.
        tvChange.setTextColor(configs.getColor("65_0_button_text_color", R.color.c1));
        tvStaffName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, configs.getFloat("9_0_text_title_font", 16));
        tvStaffName.setTextColor(configs.getColor("9_0_text_title_color", R.color.c9));
        tvStaffSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, configs.getFloat("9_0_text_title_font", 16));
        tvStaffSubtitle.setTextColor(configs.getColor("9_0_text_title_color", R.color.c9));
        tvQRCodeDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, configs.getFloat("87_0_text_font", 14));
        tvQRCodeDesc.setTextColor(configs.getColor("87_0_text_color", R.color.c9));

        TextView tvTitle = (TextView) mStaffView.findViewById(R.id.tv_share_staff_title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, configs.getFloat("25_0_text_font", 15));
        tvTitle.setTextColor(configs.getColor("25_0_text_color", R.color.c20));
        // The same variable is reused to style the save label in the same way as the share label.
        tvTitle = (TextView) mStaffView.findViewById(R.id.tv_save_staff_title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, configs.getFloat("25_0_text_font", 15));
        tvTitle.setTextColor(configs.getColor("25_0_text_color", R.color.c20));

        return mStaffView;
    }

    protected void setSaveViewListener() {
        //保存图片至手机中
        RippleView rvSavePersonalCard = (RippleView) mStaffView.findViewById(R.id.rp_save_staff);
        // The button background must be a GradientDrawable for this cast to succeed. Its fill
        // color comes from the normal button color key.
        GradientDrawable myGradCardImpression5 = (GradientDrawable) rvSavePersonalCard.getBackground();
        myGradCardImpression5.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color.c3));
        rvSavePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The action runs when the ripple completes, not on the initial touch.
                mPresenter.openSaveView();
            }
        });
    }

    protected void setViewListener(final String cardFeedId) {
        //分享图片至其它应用
        RippleView mSharePersonalCard = (RippleView) mStaffView.findViewById(R.id.rp_share_staff);
        GradientDrawable myGradCardImpression5 = (GradientDrawable) mSharePersonalCard.getBackground();
        myGradCardImpression5.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color.c3));
        mSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                //分享按钮点击事件
                mPresenter.dealShare(mStaffView, mFeedId, cardFeedId);
            }
        });
    }


    @Override
    public void setTitle(String feedName) {
        tvStaffName.setText(feedName);
    }

    @Override
    public void setSubTitle(String subTitle) {
        tvStaffSubtitle.setText(subTitle);
    }

    @Override
    public void setCount(String constellationShow) {
    }

    @Override
    public void setQRCodeImage(String qr) {
        QRCodeShowUtils utils = new QRCodeShowUtils();
        // The QR string is turned into a drawable by QRCodeShowUtils and replaces the current
        // image.
        Drawable drawable = utils.generateDrawable(qr);
        imQRCode.setImageDrawable(drawable);
    }

    @Override
    public void setGroupNoOrCardNo(String strNo) {
        // Inserts the number into the qrcode_staff_no format string.
        tvQRCodeNo.setText(String.format(getString(R.string.qrcode_staff_no), strNo));
    }

    @Override
    public void setAvatarId(String feedId, String cardType, String avatarId) {
        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        // FeedModuleRouter draws the avatar into shapeImageView, using the feed id and card type
        // along with the avatar id.
        feedModuleRouter.showAvatar(feedId, cardType, avatarId, shapeImageView);
    }

    @Override
    public void setPosition(String userPostion) {
        tvPosition.setText(userPostion);
    }

    @Override
    public void isShowChangeCard(boolean isShow) {
        // Uses GONE rather than INVISIBLE, so the hidden link takes no space.
        tvChange.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showScan(int source) {
        RippleView rvScanPersonalCard = (RippleView) mStaffView.findViewById(R.id.rp_scan_staff);
        GradientDrawable myGradCardImpression5 = (GradientDrawable) rvScanPersonalCard.getBackground();
        myGradCardImpression5.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color.c3));
        // Only WORKBASE_SOURCE (2) shows the scan button and attaches its listener. Any other
        // value, for example FRAME_SOURCE (1), hides it.
        if (source == ShowQRCodeActivity.WORKBASE_SOURCE) {
            rvScanPersonalCard.setVisibility(View.VISIBLE);
            rvScanPersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    new ScanAssist().openScan(getActivity(), "", "", 1, 0);
                }
            });
        } else {
            rvScanPersonalCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are handed straight to the presenter.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter and nulls it before the base class is destroyed, mirroring
        // ShowQRCodeActivity.onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }

}
