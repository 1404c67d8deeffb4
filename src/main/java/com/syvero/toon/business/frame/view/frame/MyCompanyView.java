/*
 * Card screen built on view_frame_my_staff with the same base as MyCardView. initView binds the
 * views and runs setInitView, which sizes the background images, moves the title bar below a
 * translucent status bar on API 19 and above, and starts the scroll fade. The ShowInfo calls then
 * fill the bound fields, so initView must come first. Avatars load through FeedModuleRouterFrame
 * with type "2", and phone and email are read from keyed maps. Age, sex, constellation, tags,
 * watermark and the background click are not shown here.
 */
package com.syvero.toon.business.frame.view.frame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;

import java.util.HashMap;
import java.util.List;

public class MyCompanyView extends MyCardBaseView {

    /**
     * Scroll container that zooms ivBackgroundView and feeds ScrollChangeListener.
     */
    private ZoomScrollView rootView;
    /**
     * ivWorkBenchQR receives the QR click listener.
     */
    private ImageView ivBackgroundView, ivWorkBenchQR;
    private ImageView viewShadow;
    private ShapeImageView sImageView;
    private TextView mTitleView, tvSubtitle, cardNo, tvCardPhone, tvCardEmail;
    private NoScrollGridView listAppView;
    /**
     * Settings icon; it receives the listener passed to setCardSetting.
     */
    private ImageView cardSetting;
    private View headView;
    private RelativeLayout rlPanel;
    private ImageView ivHeadBack;
    private RelativeLayout mCenterLayout;
    private TextView mTitleTextView;
    /**
     * Small title bar avatar; it is GONE after setup, and ScrollChangeListener makes it visible
     * once the large avatar reaches the top of the window.
     */
    private ShapeImageView smallShapeImageView;

