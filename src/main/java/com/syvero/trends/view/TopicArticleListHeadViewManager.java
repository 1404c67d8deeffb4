/*
 * Builds the header view for a topic's article list and lets callers fill it in and react to taps
 * on it. The constructor fixes the header height at 204dp. initHeadView inflates the layout, binds
 * the child views, applies customization, forces that height onto the view, then creates the
 * ISetInfo implementation and the click listeners. getISetInfo returns null until initHeadView has
 * run, so callers must inflate first and then push the topic, subtitle, subscription state and
 * order text through ISetInfo. Taps on the avatar, the subscribe button and the order area go to
 * the IClick given to the constructor.
 */
package com.syvero.trends.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.trends.R;
import com.syvero.trends.util.TrendsUtils;

public class TopicArticleListHeadViewManager {
    private Context context;
    private IClick iClick;
    private LinearLayout headView;
    private ShapeImageView img_header;
    private TextView tv_name;
    private TextView tv_commentCount;
    private TextView tv_subscibe;
    private ImageView img_bg;
    private LinearLayout ll_order;
    private TextView tv_order_type;
    private ISetInfo iSetInfo;
    /**
     * Header height in pixels, computed once in the constructor; both the layout params built in
     * initHeadView and getHeaderHeight report this same value.
     */
    private int mHeaderHeight;
    private ImageView mTopiclListOrderIcon;

    private void log(String msg) {
        TrendsUtils.log("TopicArticleListHeadViewManager", msg);
    }

    public TopicArticleListHeadViewManager(Context context, IClick iClick) {
        this.context = context;
        this.iClick = iClick;
        this.mHeaderHeight = ScreenUtil.dp2px(204.0F);
    }

    /**
     * Implemented by initISetInfo. Each method writes into views bound by initHeadView, so it can
     * only be reached after initHeadView has run.
     */
    public interface ISetInfo {
        void setHeadViewTopicInfo(String headerImageUrl, String topicInfo, String backgroundImageUrl);

        void setHeadViewSubTitle(String subTitle);

        void setHeadViewSubscribe(String sub_states);

        void setHeadViewOrder(String order);
    }

    /**
     * Receives the header's tap events. If the constructor gets null here, initListener attaches
     * no listeners at all.
     */
    public interface IClick {
        void getHeaderClick();

        void getSubscibeClick();

        void getOrderClick();
    }

    /**
     * Used for the avatar, and as the fallback for the background when setImgFastBlur throws. The
     * same placeholder icon covers an empty URI, loading and failure. RGB_565 stores no alpha and
     * takes half the memory of ARGB_8888.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.icon_topic_img)
            .showImageOnLoading(R.drawable.icon_topic_img)
            .showImageOnFail(R.drawable.icon_topic_img)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Returns the order container. It stays null until initHeadView has run.
     */
    public LinearLayout getOrderType() {
        return ll_order;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /**
     * Returns null, after logging, if initHeadView has not been called yet.
     */
    public ISetInfo getISetInfo() {

        if (iSetInfo == null) {
            log("iSetInfo is null ,没有调用 initHeadView()方法");
        }

        return iSetInfo;
    }

    public View initHeadView() {
        // Inflating with a null parent leaves the root with no layout params taken from a parent,
        // which is why the code below may have to create them.
        headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.trends_topic_topicarticlelist_headview, null);
        ll_order = (LinearLayout) headView.findViewById(R.id.ll_order);
        tv_subscibe = (TextView) headView.findViewById(R.id.subscibe);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_commentCount = (TextView) headView.findViewById(R.id.commentCount);
        tv_order_type = (TextView) headView.findViewById(R.id.tv_order_type);
        img_header = (ShapeImageView) headView.findViewById(R.id.img_header);
        img_bg = (ImageView) headView.findViewById(R.id.img_bg);
        mTopiclListOrderIcon = (ImageView) headView.findViewById(R.id.topic_article_list_order_icon);

        CustomizationUtils.customizationBackground(mTopiclListOrderIcon, "m181", 0);
        CustomizationUtils.customizationFontSizeAndColor(tv_subscibe, "25_0_text_font", 0f, "25_0_text_color", 0);
        CustomizationUtils.customizationFontSizeAndColor(tv_order_type, null, 0f,
                "65_0_button_text_color", 0);

        // AbsListView.LayoutParams is the type list views expect for their children. Existing
        // params only get their height replaced, while new ones are full width with mHeaderHeight
        // as height.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
        } else {
            layoutParams.height = mHeaderHeight;
        }
        headView.setLayoutParams(layoutParams);

