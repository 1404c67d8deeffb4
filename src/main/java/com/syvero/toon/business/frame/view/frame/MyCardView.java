/*
 * Personal card screen. initView inflates view_frame_my_card, binds its views and runs
 * setInitView. That sizes the background and shadow images, makes the status bar translucent,
 * moves the title bar below it and attaches the base ScrollChangeListener to the ZoomScrollView.
 * The ShowInfo methods then fill the bound views from profile data and attach click listeners, so
 * initView must run before any of them. Avatars load through FeedModuleRouterFrame with type "1",
 * and the background and watermark load through ToonImageLoader, each with its own fallback
 * drawable.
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

public class MyCardView extends MyCardBaseView {

    /**
     * Title bar; it starts transparent and ScrollChangeListener fades it in.
     */
    private View headView;
    private RelativeLayout mCenterLayout;
    private ShapeImageView smallShapeImageView;
    private ImageView ivHeadBack;
    private TextView mTitleTextView;
    /**
     * Scroll container that zooms ivBackgroundView and reports each scroll to the listener set in
     * setInitView.
     */
    private ZoomScrollView rootView;
    /**
     * Header photo; it is also the zoom target and, after setBackGroundBack, the click target.
     */
    private ImageView ivBackgroundView;
    private ImageView viewShadow;
    private ShapeImageView sImageView;
    /**
     * cardNo shows the frame_card_no string followed by the number; cardAge is hidden when the age
     * is empty.
     */
    private TextView mTitleView, tvSubtitle, cardNo, cardAge;
    private RelativeLayout rlPanel;
    /**
     * Click regions for the QR action and the card settings.
     */
    private View mQRArea, mSettingArea;
    /**
     * Grid of app plugins, filled by showAppPluginData.
     */
    private NoScrollGridView billInfoOriginal;
    private ImageView mWaterMarkView;

    /**
     * Header background load settings. The default background drawable is shown while loading, for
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

    /**
     * Same settings as options, but the default watermark drawable is every fallback.
     */
    private ToonDisplayImageConfig waterMarkOptions = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_defalut_watermark)        // 默认图片
            .showImageForEmptyUri(R.drawable.icon_defalut_watermark)        // url爲空會显示该图片，自己放在drawable里面的
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.icon_defalut_watermark)        // 加载图片出现问题，会显示该图片
            .cacheInMemory(true)                        // 缓存
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true).considerExifParams(true) // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .build();// 创建配置过得DisplayImageOption对象


    public MyCardView(Context context) {
        super(context);
    }

    /**
     * Each view found here is kept in a field for the later ShowInfo calls. The back icon starts
     * white because the title bar starts hidden over the photo.
     */
    @Override
    View initView() {
        View cardView = View.inflate(mContext, R.layout.view_frame_my_card, null);
        headView = cardView.findViewById(R.id.rl_head);
        ivHeadBack = (ImageView) cardView.findViewById(R.id.iv_back);
        ivHeadBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_back_white));
        mCenterLayout = (RelativeLayout) cardView.findViewById(R.id.rl_center_item);
        smallShapeImageView = (ShapeImageView) cardView.findViewById(R.id.siv_head_small);
        mTitleTextView = (TextView) cardView.findViewById(R.id.tv_head_title);
        mTitleTextView.setTextColor(ThemeUtil.getTitleTxtColor());
        rootView = (ZoomScrollView) cardView.findViewById(R.id.sv_root);
        ivBackgroundView = (ImageView) cardView.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) cardView.findViewById(R.id.shadow_background);
        rlPanel = (RelativeLayout) cardView.findViewById(R.id.rl_panel);
        sImageView = (ShapeImageView) cardView.findViewById(R.id.lv_card_person_avatar);
        mTitleView = (TextView) cardView.findViewById(R.id.tv_card_person_name);
        tvSubtitle = (TextView) cardView.findViewById(R.id.tv_card_person_subtitle);
        cardNo = (TextView) cardView.findViewById(R.id.tv_card_person_no);
        mWaterMarkView = (ImageView) cardView.findViewById(R.id.iv_card_watermark);
        mQRArea = cardView.findViewById(R.id.v_card_person_qr);
        mSettingArea = cardView.findViewById(R.id.v_card_setting);
        cardAge = (TextView) cardView.findViewById(R.id.tv_sex_age);
        billInfoOriginal = (NoScrollGridView) cardView.findViewById(R.id.gv_card_app);
        setInitView();
        return cardView;
    }

    /**
     * Order matters. getScreenInit and invalidateHeadLayout need the views bound by initView, and
     * the scroll listener is attached last, after the header alpha has been set to 0.
     */
    private void setInitView() {
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2.0f));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
        getScreenInit(ivBackgroundView);
        getScreenInit(viewShadow);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // From API 19 on, the title bar pieces are moved below the status bar; the translucent
        // flag added just above is set at every API level.
        if (Build.VERSION.SDK_INT >= 19) {
            invalidateHeadLayout(ivHeadBack, headView, mCenterLayout);
        }//end if

        headView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // Fully transparent at start; ScrollChangeListener raises it to 1 once the avatar is
        // within 10px of the window top.
        headView.setAlpha(0.0f);
        headView.setOnClickListener(new View.OnClickListener() {//需要抵消 head的点击事件
            @Override
            public void onClick(View v) {
            }
        });
        // sImageView is the tracked view, so the fade follows the large avatar's position in the
        // window.
        rootView.setScrollViewListener(new ScrollChangeListener(sImageView, headView, ivHeadBack, smallShapeImageView, mCenterLayout));
        rootView.setZoomView(ivBackgroundView);
    }


    @Override
    public void setWorkBenchQRListener(View.OnClickListener listener) {
        mQRArea.setOnClickListener(listener);
    }

    @Override
    public void setCardSetting(View.OnClickListener listener) {
        mSettingArea.setOnClickListener(listener);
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

    @Override
    public void showAvatar(String feedId, String avatarId) {
        FeedModuleRouterFrame feedModuleRouter = new FeedModuleRouterFrame();
        feedModuleRouter.showAvatar(null, "1", avatarId, sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        // The name goes both into the card body and into the title bar that appears after
        // scrolling.
        mTitleView.setText(title);
        mTitleTextView.setText(title);
    }

    @Override
    public void showSubtitle(String title) {
        tvSubtitle.setText(title);
    }

    @Override
    public void showCardNo(String no) {
        // A null or empty number leaves the previous text unchanged; otherwise the text is the
        // frame_card_no string followed directly by the number.
        if (!TextUtils.isEmpty(no)){
            cardNo.setText(mContext.getResources().getString(R.string.frame_card_no) + no);
        }
    }

    @Override
    public void showWaterMarkView(String url) {
        // The url gets the _700_700_90_0 suffix before loading, and waterMarkOptions shows the
        // default watermark while loading or on failure.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(url, "_700_700_90_0"),mWaterMarkView,waterMarkOptions);
    }

    @Override
    public void showCardAge(String age) {
        // INVISIBLE rather than GONE keeps the age view's space in the layout.
        if (TextUtils.isEmpty(age)) {
            cardAge.setVisibility(View.INVISIBLE);
        } else {
            cardAge.setVisibility(View.VISIBLE);
            cardAge.setText(age);
        }
    }
    /**
     * Sex, constellation, tags, phone and email are not shown on this card; these overrides do
     * nothing.
     */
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

    }

    @Override
    public void showCardEmail(HashMap<Integer, String> map) {

    }

    @Override
    public void showBackground(String bg) {
        // Same size suffix as the watermark; the default background appears while loading, on
        // failure and for an empty address.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(bg, "_700_700_90_0"), ivBackgroundView, options);

    }

    @Override
    public void showSmallImageView(String feedId, String icon) {
        // Loads into the small title bar avatar with the same type and size as showAvatar; feedId
        // is not used.
        FeedModuleRouterFrame feedModuleRouter = new FeedModuleRouterFrame();
        feedModuleRouter.showAvatar(null, "1", icon, smallShapeImageView, null, "_600_600_90_0");
    }

    @Override
    public void showAppPluginData(List<?> plugins, AdapterView.OnItemClickListener listener) {
        // Each call builds a new adapter over plugins and replaces any earlier one; the
        // setAnimationStatus call below does nothing in this class.
        billInfoOriginal.setAdapter(new MyFrameAppPluginAdapter(mContext, plugins, null, 3, false));
        billInfoOriginal.setOnItemClickListener(listener);
        setAnimationStatus();
    }

    @Override
    public void setAnimationStatus() {

    }

    @Override
    public void setBackGroundBack(View.OnClickListener listener) {
        // Clears the panel's own click listener and sends taps on the header photo to listener
        // instead.
        rlPanel.setOnClickListener(null);
        ivBackgroundView.setOnClickListener(listener);
    }
}
