/*
 * Renders a shared feed as a card in a content detail list. The title, subtitle and avatar come
 * from the bean's shared ContentFeed, and a tap opens that feed's frame on behalf of the bean's
 * own feed. Text and avatar sizes are scaled under key DX1 from fixed bases: 13dp for text and the
 * dimen_40 value for the avatar. The avatar is loaded through the feed router only when both the
 * share feed id and the avatar id are present; otherwise a default head image is shown. Nothing is
 * bound unless the bean had the right type and carries a share feed.
 */
package com.syvero.forum.detail.binder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.FeedModuleRouter;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.forum.content.R;
import com.syvero.forum.detail.bean.ForumContentDetailShareCardBean;
import com.syvero.forum.router.FrameModuleRouterEx;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;

public class ForumContentDetailShareCardBinder extends AContentDetailBinder {

    private ShapeImageView shareCardShapeImageView;
    private TextView shareCardTitle;
    private TextView shareCardSubTitle;
    private ForumContentDetailShareCardBean shareCardBean;
    //公共服务
    private FeedModuleRouter feedModuleRouter;

    /**
     * Only a ForumContentDetailShareCardBean sets the bean and the router. Other types leave both
     * null, and onBindViewHolder does nothing.
     */
    public ForumContentDetailShareCardBinder(IContentDetailItemBean itemBean) {
        super(itemBean);
        if (itemBean instanceof ForumContentDetailShareCardBean) {
            shareCardBean = (ForumContentDetailShareCardBean) itemBean;
            feedModuleRouter = new FeedModuleRouter();
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        if (holder != null && shareCardBean != null && shareCardBean.getShareFeed() != null) {
            RelativeLayout mCardRlt = (RelativeLayout) holder.findViewById(R.id.content_detail_share_card_rlt);
            shareCardShapeImageView = (ShapeImageView) holder.findViewById(R.id.img_head);
            shareCardTitle = (TextView) holder.findViewById(R.id.tv_title);
            shareCardSubTitle = (TextView) holder.findViewById(R.id.tv_subTitle);

            // The base here is a fixed 13dp rather than the view's current size, so repeated binds
            // give the same result and need no tag guard.
            setFontMultiple(shareCardTitle, 13, "DX1");
            setFontMultiple(shareCardSubTitle, 13, "DX1");
            // Both sides use the same dimen_40 base, which keeps the avatar square after scaling.
            setImageViewMultiple(shareCardShapeImageView, "DX1",
                    ResourcesUtils.getDimen(R.dimen.dimen_40),
                    ResourcesUtils.getDimen(R.dimen.dimen_40));

            shareCardTitle.setText(shareCardBean.getShareFeed().getTitle());
            shareCardSubTitle.setText(shareCardBean.getShareFeed().getSubtitle());

            // Both ids are needed to fetch an avatar; if either is empty, the card falls back to
            // the bundled default head.
            if (feedModuleRouter != null && !TextUtils.isEmpty(shareCardBean.getShareFeedId())
                    && !TextUtils.isEmpty(shareCardBean.getShareFeed().getAvatarId())) {
                feedModuleRouter.showAvatar(shareCardBean.getShareFeedId(), shareCardBean.getShareFeed().getAvatarId(), shareCardShapeImageView);
            } else {
                // Clearing the drawable first drops any avatar an earlier bind left on this view.
                // Shape type 1 is applied only on this default path.
                shareCardShapeImageView.setImageDrawable(null);
                shareCardShapeImageView.setImageResource(R.drawable.default_head_person132);
                shareCardShapeImageView.changeShapeType(1);
            }

            mCardRlt.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // The bean's inherited feed id is the opening feed, the shared feed's id is
                    // the target, and the content_main_body string is the last argument.
                    new FrameModuleRouterEx().openFrame(AppContextUtils.getCurrentActivity(),
                            shareCardBean.getFeedId(),
                            shareCardBean.getShareFeed().getFeedId(),
                            AppContextUtils.getCurrentActivity().getString(R.string.content_main_body));
                }
            });

        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_item_rich_detail_share_card;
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
            // Scales each base size under the given key and then truncates it to whole pixels; for
            // example, a scaled 52.8 becomes 52. The cast requires the view to sit in a
            // RelativeLayout.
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
        // A base size of zero or below leaves the text untouched. The dp base is converted to px
        // for scaling, and a scaled result of zero or below also keeps the current size.
        if (textView != null && !(fontSize <= 0)) {
            float textFont = FontConvertUtil.getRealFloatValue(key, ScreenUtil.dp2px(fontSize));
            if (textFont > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textFont));
            }
        }
    }
}
