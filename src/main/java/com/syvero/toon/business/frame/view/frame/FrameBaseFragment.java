/*
 * Shared base for fragments that show a page with an image background, avatars, a header that
 * fades in as y grows, a plugin grid and a pair of phone and email operator buttons. Subclasses
 * assign the protected view fields; most methods skip a null field, but hideHead2UI dereferences
 * vHead and setHeaderView dereferences vHead, mBackView, mMoreTextView and mCenterLayout directly,
 * so those must be bound first. hideHead2UI and setHeaderView both drive the head's alpha and
 * icons, and mLastHeight keeps the previous y so the opaque styling is applied only on crossing
 * the threshold.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.frame.R;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;
import com.syvero.toon.business.frame.utils.ViewUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.RootActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.ImageModuleRouterFrame;

import java.util.HashMap;
import java.util.List;

public abstract class FrameBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Created on the first non-empty plugin list and reused afterwards; see showPlugin2UI.
     */
    protected MyFrameAppPluginAdapter mAppAdapter;

    protected ShapeImageView mAvatarView;
    protected ShapeImageView mHeadAvatarView;
    protected ImageView mBackgroundView;
    protected View vBack;
    protected View vEdit;
    protected View vHead;
    protected ImageView mBackView;
    protected TextView mTitleTextView;
    protected ImageView mMoreTextView;
    protected RelativeLayout mCenterLayout;

    protected NoScrollGridView mAppGridView;
    protected RelativeLayout mAppLayout;

    /**
     * The y from the previous setHeaderView call; it starts at 0, so the first call with y above
     * 30 switches the header to its opaque style.
     */
    private int mLastHeight;

    /**
     * Image options shared by both background loaders, built on first use with the default
     * background for empty, loading and failed images.
     */
    private ToonDisplayImageConfig options;

    /**
     * Fallback header titled with the error string; its back button finishes the hosting activity.
     */
    protected Header createViewHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(getActivity(), root);
        builder.setTitle(getResources().getString(R.string.frame_error_title))
                .setBackButton(v -> getActivity().finish());
        return builder.build();
    }

    /**
     * 调整头部布局，为状态栏高度留出空间
     */
    protected void invalidateHeadLayout() {
        // Each offset below is the status bar height plus a small dp gap, so the controls sit
        // under the bar on any device. Each cast requires that view's layout params to be
        // RelativeLayout params.
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        if (null != mBackView) {
            RelativeLayout.LayoutParams backParms = (RelativeLayout.LayoutParams) mBackView.getLayoutParams();
            backParms.setMargins(ScreenUtil.dp2px(10), statusBarHeight + ScreenUtil.dp2px(15), 0, 0);
            mBackView.setLayoutParams(backParms);
        }

        if (null != vBack) {
            RelativeLayout.LayoutParams backParms = (RelativeLayout.LayoutParams) vBack.getLayoutParams();
            backParms.setMargins(ScreenUtil.dp2px(5), statusBarHeight + ScreenUtil.dp2px(10), 0, 0);
            vBack.setLayoutParams(backParms);
        }

        if (null != vEdit) {
            RelativeLayout.LayoutParams editParms = (RelativeLayout.LayoutParams) vEdit.getLayoutParams();
            editParms.setMargins(0, statusBarHeight + ScreenUtil.dp2px(10), ScreenUtil.dp2px(5), 0);
            vEdit.setLayoutParams(editParms);
        }

        // Margins above are assigned absolutely, but the height here is incremented, so each call
        // lengthens the head by another status bar height; e.g. a 48 px head with a 24 px bar
        // becomes 72 px after one call and 96 px after two.
        if (null != vHead) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vHead.getLayoutParams();
            params.height += statusBarHeight;
            vHead.setLayoutParams(params);
        }

        if (null != mCenterLayout) {
            RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) mCenterLayout.getLayoutParams();
            centerParams.setMargins(0, statusBarHeight + ScreenUtil.dp2px(10), 0, 0);
            mCenterLayout.setLayoutParams(centerParams);
        }

        if (null != mMoreTextView) {
            RelativeLayout.LayoutParams moreImgParms = (RelativeLayout.LayoutParams) mMoreTextView.getLayoutParams();
            moreImgParms.setMargins(0, statusBarHeight + ScreenUtil.dp2px(15), ScreenUtil.dp2px(8), 0);
            mMoreTextView.setLayoutParams(moreImgParms);
        }
    }

    /**
     * Restores the transparent look: white back icon, hidden center layout and a fully transparent
     * head.
     */
    protected void hideHead2UI() {
        if (mBackView != null)
            mBackView.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));

        if (mCenterLayout != null)
            mCenterLayout.setVisibility(View.GONE);

        vHead.setAlpha(0f);
    }

    protected void showTitleBar2UI() {
        // Shows the header only when one exists, together with the activity's top placeholder; the
        // cast requires the host activity to be a RootActivity.
        if (mHeader != null) {
            ((RootActivity) getActivity()).setTopPlaceholderVisibility(View.VISIBLE);
            mHeader.getView().setVisibility(View.VISIBLE);
        }
    }

    protected void showPlugin2UI(List appList, HashMap<Long, BubbleDetail> bubbleList, int supportDel) {
        if (mAppLayout != null && mAppGridView != null) {
            // A null or empty list hides the whole plugin section while keeping any existing
            // adapter for later lists.
            if (appList != null && appList.size() > 0) {
                if (mAppAdapter == null) {
                    mAppAdapter = new MyFrameAppPluginAdapter(getActivity(), appList, bubbleList, supportDel);
                    mAppGridView.setAdapter(mAppAdapter);
                } else {
                    // Later calls push new data into the same adapter instead of creating another,
                    // so the grid keeps one adapter instance.
                    mAppAdapter.notifyData(appList, bubbleList, supportDel);
                }
                mAppLayout.setVisibility(View.VISIBLE);
            } else {
                mAppLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A link counts as present when the map holds a non-empty string under the given card type
     * key; a missing key yields null, which TextUtils.isEmpty treats as empty. The map itself must
     * not be null, and the last string argument is the color key handed only to the enabled icon.
     */
    protected void showOtherLink2UI(Context context, HashMap<Integer, String> otherLinkMap, CustomOperatorView tvOtherPhone, CustomOperatorView tvOtherEmail, int cardTypePhone, int cardTypeEmail) {
        showOtherLinkButton(context, !TextUtils.isEmpty(otherLinkMap.get(cardTypePhone)), tvOtherPhone, R.drawable.icon_frame_operator_phone_blue, R.drawable.icon_frame_operator_phone_gray, "m94");
        showOtherLinkButton(context, !TextUtils.isEmpty(otherLinkMap.get(cardTypeEmail)), tvOtherEmail, R.drawable.icon_frame_operator_email_blue, R.drawable.icon_frame_operator_email_gray, "m95");
    }

    /**
     * Toggles one operator button between two styles: enabled with the blue background, text
     * configured from the customization key with the enable color passed alongside, and the show
     * icon with colorStr; or disabled with the gray background, the disable text color and the
     * gone icon with null as its color key. A disabled view does not perform clicks.
     */
    public void showOtherLinkButton(Context context, boolean visible, CustomOperatorView tvOtherLink, int showDrawableId, int goneDrawableId, String colorStr) {
        if (visible) {
            tvOtherLink.setEnabled(true);
            tvOtherLink.setBackgroundResource(R.drawable.shape_frame_btn_bg_blue_transparent);
            FrameCustomiztaionUtils.customizationTextConfig(tvOtherLink.getTextview(), "31_1_button_text_normal_color", R.color.color_frame_button_text_enable, null, 0);
            ViewUtils.showTextViewLeftDrawable(tvOtherLink, showDrawableId, colorStr);
        } else {
            tvOtherLink.setEnabled(false);
            tvOtherLink.setBackgroundResource(R.drawable.shape_frame_btn_bg_gray_transparent);
            tvOtherLink.setTextColors(context.getResources().getColor(R.color.color_frame_button_text_disable));

            ViewUtils.showTextViewLeftDrawable(tvOtherLink, goneDrawableId, null);
        }
    }

    protected void showBackground2UI(String bgImgId) {
        if (mBackgroundView != null) {
            // An empty or null id sets the default drawable directly instead of requesting an
            // image.
            if (TextUtils.isEmpty(bgImgId)) {
                mBackgroundView.setImageResource(R.drawable.bg_basic_info_default_background);
            } else {
                // Built once and kept in the field; showOrgBackground2UI uses this same instance.
                if (options == null)
                    options = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.bg_basic_info_default_background).showImageOnLoading(R.drawable.bg_basic_info_default_background).showImageOnFail(R.drawable.bg_basic_info_default_background).setFormat(".webp").cacheInMemory(true).cacheOnDisk(true).build();
                // The id is converted to a URL with the size expression, then loaded into the
                // background view using the options above.
                ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(bgImgId, "_700_700_90_0"), mBackgroundView, options);
            }
        }
    }

    /**
     * Same steps as showBackground2UI, including the shared options and the same size expression.
     */
    protected void showOrgBackground2UI(String bgImgId) {
        if (mBackgroundView != null) {
            if (TextUtils.isEmpty(bgImgId)) {
                mBackgroundView.setImageResource(R.drawable.bg_basic_info_default_background);
            } else {
                if (options == null)
                    options = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.bg_basic_info_default_background).showImageOnLoading(R.drawable.bg_basic_info_default_background).showImageOnFail(R.drawable.bg_basic_info_default_background).setFormat(".webp").cacheInMemory(true).cacheOnDisk(true).build();
                ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(bgImgId, "_700_700_90_0"), mBackgroundView, options);
            }
        }
    }

    protected void showBigIcon2UI(String IconId) {
        // Needs no bound view field, so it works even when the avatar views are null.
        new ImageModuleRouterFrame().openBigIcon(getActivity(), IconId);
    }

    protected void showAvatar2UI(String avatarId, String feedId) {
        if (mAvatarView != null) {
            // The large avatar gets the size expression shown here, while showSmallAvatar2UI
            // passes null in that position for the header copy.
            new FeedModuleRouterFrame().showAvatar(null,feedId,avatarId, mAvatarView,null, "_600_600_90_0");
        }
    }

    protected void showSmallAvatar2UI(String avatarId, String feedId) {
        if (mHeadAvatarView != null) {
            new FeedModuleRouterFrame().showAvatar(null,feedId,avatarId, mHeadAvatarView,null, null);
        }
    }

    /**
     * While y is at most 30 the head keeps its transparent style with alpha y / 30, e.g. y = 15
     * gives 0.5 and y = 0 gives 0. Once y passes 30, the theme icons, the center layout and full
     * opacity are applied only if the previous y was at most 30, so further growth past the
     * threshold does not reset the drawables on every call.
     */
    protected void setHeaderView(int y) {
        if (y <= 30) {
            mBackView.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
            mMoreTextView.setImageDrawable(ThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.common_dot_more_white_vertical_new), SkinResourcesManager.getInstance().getColor("c20")));
            float alpha = y / 30f;
            vHead.setAlpha(alpha);
            mCenterLayout.setVisibility(View.GONE);
        } else if (mLastHeight <= 30) {
            mBackView.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
            mMoreTextView.setImageDrawable(ThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.common_dot_more_white_vertical_new), ThemeUtil.getTitleBarRightIconColor()));
            mCenterLayout.setVisibility(View.VISIBLE);
            vHead.setAlpha(1);
        }
        // Stored after both branches so the next call can detect a crossing of the threshold.
        mLastHeight = y;
    }
}
