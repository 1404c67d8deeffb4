/*
 * Builds a screen that shows a group's QR code, name, subtitle and avatar, and serves as the view
 * half of a presenter contract: the presenter fills these widgets through the setter callbacks.
 * The header is built but then hidden. initView inflates the layout, caches the widgets in fields
 * and sizes the QR image to the screen. It asks the presenter for data only if setPresenter was
 * called beforehand and the host activity supplies a non-empty card feed id. The host must be a
 * ShowQRCodeActivity, because both feed ids are read from it by cast, and onDestroy releases and
 * clears the presenter.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.router.FeedModuleRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;

public class GroupQRCodeFragment extends BaseFragment implements QRCodeContract.View{

    private ShapeImageView shapeImageView;

    private TextView tvGroupName;

    private TextView tvGroupSubtitle;

    private ImageView imQRCode;

    private TextView tvQRCodeNo;

    protected TextView tvQRCodeDesc;

    protected QRCodeContract.Presenter mPresenter;

    protected View groupView;
    /**
     * Feed id read from the host activity in initView and reused later by the share callback.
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
        // The header that onCreateHeader built is hidden, so the layout returned by initView makes
        // up the whole visible content.
        setHeaderVisibility(View.GONE);
        return initView();
    }

    /**
     * Keeps the inflated root in groupView, which the share callback hands to the presenter. It
     * also caches the widgets in fields, so the presenter's later setter callbacks can reach them.
     */
    protected View initView() {
        groupView = View.inflate(getActivity(), R.layout.qrcode_of_group, null);
        groupView.setVerticalScrollBarEnabled(false);
        LinearLayout qrcodeAll =  (LinearLayout) groupView.findViewById(R.id.ll_group_qrcode_all);
        LinearLayout mLlQRCode =  (LinearLayout) groupView.findViewById(R.id.ll_qrcode_of_group);
        mLlQRCode.setBackground(getActivity().getResources().getDrawable(R.drawable.white_bg_with_border));
        RelativeLayout rlGroup = (RelativeLayout) groupView.findViewById(R.id.rl_qrcode_of_group_info);
        rlGroup.setBackgroundResource(R.drawable.white_bg_with_border);
        tvGroupName = (TextView) rlGroup.findViewById(R.id.name);
        tvGroupSubtitle = (TextView) rlGroup.findViewById(R.id.subtitle);
        shapeImageView = (ShapeImageView) rlGroup.findViewById(R.id.avatar_image);
        rlGroup.findViewById(R.id.divider_long_bottom).setVisibility(View.VISIBLE);
        LinearLayout llGroupImage =  (LinearLayout) groupView.findViewById(R.id.ll_qrcode_of_group_image);
        imQRCode = (ImageView) llGroupImage.findViewById(R.id.im_qrcode_show_image);
        tvQRCodeNo = (TextView) llGroupImage.findViewById(R.id.tv_qrcode_show_no);
        // Default text for the number line; a later setGroupNoOrCardNo call from the presenter
        // replaces it.
        tvQRCodeNo.setText(getActivity().getResources().getString(R.string.scanner_group_add));
        // Edits the params object the view already holds, so the 40dp bottom margin applies at
        // first layout without a setLayoutParams call.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvQRCodeNo.getLayoutParams();
        params.bottomMargin = ScreenUtil.dp2px(40);
        tvQRCodeDesc = (TextView) groupView.findViewById(R.id.tv_qrcode_of_group_desc);
        // The cast assumes this fragment sits in ShowQRCodeActivity; any other host throws
        // ClassCastException here.
        mFeedId = ((ShowQRCodeActivity)getActivity()).getFeedId();
        //设置二维码大小
        setQRCodeWidth(qrcodeAll, imQRCode);

        RippleView mSharePersonalCard = (RippleView) groupView.findViewById(R.id.rp_share_group);
        mSharePersonalCard.setVisibility(View.GONE);

        // getData runs only when setPresenter was called before the content view is created and
        // the card feed id is non-empty. Otherwise the widgets keep their layout defaults.
        if(mPresenter != null && !TextUtils.isEmpty(((ShowQRCodeActivity)getActivity()).getCardFeedId())){
            //通过cardFeedId 获取名片数据
            mPresenter.getData(mFeedId,((ShowQRCodeActivity)getActivity()).getCardFeedId());
            // At click time the callback reads the card feed id from the activity again rather
            // than capturing it.
            mSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    mPresenter.dealShare(groupView,mFeedId,((ShowQRCodeActivity)getActivity()).getCardFeedId());
                }
            });
        }

        // Text sizes and colours are looked up in the shared config by key, with the literal dip
        // size and colour resource passed alongside. The name and the subtitle use the same key
        // pair.
        ToonConfigs toonConfigs = ToonConfigs.getInstance();
        tvGroupName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toonConfigs.getFloat("9_0_text_title_font", 16));
        tvGroupName.setTextColor(toonConfigs.getColor("9_0_text_title_color", R.color.c9));
        tvGroupSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toonConfigs.getFloat("9_0_text_title_font", 16));
        tvGroupSubtitle.setTextColor(toonConfigs.getColor("9_0_text_title_color", R.color.c9));
        tvQRCodeDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toonConfigs.getFloat("87_0_text_font", 14));
        tvQRCodeDesc.setTextColor(toonConfigs.getColor("87_0_text_color", R.color.c9));
        TextView shareTitle = (TextView) groupView.findViewById(R.id.tv_share_group_title);
        shareTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toonConfigs.getFloat("25_0_text_font", 15));
        shareTitle.setTextColor(toonConfigs.getColor("25_0_text_color", R.color.c20));
        return groupView;
    }

    /**
     * Gives the outer block 15dp side margins, a 35dp top margin and 25dp bottom padding. It makes
     * the QR image a square whose side is the screen width minus 180dp. For example, if 180dp
     * comes to 540 px, a 1080 px wide screen gets a 540 px square. FrameLayout params are used, so
     * the block's parent must accept them.
     */
    private void setQRCodeWidth(LinearLayout linearLayout, ImageView qrImage) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtil.dp2px(15), ScreenUtil.dp2px(35), ScreenUtil.dp2px(15), 0);
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(0, 0, 0, ScreenUtil.dp2px(25));
        linearLayout.requestFocus();
        linearLayout.setFocusable(true);
        int distance = ScreenUtil.widthPixels - ScreenUtil.dp2px(180);
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(distance,distance);
        ps.topMargin = ScreenUtil.dp2px(35);
        ps.bottomMargin = ScreenUtil.dp2px(20);
        ps.gravity = Gravity.CENTER;
        qrImage.setLayoutParams(ps);
    }

    @Override
    public void setTitle(String title) {
        tvGroupName.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        tvGroupSubtitle.setText(subTitle);
    }

    /**
     * The count, position, card-switch and scan requests from the presenter are ignored by this
     * view.
     */
    @Override
    public void setCount(String count) {

    }

    @Override
    public void setPosition(String position) {

    }


    @Override
    public void setQRCodeImage(String url) {
        // A new helper is created per call and turns the url string into the drawable shown.
        QRCodeShowUtils qrCodeShowUtils = new QRCodeShowUtils();
        imQRCode.setImageDrawable(qrCodeShowUtils.generateDrawable(url));
    }

    @Override
    public void setGroupNoOrCardNo(String strNo) {
        // Replaces the default text set in initView with the group-number format string filled in
        // with strNo.
        tvQRCodeNo.setText(String.format(getResources().getString(R.string.qrcode_group_no), strNo));
    }

    @Override
    public void setAvatarId(String feedId,String cardType, String avatarId) {
        // Avatar loading into shapeImageView is handed to the feed module router.
        new FeedModuleRouter().showAvatar(feedId,cardType, avatarId, shapeImageView);
    }


    @Override
    public void isShowChangeCard(boolean boo) {
    }

    @Override
    public void showScan(int source) {

    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the request code, result code and data unchanged to the presenter. This needs a
        // presenter, so it must run before onDestroy clears it.
        mPresenter.dealBackData(requestCode,resultCode,data);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return  getActivity();
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup runs before super.onDestroy, and the reference is dropped so the
        // fragment no longer holds it.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