    /**
     * Header background load settings. The default background drawable is used while loading, for
     * an empty address and on failure, and images are cached in memory and on disk as RGB_565.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.bg_basic_info_default_background)        // 默认图片
            .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)        // url爲空會显示该图片，自己放在drawable里面的
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.bg_basic_info_default_background)        // 加载图片出现问题，会显示该图片
            .cacheInMemory(true)                        // 缓存
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true).considerExifParams(true) // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .build();// 创建配置过得DisplayImageOption对象

    public MyCompanyView(Context context) {
        super(context);
    }

    /**
     * Binds every view the ShowInfo methods use. The back icon starts white because the title bar
     * starts transparent over the photo.
     */
    @Override
    View initView() {
        View companyView = View.inflate(mContext, R.layout.view_frame_my_staff, null);
        headView = companyView.findViewById(R.id.rl_head);
        ivHeadBack = (ImageView) companyView.findViewById(R.id.iv_back);
        ivHeadBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_back_white));

        mCenterLayout = (RelativeLayout) companyView.findViewById(R.id.rl_center_item);
        smallShapeImageView = (ShapeImageView) companyView.findViewById(R.id.siv_head_small);
        mTitleTextView = (TextView) companyView.findViewById(R.id.tv_head_title);
        mTitleTextView.setTextColor(ThemeUtil.getTitleTxtColor());

        rootView = (ZoomScrollView) companyView.findViewById(R.id.sv_root);
        ivBackgroundView = (ImageView) companyView.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) companyView.findViewById(R.id.shadow_background);
        sImageView = (ShapeImageView) companyView.findViewById(R.id.lv_card_person_avatar);
        cardSetting = (ImageView) companyView.findViewById(R.id.iv_card_setting);
        mTitleView = (TextView) companyView.findViewById(R.id.tv_card_person_name);
        tvSubtitle = (TextView) companyView.findViewById(R.id.tv_card_person_subtitle);
        cardNo = (TextView) companyView.findViewById(R.id.tv_card_person_no);
        ivWorkBenchQR = (ImageView) companyView.findViewById(R.id.iv_card_person_qr);
        tvCardPhone = (TextView) companyView.findViewById(R.id.tv_card_staff_phone);
        tvCardEmail = (TextView) companyView.findViewById(R.id.tv_card_staff_email);
        rlPanel = (RelativeLayout)companyView.findViewById(R.id.rl_panel);
        listAppView = (NoScrollGridView) companyView.findViewById(R.id.gv_card_app);

        setInitView();

        return companyView;
    }
    /**
     * Unlike MyCardView, the translucent status flag is added only on API 19 and above, together
     * with the title bar shift that makes room for it.
     */
    private void setInitView() {
        getScreenInit(ivBackgroundView);
        getScreenInit(viewShadow);

        if (Build.VERSION.SDK_INT >= 19) {
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            invalidateHeadLayout(ivHeadBack, headView, mCenterLayout);
        }
        headView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // Transparent until ScrollChangeListener sees the avatar within 10px of the window top.
        headView.setAlpha(0.0f);
        headView.setOnClickListener(new View.OnClickListener() {//需要抵消 head的点击事件
            @Override
            public void onClick(View v) {
            }
        });

        // Starts GONE so the small avatar stays out of the title bar until the scroll listener
        // shows it.
        smallShapeImageView.setVisibility(View.GONE);
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2.0f));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
        // The listener is attached after the header alpha and the small avatar state are set, so
        // the first scroll callback starts from that state.
        rootView.setScrollViewListener(new ScrollChangeListener(sImageView, headView, ivHeadBack, smallShapeImageView, mCenterLayout));
        rootView.setZoomView(ivBackgroundView);

    }
        /**
         * Loads by avatarId with type "2" and size suffix _600_600_90_0; feedId is not used.
         */
        @Override
    public void showAvatar(String feedId, String avatarId) {
        (new FeedModuleRouterFrame()).showAvatar(null, "2", avatarId, sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        // Mirrors the name into the title bar that appears after scrolling.
        mTitleView.setText(title);
        mTitleTextView.setText(title);
    }

    @Override
    public void showSubtitle(String title) {
        tvSubtitle.setText(title);
    }

    @Override
    public void showCardNo(String no) {
        // Leaves the previous text when the number is null or empty; otherwise the frame_card_no
        // string is put before the number.
        if (!TextUtils.isEmpty(no)){
            cardNo.setText(mContext.getResources().getString(R.string.frame_card_no) + no);
        }
    }

    /**
     * Age, sex, constellation and tag data are not displayed on this card; these overrides do
     * nothing.
     */
    @Override
    public void showCardAge(String age) {

    }

    @Override
    public void showCardSex(String sex) {

    }

    @Override
    public void showCardConstellation(String constellation) {

    }

    @Override
    public void showCardTable(List<TNPUserCardSelfIntrolLabel> tables) {

    }

    @Override
    public void showCardPhone(HashMap<Integer, String> map) {
        // A null map leaves the text unchanged. A map without key 58 yields null, which
        // TextView.setText shows as empty text.
        if (map != null) {
            tvCardPhone.setText(map.get(58));
        }
    }

    @Override
    public void showCardEmail(HashMap<Integer, String> map) {
        // Same handling as the phone, using key 59.
        if (map != null) {
            tvCardEmail.setText(map.get(59));
        }
    }

    @Override
    public void showBackground(String bg) {
        // Adds the _700_700_90_0 suffix before loading into the header photo.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(bg, "_700_700_90_0"), ivBackgroundView, options);

    }

    /**
     * Loads into the small title bar avatar with type "2"; the view may still be GONE until the
     * scroll listener shows it.
     */
    @Override
    public void showSmallImageView(String feedId, String icon) {
        (new FeedModuleRouterFrame()).showAvatar(null, "2", icon, smallShapeImageView, null, "_600_600_90_0");
    }

    @Override
    public void showAppPluginData(List<?> plugins, AdapterView.OnItemClickListener listener) {
        // The grid is made visible, then each call replaces its adapter with a new one over
        // plugins.
        listAppView.setVisibility(View.VISIBLE);
        listAppView.setAdapter(new MyFrameAppPluginAdapter(mContext, plugins, null, 3, false));
        listAppView.setOnItemClickListener(listener);
        setAnimationStatus();

    }

    @Override
    public void setWorkBenchQRListener(View.OnClickListener listener) {
        ivWorkBenchQR.setOnClickListener(listener);
    }

    @Override
    public void setCardSetting(View.OnClickListener listener) {
        cardSetting.setOnClickListener(listener);
    }

    @Override
    public void setImageView(View.OnClickListener listener) {
        sImageView.setOnClickListener(listener);
    }

    /**
     * No add control is bound on this card; the listener is ignored.
     */
    @Override
    public void setCardAdd(View.OnClickListener listener) {

    }

    @Override
    public void setCardBack(View.OnClickListener listener) {
        ivHeadBack.setOnClickListener(listener);
    }

    /**
     * Does nothing, although showAppPluginData calls it after filling the grid.
     */
    @Override
    public void setAnimationStatus() {

    }

    /**
     * No background click is wired on this card, unlike MyCardView.
     */
    @Override
    public void setBackGroundBack(View.OnClickListener listener) {

    }

    /**
     * This card has no watermark view; the url is ignored.
     */
    @Override
    public void showWaterMarkView(String url) {

    }
}
