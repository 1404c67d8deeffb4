/*
 * Builds the staff card screen and fills it with data. initView inflates the layout, stores the
 * child views in fields, then calls setInitView, which makes the status bar translucent on API 19
 * and up, hides the header bar and hands the header, avatars and background to the ZoomScrollView.
 * The show* methods write text and images into those fields, and the set* methods attach click
 * listeners supplied by the caller. Both groups dereference the fields, so they work only after
 * initView has run.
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

public class MyStaffView extends MyCardBaseView {

    private ZoomScrollView rootView;
    private ShapeImageView sImageView;
    private View headView;
    private TextView mTitleView;
    private TextView mTitleTextView;
    private TextView tvSubtitle;
    private TextView cardNo;
    private NoScrollGridView listAppView;
    private RelativeLayout rlPanel;
    private RelativeLayout mCenterLayout;
    //背景图
    private ImageView ivBackgroundView;
    //阴影
    private ImageView viewShadow;
    /**
     * Used only by showBackground. Loading, an empty URI and a failed download all show the same
     * default background. Images are cached in memory and on disk, and RGB_565 stores two bytes
     * per pixel instead of the four used by ARGB_8888.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.bg_basic_info_default_background) // 下载过程中显示的图片
            .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)         // 空的图片
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.bg_basic_info_default_background)             // 下载失败显示的图片
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .build();

    private ShapeImageView smallShapeImageView;
    private ImageView ivHeadBack;
    private ImageView ivWorkBenchQR;
    private ImageView cardSetting;
    private TextView tvCardPhone;
    private TextView tvCardEmail;

    public MyStaffView(Context context) {
        super(context);
    }

    @Override
    View initView() {
        // The layout is inflated with no parent, and the returned view is handed back to the
        // caller of initView.
        View staffView = View.inflate(mContext, R.layout.view_frame_my_staff, null);
        headView = staffView.findViewById(R.id.rl_head);
        ivHeadBack = (ImageView) staffView.findViewById(R.id.iv_back);
        ivHeadBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_back_white));
        mCenterLayout = (RelativeLayout) staffView.findViewById(R.id.rl_center_item);
        smallShapeImageView = (ShapeImageView) staffView.findViewById(R.id.siv_head_small);
        mTitleTextView = (TextView) staffView.findViewById(R.id.tv_head_title);
        mTitleTextView.setTextColor(ThemeUtil.getTitleTxtColor());
        rootView = (ZoomScrollView) staffView.findViewById(R.id.sv_root);
        ivBackgroundView = (ImageView) staffView.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) staffView.findViewById(R.id.shadow_background);
        sImageView = (ShapeImageView) staffView.findViewById(R.id.lv_card_person_avatar);
        cardSetting = (ImageView) staffView.findViewById(R.id.iv_card_setting);
        mTitleView = (TextView) staffView.findViewById(R.id.tv_card_person_name);
        tvSubtitle = (TextView) staffView.findViewById(R.id.tv_card_person_subtitle);
        cardNo = (TextView) staffView.findViewById(R.id.tv_card_person_no);
        ivWorkBenchQR = (ImageView) staffView.findViewById(R.id.iv_card_person_qr);
        tvCardPhone = (TextView) staffView.findViewById(R.id.tv_card_staff_phone);
        tvCardEmail = (TextView) staffView.findViewById(R.id.tv_card_staff_email);

        rlPanel = (RelativeLayout) staffView.findViewById(R.id.rl_panel);
        listAppView = (NoScrollGridView) staffView.findViewById(R.id.gv_card_app);
        // This must stay after every findViewById above, because setInitView uses headView,
        // ivHeadBack, mCenterLayout, sImageView, smallShapeImageView and rootView.
        setInitView();
        return staffView;
    }

    private void setInitView() {
        //初始屏幕图片
        getScreenInit(ivBackgroundView);
        // The shadow image gets the same screen initialisation as the background it sits over.
        getScreenInit(viewShadow);

        //初始化尺寸
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // FLAG_TRANSLUCENT_STATUS exists from API 19. The cast needs mContext to be an
            // Activity and throws ClassCastException otherwise. The header layout is adjusted only
            // on this branch, when the status bar is translucent.
            invalidateHeadLayout(ivHeadBack, headView, mCenterLayout);
        }


        headView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The title bar starts fully transparent but still takes part in layout, and the
        // ScrollChangeListener below receives it.
        headView.setAlpha(0);
        // A listener, even an empty one, makes the header clickable, so taps on it are not passed
        // to the views underneath.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


        // The small avatar starts hidden. It is passed to the scroll listener together with the
        // large avatar, the header, the back button and the centre layout.
        smallShapeImageView.setVisibility(View.GONE);
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2f));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
        rootView.setScrollViewListener(new ScrollChangeListener(sImageView, headView, ivHeadBack, smallShapeImageView, mCenterLayout));
        // The background image is the view the ZoomScrollView zooms.
        rootView.setZoomView(ivBackgroundView);
    }

    @Override
    public void showAvatar(String feedId, String avatarId) {
        FeedModuleRouterFrame router = new FeedModuleRouterFrame();
        // Uses the same router call and arguments as showSmallImageView, but draws into the large
        // avatar.
        router.showAvatar(null, "2", avatarId, sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        mTitleView.setText(title);
        // The same text goes to the card body and to the header bar title.
        mTitleTextView.setText(title);
    }

    @Override
    public void showSubtitle(String title) {
        tvSubtitle.setText(title);
    }

    @Override
    public void showCardNo(String no) {
        // A null or empty number leaves the previous text in place. For "1024", the view shows the
        // frame_card_no string followed directly by "1024".
        if (!TextUtils.isEmpty(no)) {
            cardNo.setText(mContext.getResources().getString(R.string.frame_card_no) + no);
        }
    }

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
    public void showCardTable(List<TNPUserCardSelfIntrolLabel> labels) {

    }

    @Override
    public void showCardPhone(HashMap<Integer, String> map) {
        if (map != null) {
            // The phone number is the value under key 77. If that key is missing, get returns null
            // and TextView shows empty text. A null map leaves the old text in place.
            tvCardPhone.setText(map.get(77));
        }
    }

    @Override
    public void showCardEmail(HashMap<Integer, String> map) {
        if (map != null) {
            // The email is read the same way as the phone, under key 78.
            tvCardEmail.setText(map.get(78));
        }
    }

    @Override
    public void showBackground(String bg) {
        // The URL is first rewritten with a size suffix by ConvertImageUrlUtil. Because of
        // options, an empty or failing URL falls back to the default background drawable.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(bg, "_700_700_90_0"), ivBackgroundView, options);
    }

    @Override
    public void showSmallImageView(String feedId, String icon) {
        FeedModuleRouterFrame router = new FeedModuleRouterFrame();
        router.showAvatar(null, "2", icon, smallShapeImageView, null, "_600_600_90_0");
    }

    @Override
    public void showAppPluginData(List<?> list, AdapterView.OnItemClickListener listener) {
        listAppView.setVisibility(View.VISIBLE);
        // A new adapter is built on every call, so each call replaces the grid contents rather
        // than appending to them.
        listAppView.setAdapter(new MyFrameAppPluginAdapter(mContext, list, null, 3, false));
        listAppView.setOnItemClickListener(listener);
        setAnimationStatus();
    }

    @Override
    public void showWaterMarkView(String url) {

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

    @Override
    public void setCardAdd(View.OnClickListener listener) {

    }

    @Override
    public void setCardBack(View.OnClickListener listener) {
        ivHeadBack.setOnClickListener(listener);
    }

    @Override
    public void setBackGroundBack(View.OnClickListener listener) {

    }

    @Override
    public void setAnimationStatus() {

    }
}