        // Both calls need the views found above, so they must stay after the findViewById calls.
        initISetInfo();
        initListener();

        return headView;
    }

    private void initISetInfo() {
        iSetInfo = new ISetInfo() {


            @Override
            public void setHeadViewTopicInfo(String headerImageUrl, String topicInfo, String backgroundImageUrl) {
                ToonImageLoader.getInstance().displayImage(
                        headerImageUrl, img_header, config);
                // Only an exception thrown synchronously falls back to loading the background
                // straight into img_bg with the avatar config. Asynchronous load failures end in
                // the empty onLoadingFailed and never reach this catch.
                try {
                    setImgFastBlur(backgroundImageUrl);
                } catch (Exception e) {
                    ToonImageLoader.getInstance().displayImage(backgroundImageUrl, img_bg, config);
                    e.printStackTrace();
                }

                tv_name.setText(topicInfo);

            }

            @Override
            public void setHeadViewSubTitle(String subTitle) {
                tv_commentCount.setText(subTitle);
            }

            @Override
            public void setHeadViewSubscribe(String sub_states) {
                tv_subscibe.setText(sub_states);
                // The state string is compared with the localized subscription label. An exact
                // match gets the subscribe background; any other text, such as a cancel label,
                // gets the cancel background. A null argument throws here.
                if (sub_states.equals(context.getResources().getString(R.string.topic_sub_subscription))) {
                    tv_subscibe.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.trends_topic_topicarticlelist_header_subscibe_bg));
                    // Customization runs after the drawable is set, so it can override that
                    // drawable with the color keyed for this state.
                    CustomizationUtils.customizationBackground(tv_subscibe, "25_0_button_color_press",
                            0);
                } else {
                    tv_subscibe.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.trends_topic_topicarticlelist_header_cancel_subscibe_bg));
                    CustomizationUtils.customizationBackground(tv_subscibe, "25_0_button_color_normal",
                            0);
                }
            }

            @Override
            public void setHeadViewOrder(String order) {
                tv_order_type.setText(order);
            }

        };
    }

    /**
     * Loads the image into a bitmap and only on completion shows it in img_bg with CENTER_CROP.
     * The local config shadows the field: it has its own placeholder and no RGB_565 setting.
     */
    private void setImgFastBlur(String imageUrl) {
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.trends_topic_topicarticlelist_bg)
                .showImageOnLoading(R.drawable.trends_topic_topicarticlelist_bg)
                .showImageOnFail(R.drawable.trends_topic_topicarticlelist_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .build();
        // loadImage is not bound to a view, so img_bg changes only in onLoadingComplete. Failure
        // or cancellation leaves whatever img_bg already shows.
        ToonImageLoader.getInstance().loadImage(imageUrl, config,
                new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        // Guards against the callback arriving while img_bg has not been bound.
                        if (img_bg != null) {
                            img_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            img_bg.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Each tap is forwarded to the matching IClick method through an OnClickListenerThrottle,
     * whose onClickBack is the overridden hook.
     */
    private void initListener() {
        if (iClick != null) {
            img_header.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    iClick.getHeaderClick();
                }
            });
            tv_subscibe.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    iClick.getSubscibeClick();
                }
            });
            ll_order.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    iClick.getOrderClick();
                }
            });
        }

    }


}
