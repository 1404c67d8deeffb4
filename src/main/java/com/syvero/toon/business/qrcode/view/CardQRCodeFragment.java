/*
 * Shows the QR code of a card inside a ScrollView, with the card's name, subtitle, avatar and
 * number above buttons to share, save, change card and, for one source value, scan. initView reads
 * two feed ids from the hosting ShowQRCodeActivity, wires the buttons, styles the texts from
 * ToonConfigs and asks the presenter for data with those ids. The presenter then fills the view
 * through the contract setters such as setTitle, setQRCodeImage and showScan. The presenter must
 * be supplied through setPresenter before the content view is created, or no data is requested;
 * onDestroy releases it and clears the field.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.content.Intent;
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

public class CardQRCodeFragment extends BaseFragment implements QRCodeContract.View {

    protected ScrollView mPersonalView;
    protected TextView tvQRCodeDesc;
    private TextView tvChange;
    private ShapeImageView shapeImageView;
    private TextView tvPersonalName;
    private TextView tvPersonalSubtitle;
    private TextView tvQRCodeNo;
    private ImageView imQRCode;
    protected QRCodeContract.Presenter mPresenter;
    private String mFeedId;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.scanner_download_title);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The header built in onCreateHeader is hidden, so only the content layout takes the
        // screen.
        setHeaderVisibility(View.GONE);
        return initView();
    }

    protected View initView() {
        mPersonalView = (ScrollView) View.inflate(getActivity(), R.layout.qrcode_of_personal, null);
        mPersonalView.setVerticalScrollBarEnabled(false);
        mPersonalView.setFocusable(true);
        LinearLayout wholeView = (LinearLayout) mPersonalView.findViewById(R.id.ll_personal_qrcode_all);
        LinearLayout llQRCode = (LinearLayout) mPersonalView.findViewById(R.id.ll_qrcode_of_personal);
        llQRCode.setBackgroundResource(R.drawable.white_bg_with_border);
        RelativeLayout rlPersonal = (RelativeLayout) mPersonalView.findViewById(R.id.rl_qrcode_of_personal_info);
        rlPersonal.setBackgroundResource(R.drawable.white_bg_with_border);
        tvPersonalName = (TextView) rlPersonal.findViewById(R.id.setting_name);
        tvPersonalSubtitle = (TextView) rlPersonal.findViewById(R.id.setting_service_subtitle);
        shapeImageView = (ShapeImageView) rlPersonal.findViewById(R.id.setting_avatar);
        tvChange = (TextView) rlPersonal.findViewById(R.id.tv_card_change);

        LinearLayout llPersonalImage = (LinearLayout) mPersonalView.findViewById(R.id.ll_qrcode_of_personal_image);
        imQRCode = (ImageView) llPersonalImage.findViewById(R.id.im_qrcode_show_image);
        tvQRCodeNo = (TextView) llPersonalImage.findViewById(R.id.tv_qrcode_show_no);

        tvQRCodeDesc = (TextView) mPersonalView.findViewById(R.id.tv_qrcode_of_personal_desc);
        tvQRCodeDesc.setText(String.format(getActivity().getResources().getString(R.string.qrcode_dialog_card),
                getResources().getString(R.string.common_title)));

        QRCodeShowUtils qrCodeShowUtils = new QRCodeShowUtils();
        qrCodeShowUtils.setQRCodeWidth(wholeView, imQRCode);

        // Both casts require the fragment to be hosted by ShowQRCodeActivity; any other host
        // throws ClassCastException here. mFeedId is kept in a field because the share and
        // change-card listeners and getData all use it. cardFeedId is only captured by the share
        // listener and passed to getData.
        mFeedId = ((ShowQRCodeActivity) getActivity()).getFeedId();
        String cardFeedId = ((ShowQRCodeActivity) getActivity()).getCardFeedId();
        setViewListener(cardFeedId);
        setSaveViewListener();

        // Each size and color is read from a ToonConfigs key, with a number or color resource also
        // passed in the call. Sizes are applied in dip units, so a title font value of 16 becomes
        // 16dp.
        tvChange.setTextColor(ToonConfigs.getInstance().getColor("65_0_button_text_color", R.color
                .c1));

        tvPersonalName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(
                "9_0_text_title_font", 16));
        tvPersonalName.setTextColor(ToonConfigs.getInstance().getColor(
                "9_0_text_title_color", R.color
                .c9));
        tvPersonalSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(
                "9_0_text_title_font", 16));
        tvPersonalSubtitle.setTextColor(ToonConfigs.getInstance().getColor(
                "9_0_text_title_color", R.color
                .c9));
        tvQRCodeDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(
                "87_0_text_font", 14));
        tvQRCodeDesc.setTextColor(ToonConfigs.getInstance().getColor("87_0_text_color", R.color
                .c9));
        TextView shareTitle = (TextView) mPersonalView.findViewById(R.id.tv_share_person_title);
        shareTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(
                "25_0_text_font", 15));
        shareTitle.setTextColor(ToonConfigs.getInstance().getColor(
                "25_0_text_color", R.color
                .c20));
        TextView saveTitle = (TextView) mPersonalView.findViewById(R.id.tv_save_person_title);
        saveTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(
                "25_0_text_font", 15));
        saveTitle.setTextColor(ToonConfigs.getInstance().getColor(
                "25_0_text_color", R.color
                .c20));
        // Data is requested only when a presenter was set before this point. The setters the
        // presenter calls back need the views assigned above, so this request must stay after
        // them.
        if (null != mPresenter) {
            mPresenter.getData(mFeedId, cardFeedId);
        }
        return mPersonalView;
    }

    /**
     * The share listener captures cardFeedId from initView instead of storing it in a field. Both
     * listeners read mPresenter at tap time, so it must be non-null whenever the buttons can be
     * tapped.
     */
    protected void setViewListener(final String cardFeedId) {
        RippleView rvSharePersonalCard = (RippleView) mPersonalView.findViewById(R.id.rp_share_personal);
        GradientDrawable shareCardBackground = (GradientDrawable) rvSharePersonalCard.getBackground();
        shareCardBackground.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color
                .c3));
        rvSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mPresenter.dealShare(mPersonalView, mFeedId, cardFeedId);
            }
        });
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openChangeCard(mFeedId);
            }
        });
    }

    /**
     * Save does not take a screenshot here; it only asks the presenter to open its save view.
     */
    protected void setSaveViewListener() {
        RippleView rvSavePersonalCard = (RippleView) mPersonalView.findViewById(R.id.rp_save_personal);
        GradientDrawable saveCardBackground = (GradientDrawable) rvSavePersonalCard.getBackground();
        saveCardBackground.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color
                .c3));
        rvSavePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mPresenter.openSaveView();
            }
        });
    }

    /**
     * Called by the presenter. The scan button is recolored in every case, but it is shown and
     * given a listener only when source is 2. For any other value it is set to GONE, so it takes
     * no space.
     */
    @Override
    public void showScan(int source) {
        RippleView rvScanPersonalCard = (RippleView) mPersonalView.findViewById(R.id.rp_scan_personal);
        GradientDrawable scanCardBackground = (GradientDrawable) rvScanPersonalCard.getBackground();
        scanCardBackground.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color
                .c3));
        if (source == 2) {
            rvScanPersonalCard.setVisibility(View.VISIBLE);
            rvScanPersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    new ScanAssist().openScan(getActivity(),"","",1,0);
                }
            });
        } else {
            rvScanPersonalCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        tvPersonalName.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        tvPersonalSubtitle.setText(subTitle);
    }

    @Override
    public void setCount(String count) {

    }

    @Override
    public void setQRCodeImage(String url) {
        // Encodes the given string into a drawable for the image view that setQRCodeWidth sized in
        // initView.
        imQRCode.setImageDrawable(new QRCodeShowUtils().generateDrawable(url));
    }

    @Override
    public void setGroupNoOrCardNo(String strNo) {
        // The number is inserted into the qrcode_person_no format string rather than shown on its
        // own.
        tvQRCodeNo.setText(String.format(getResources().getString(R.string.qrcode_person_no), strNo));
    }

    @Override
    public void setAvatarId(String feedId, String cardType, String avatarId) {
        // Avatar loading is handed to the feed module, which receives the image view to fill.
        new FeedModuleRouter().showAvatar(feedId, cardType, avatarId, shapeImageView);
    }

    @Override
    public void setPosition(String position) {

    }

    @Override
    public void isShowChangeCard(boolean boo) {
        // GONE removes the change link from the layout entirely instead of leaving an empty gap.
        tvChange.setVisibility(boo ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Every result is forwarded without checking requestCode, so the presenter decides which
     * request it answers. mPresenter must still be set when a result arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // The presenter is released and the field cleared before the base class tears down, so the
        // fragment keeps no reference to it afterwards. The null check keeps a presenter that was
        // never set from throwing here.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
