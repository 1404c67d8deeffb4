/*
 * Shared base for the pages of the workbench pager. Subclasses inflate mView in their
 * constructors, and every show helper here looks its target up in mView by id, so the helpers only
 * work with layouts that contain those ids. The head text, head view and small image belong to the
 * hosting fragment and are shared by all pages. mWorkBenchView is supplied later through
 * setWorkBenchHomeView and is used only to dismiss the fragment's loading dialog. Contract methods
 * a page may not need default to no-ops, so subclasses override only what they use.
 */
package com.syvero.toon.business.workbench.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.business.workbench.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.contact.BasePageContract;
import com.syvero.toon.business.workbench.router.ImageModuleRouter;

import java.util.List;

/**
 * One page of the workbench card pager. The card pages (personal, staff, company) share the
 * views of view_workbench_card_page; the page of the create card has its own.
 */
public abstract class BasePageView implements BasePageContract.View {
    /**
     * The Context the page was built with; subclasses cast it to Activity where they start
     * screens.
     */
    protected Context mContext;
    /**
     * Null until a subclass constructor inflates it; getView and every show helper depend on it.
     */
    protected View mView;
    protected TextView mHeadLeftTv;
    protected View mHeadView;
    protected ImageView mSmallImage;
    /**
     * Null until setWorkBenchHomeView is called, which is why showHeadViewHide checks it.
     */
    protected WorkBenchHomeFragment mWorkBenchView;

    /**
     * Does not create mView; each subclass must assign it before any show method or getView is
     * used.
     */
    public BasePageView(Context context, TextView headLeftTv, View headView, ImageView smallImage) {
        mContext = context;
        mHeadLeftTv = headLeftTv;
        mHeadView = headView;
        mSmallImage = smallImage;
    }

    public void setWorkBenchHomeView(WorkBenchHomeFragment workBenchView) {
        mWorkBenchView = workBenchView;
    }

    /**
     * Reloads the page after the card behind it changed.
     */
    public void refresh(WorkBenchIntentBean intentBean) {
    }

    /**
     * Left empty because each page builds and keeps its own presenter in its constructor.
     */
    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public View getView() {
        return mView;
    }

    /**
     * No-op by default; the card pages forward results to their presenters.
     */
    @Override
    public void setActivityForResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void showSmallImageView(String image, String smallImage) {
        // With no small image view or an empty url, the current image is left as it is.
        if (mSmallImage != null && !TextUtils.isEmpty(smallImage)) {
            new ImageModuleRouter().displayImage(mSmallImage, smallImage);
        }
    }

    @Override
    public void showHeadViewHide() {
        // Skips the call when no fragment has been set or the fragment is not attached, so a late
        // callback does not touch a detached fragment.
        if (mWorkBenchView != null && mWorkBenchView.isAdded()) {
            mWorkBenchView.dismissLoadingDialog();
        }
    }

    public void showBackground(String backgroundUrl) {
        // Looked up on every call, so the layout must contain this id. An empty url keeps whatever
        // image is already shown.
        ImageView background = (ImageView) mView.findViewById(com.syvero.toon.R.id.iv_workbench_card_background);
        if (!TextUtils.isEmpty(backgroundUrl)) {
            new ImageModuleRouter().displayImage(background, backgroundUrl);
        }
    }

    public void showAvatar(String feedId, String avatarUrl) {
        // An empty url leaves the current avatar in place.
        ImageView avatar = (ImageView) mView.findViewById(com.syvero.toon.R.id.iv_workbench_card_avatar);
        if (!TextUtils.isEmpty(avatarUrl)) {
            new ImageModuleRouter().displayImage(avatar, avatarUrl);
        }
    }

    public void showTitle(String title) {
        setText(com.syvero.toon.R.id.tv_workbench_card_title, title);
    }

    public void showSubtitle(String subtitle) {
        setText(com.syvero.toon.R.id.tv_workbench_card_subtitle, subtitle);
    }

    public void showCardNo(String cardNo) {
        setText(com.syvero.toon.R.id.tv_workbench_card_no, cardNo);
    }

    /**
     * Sex and age, phones or e-mails, the watermark: the second line under the card number.
     */
    protected void showCardInfo(String info) {
        setText(com.syvero.toon.R.id.tv_workbench_card_info, info);
    }

    public void showAppPluginData(List<?> list, AdapterView.OnItemClickListener itemClickListener) {
        GridView apps = (GridView) mView.findViewById(com.syvero.toon.R.id.gv_workbench_card_apps);
        // Each call builds a new adapter for the given list and replaces the one before it.
        MyFrameAppPluginAdapter adapter = new MyFrameAppPluginAdapter(mContext, list, null, 3, false);
        apps.setAdapter(adapter);
        // The click listener is supplied by the caller, so this page does not decide what a tap on
        // an app does.
        apps.setOnItemClickListener(itemClickListener);
    }

    public void setAnimationStatus() {
    }

    public void finishPage() {
    }

    /**
     * The id must name a TextView inside mView; a missing id makes findViewById return null and
     * this call throws.
     */
    private void setText(int id, String text) {
        ((TextView) mView.findViewById(id)).setText(text);
    }
}
