/*
 * Builds a screen that shows an organisation card's QR code together with share, save, scan and
 * change-card actions, and serves as the view that a presenter fills through the contract's setter
 * callbacks. initView inflates a ScrollView layout, caches the widgets, sizes the QR block through
 * QRCodeShowUtils and requests data right away if setPresenter was called first. Share, save and
 * change-card clicks go to the presenter; scan opens a scanner directly and is shown for only one
 * source value. Both feed ids are read by casting the host to ShowQRCodeActivity, and onDestroy
 * releases the presenter.
 */
package com.syvero.toon.business.qrcode.view;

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

public class OrgQRCodeFragment extends BaseFragment implements QRCodeContract.View{

    private ShapeImageView shapeImageView;

    private TextView tvOrgName;

    private TextView tvOrgSubtitle;

    private ImageView imQRCode;

    private TextView tvQRCodeNo;

    private TextView tvChange;

    protected TextView tvQRCodeDesc;

    protected QRCodeContract.Presenter mPresenter;

    /**
     * Root of the inflated layout. The share callback passes it to the presenter, and the button
     * setup and showScan look up their buttons inside it, so initView must run first.
     */
    protected ScrollView mOrgView;

    //save title
    protected TextView saveTitle;
    /**
     * Feed id read from the host activity and used by the change-card and share callbacks.
     */
    private String mFeedId;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        //set header title
        builder.setTitle(R.string.scanner_download_title);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The built header is hidden; the view returned by initView is the whole content.
        setHeaderVisibility(View.GONE);
        return initView();
    }
    /**
     * Protected so a subclass can replace the layout setup; each listener and styling step below
     * looks up views in mOrgView, so that assignment must come first.
     */
    protected View initView() {
        mOrgView = (ScrollView) View.inflate(getActivity(), R.layout.qrcode_of_org, null);
        mOrgView.setVerticalScrollBarEnabled(false);
        LinearLayout wholeView =  (LinearLayout) mOrgView.findViewById(R.id.ll_org_qrcode_all);
        LinearLayout mLlQRCode =  (LinearLayout) mOrgView.findViewById(R.id.ll_qrcode_of_org);
        mLlQRCode.setBackground(getActivity().getResources().getDrawable(R.drawable.white_bg_with_border));
        RelativeLayout rlOrg = (RelativeLayout) mOrgView.findViewById(R.id.rl_qrcode_of_org_info);
        rlOrg.setBackgroundResource(R.drawable.white_bg_with_border);
        tvOrgName = (TextView) rlOrg.findViewById(R.id.tv_company_title);
        tvOrgSubtitle = (TextView) rlOrg.findViewById(R.id.tv_company_subtitle);
        shapeImageView = (ShapeImageView) rlOrg.findViewById(R.id.iv_company_avatar);
        tvChange = (TextView) rlOrg.findViewById(R.id.tv_company_change);
        LinearLayout llOrgImage =  (LinearLayout) mOrgView.findViewById(R.id.ll_qrcode_of_org_image);
        imQRCode = (ImageView) llOrgImage.findViewById(R.id.im_qrcode_show_image);
        tvQRCodeNo = (TextView) llOrgImage.findViewById(R.id.tv_qrcode_show_no);
        tvQRCodeDesc = (TextView) mOrgView.findViewById(R.id.tv_qrcode_of_org_desc);
        // The description is the dialog-card format string filled in with the common title string.
        tvQRCodeDesc.setText(String.format(getActivity().getResources().getString(R.string.qrcode_dialog_card), getResources().getString(R.string.common_title)));
        mFeedId = ((ShowQRCodeActivity)getActivity()).getFeedId();
        // Read once here and captured by the share listener, so that button never sees a later
        // change in the activity.
        String cardFeedId = ((ShowQRCodeActivity)getActivity()).getCardFeedId();
        //设置二维码宽度，并且设置边距
        QRCodeShowUtils qrCodeUtils = new QRCodeShowUtils();
        // Unlike the group screen, the QR block sizing is handed to QRCodeShowUtils.
        qrCodeUtils.setQRCodeWidth(wholeView, imQRCode);
        //数据处理
        if(mPresenter != null){
            // Runs only if setPresenter came first. Unlike the group screen, an empty card feed id
            // does not stop the request.
            mPresenter.getData(mFeedId,cardFeedId);
        }
        //分享功能
        setViewListener(cardFeedId);
        // The click calls the presenter directly, so a presenter must still be set at click time.
        // isShowChangeCard decides whether this link is visible.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openChangeCard(mFeedId);
            }
        });
        setSaveViewListener();
        // Styling comes from the shared config by key, with a literal size and colour resource
        // passed alongside each key.
        ToonConfigs toonConfigs = ToonConfigs.getInstance();
        tvChange.setTextColor(toonConfigs.getColor("65_0_button_text_color", R.color.c1));
        tvOrgName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toonConfigs.getFloat("9_0_text_title_font", 16));
        tvOrgName.setTextColor(toonConfigs.getColor("9_0_text_title_color", R.color.c9));
        tvOrgSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toonConfigs.getFloat("9_0_text_title_font", 16));
        tvOrgSubtitle.setTextColor(toonConfigs.getColor("9_0_text_title_color", R.color.c9));
        tvQRCodeDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toonConfigs.getFloat("87_0_text_font", 14));
        tvQRCodeDesc.setTextColor(toonConfigs.getColor("87_0_text_color", R.color.c9));
        // The field keeps the save title view. The local saveTitle declared below shadows the
        // field but looks up the same id, so both refer to one view.
        this.saveTitle = (TextView) mOrgView.findViewById(R.id.tv_save_org_title);
        TextView shareTitle = (TextView) mOrgView.findViewById(R.id.tv_share_org_title);
        shareTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toonConfigs.getFloat("25_0_text_font", 15));
        shareTitle.setTextColor(toonConfigs.getColor("25_0_text_color", R.color.c20));
        TextView saveTitle = (TextView) mOrgView.findViewById(R.id.tv_save_org_title);
        saveTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toonConfigs.getFloat("25_0_text_font", 15));
        saveTitle.setTextColor(toonConfigs.getColor("25_0_text_color", R.color.c20));
        return mOrgView;
    }

    /**
     * Recolours the save button's background, which must be a GradientDrawable or the cast throws.
     * A completed ripple opens the presenter's save view. The method is protected so a subclass
     * can change the save action.
     */
    protected void setSaveViewListener() {
        RippleView rvSavePersonalCard = (RippleView) mOrgView.findViewById(R.id.rp_save_org);
        GradientDrawable myGradCardImpression5 = (GradientDrawable)rvSavePersonalCard.getBackground();
        myGradCardImpression5.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color.c3));

        rvSavePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mPresenter.openSaveView();
            }
        });
    }

    /**
     * cardFeedId is final so the anonymous listener can capture it. The share action passes the
     * whole scroll view root plus both ids to the presenter, and the background must be a
     * GradientDrawable, as with the save button.
     */
    protected void setViewListener(final String cardFeedId) {
        RippleView mSharePersonalCard = (RippleView) mOrgView.findViewById(R.id.rp_share_org);
        GradientDrawable myGradCardImpression5 = (GradientDrawable)mSharePersonalCard.getBackground();
        myGradCardImpression5.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color.c3));
        mSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mPresenter.dealShare(mOrgView,mFeedId,cardFeedId);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        tvOrgName.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        tvOrgSubtitle.setText(subTitle);
    }

    @Override
    public void setCount(String count) {

    }


    @Override
    public void setQRCodeImage(String url) {
        QRCodeShowUtils qrCodeShowUtils = new QRCodeShowUtils();
        imQRCode.setImageDrawable(qrCodeShowUtils.generateDrawable(url));
    }

    @Override
    public void setGroupNoOrCardNo(String strNo) {
        // Replaces the number line with the organisation-number format string filled in with
        // strNo.
        tvQRCodeNo.setText(String.format(getString(R.string.qrcode_org_no), strNo));
    }

    @Override
    public void setAvatarId(String feedId,String cardType, String avatarId) {
        // Avatar loading into shapeImageView is handed to the feed module router.
        new FeedModuleRouter().showAvatar(feedId,cardType, avatarId, shapeImageView);
    }

    @Override
    public void setPosition(String position) {

    }


    @Override
    public void isShowChangeCard(boolean boo) {
        // true shows the change-card link, false removes it from layout entirely.
        tvChange.setVisibility(boo ? View.VISIBLE : View.GONE);
    }

    /**
     * The button colour is applied whatever the source. Only source 2 shows the button and wires
     * it to open the scanner from the host activity; any other value hides it.
     */
    @Override
    public void showScan(int source) {
        RippleView rvScanPersonalCard = (RippleView) mOrgView.findViewById(R.id.rp_scan_org);
        GradientDrawable myGradCardImpression5 = (GradientDrawable)rvScanPersonalCard.getBackground();
        myGradCardImpression5.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color.c3));
        if (source == 2){
            rvScanPersonalCard.setVisibility(View.VISIBLE);
            rvScanPersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    new ScanAssist().openScan(getActivity(),"","",1,0);
                }
            });
        }else {
            rvScanPersonalCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result unchanged to the presenter, which must still be set.
        mPresenter.dealBackData(requestCode,resultCode,data);
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup runs before super.onDestroy, and the reference is dropped afterwards.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
