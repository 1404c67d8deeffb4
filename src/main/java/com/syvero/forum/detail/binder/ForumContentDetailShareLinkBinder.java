/*
 * Renders a shared web link as a card. Title and subtitle come from the bean, with null shown as
 * empty, and the icon is loaded by ImageLoader with one placeholder for empty, loading and failed
 * images. A tap opens the link. Opening first asks MWapModuleRouter whether isToonProtocal accepts
 * the URL and, if so, routes it there. Any other URL, including one whose check throws, goes to
 * AppModuleRouter as an OpenAppInfo with register type 4. Font and icon sizing follow the same DX1
 * scaling as the share card binder.
 */
package com.syvero.forum.detail.binder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.AppModuleRouter;
import com.syvero.content.router.MWapModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.forum.detail.bean.ForumContentDetailShareLinkBean;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;
import com.syvero.toon.router.provider.app.OpenAppInfo;

public class ForumContentDetailShareLinkBinder extends AContentDetailBinder {

    private ShapeImageView shareCardShapeImageView;
    private TextView shareCardTitle;
    private TextView shareCardSubTitle;
    private ForumContentDetailShareLinkBean shareLinkBean;

    public ForumContentDetailShareLinkBinder(IContentDetailItemBean itemBean) {
        super(itemBean);
        if (itemBean instanceof ForumContentDetailShareLinkBean) {
            shareLinkBean = (ForumContentDetailShareLinkBean) itemBean;
            // Built only for a ForumContentDetailShareLinkBean, replacing the inherited option. It
            // uses memory and disk caching, EXACTLY scaling and the same empty-h5 drawable for
            // empty, loading and failed images. RGB_565 uses two bytes per pixel instead of four,
            // but keeps no alpha.
            option = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(R.drawable.icon_content_empty_h5).imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnFail(R.drawable.icon_content_empty_h5).showImageOnLoading(R.drawable.icon_content_empty_h5)
                    .considerExifParams(true).build();
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        if (holder != null && shareLinkBean != null) {
            // Two R classes are mixed here: view, dimen and layout ids come from
            // com.syvero.forum.content.R, while the drawable comes from the imported
            // com.syvero.content.R.
            RelativeLayout mCardRlt = (RelativeLayout) holder.findViewById(com.syvero.forum.content.R.id.content_detail_share_card_rlt);
            shareCardShapeImageView = (ShapeImageView) holder.findViewById(com.syvero.forum.content.R.id.img_head);
            // Shape type 4 is set on every bind, whereas the share card binder sets type 1 only
            // for its default avatar.
            shareCardShapeImageView.changeShapeType(4);
            shareCardTitle = (TextView) holder.findViewById(com.syvero.forum.content.R.id.tv_title);
            shareCardSubTitle = (TextView) holder.findViewById(com.syvero.forum.content.R.id.tv_subTitle);

            setFontMultiple(shareCardTitle, 13, "DX1");
            setFontMultiple(shareCardSubTitle, 13, "DX1");
            setImageViewMultiple(shareCardShapeImageView, "DX1",
                    ResourcesUtils.getDimen(com.syvero.forum.content.R.dimen.dimen_40),
                    ResourcesUtils.getDimen(com.syvero.forum.content.R.dimen.dimen_40));

            shareCardTitle.setText(shareLinkBean.getTitle() == null ? "" : shareLinkBean.getTitle());
            shareCardSubTitle.setText(shareLinkBean.getSubtitle() == null ? "" : shareLinkBean.getSubtitle());

            // The icon is not checked here; a missing icon is covered by the builder's
            // showImageForEmptyUri drawable.
            ImageLoader.getInstance().displayImage(shareLinkBean.getIcon(), shareCardShapeImageView, option);

            mCardRlt.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // The URL is read at click time, so a change to the bean after binding is
                    // picked up.
                    String oUrl = shareLinkBean.getLinkUrl();
                    // CommonUtils.getActivity resolves the activity from the clicked view's
                    // context; a null result makes openShareLink do nothing.
                    openShareLink(CommonUtils.getActivity(v.getContext()), oUrl);
                }
            });

        }
    }

    /**
     * 打开分享链接
     *
     * @param activity
     * @param linkUrl
     */
    private void openShareLink(Activity activity, String linkUrl) {
        // A null activity or a null URL opens nothing. An empty URL skips the protocol check and
        // goes to the app display path.
        if (activity != null && linkUrl != null) {
            boolean isMToonUri = false;
            if (!TextUtils.isEmpty(linkUrl)) {
                try {
                    // If the check throws, the error is printed and the URL counts as not
                    // matching, so the link still opens through AppModuleRouter.
                    isMToonUri = new MWapModuleRouter().isToonProtocal(activity, linkUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isMToonUri) {
                new MWapModuleRouter().openUri(activity, linkUrl);
            } else {
                // The URL is passed on unchanged, with registerType fixed at 4.
                OpenAppInfo info = new OpenAppInfo();
                info.registerType = 4;
                info.url = linkUrl;
                new AppModuleRouter().openAppDisplay(activity, info);
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return com.syvero.forum.content.R.layout.content_item_rich_detail_share_link;
    }

    /**
     * 重置imageView高，宽
     *
     * @param imageView
     * @param key
     * @param height
     * @param width
     */
    private void setImageViewMultiple(ImageView imageView, String key, float height, float width) {

        if (imageView != null) {
            // Works as in the share card binder: each scaled base size is truncated to whole
            // pixels, so 52.8 becomes 52. The cast requires a RelativeLayout parent.
            float mDrawableHeight = FontConvertUtil.getRealFloatValue(key, height);
            float mDrawableWidth = FontConvertUtil.getRealFloatValue(key, width);
            RelativeLayout.LayoutParams cardImageViewLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            cardImageViewLayoutParams.height = (int) mDrawableHeight;
            cardImageViewLayoutParams.width = (int) mDrawableWidth;
            imageView.setLayoutParams(cardImageViewLayoutParams);
        }

    }

    /**
     * 设置字体大小
     *
     * @param textView
     * @param fontSize
     */
    private void setFontMultiple(TextView textView, float fontSize, String key) {
        // Base sizes at or below zero, and scaled results at or below zero, leave the current text
        // size unchanged. The fixed 13dp base keeps repeated binds from compounding.
        if (textView != null && !(fontSize <= 0)) {
            float textFont = FontConvertUtil.getRealFloatValue(key, ScreenUtil.dp2px(fontSize));
            if (textFont > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textFont));
            }
        }
    }
}
