/*
 * Binds one home-page row that shows a single app entry. The first FirstPageInfo of the group's
 * list supplies the title, subtitle and icon, and a tap on the row container reports that entry to
 * the OnItemClickAPP listener held by the base holder. The constructor looks up the views once and
 * builds one image config that every icon load in bindHolder reuses. bindHolder sets each view it
 * touches on every call, so a recycled holder shows only the current group.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.List;

public class HomeTypeJHolder extends HomepageBaseHolder {
    private View lineview;//分割线
    private TextView title;//标题
    private TextView sub;//副标题
    private ImageView appimage;//图片
    private RelativeLayout appRl;
    /**
     * Built once per holder and reused on every bind. The gray placeholder is shown while loading,
     * for an empty URL and on failure, and loaded images are cached in memory and on disk.
     */
    private ToonDisplayImageConfig avatarOption;

    public HomeTypeJHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        title = (TextView) ViewHolder.get(itemView, R.id.app_title);
        sub = (TextView) ViewHolder.get(itemView, R.id.app_sub);
        appimage = (ImageView) ViewHolder.get(itemView, R.id.app_img);
        appRl = (RelativeLayout) ViewHolder.get(itemView, R.id.app_rl);
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_gray)
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // The divider is hidden only for the row at position 0. Every other position turns it back
        // on, because a holder first bound at 0 may later be reused further down the list.
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        final List<FirstPageInfo> applist = appBean.getAppInfoList();
        // For a null or empty list the text, image and click listener are cleared, so a reused
        // holder does not keep them from its last bind.
        if (applist != null && applist.size() > 0) {
            // Only the first entry is shown; any later entries in the list are ignored by this
            // row.
            final FirstPageInfo firstPageInfo = applist.get(0);
            // A null title or subtitle becomes "", so text left in a reused view is overwritten
            // rather than kept.
            title.setText(firstPageInfo.getAppTitle() != null ? firstPageInfo.getAppTitle() : "");
            sub.setText(firstPageInfo.getAppSubTitle() != null ? firstPageInfo.getAppSubTitle() : "");
            if (!TextUtils.isEmpty(firstPageInfo.getAppIcon())) {
                ToonImageLoader.getInstance().displayImage(
                        firstPageInfo.getAppIcon(), appimage, avatarOption);
            } else {
                // With no icon URL the loader is skipped, and resource 0 clears any image left
                // from an earlier bind.
                appimage.setImageResource(0);
            }
            // The listener captures this bind's first entry, and the next bind replaces it with a
            // new one.
            appRl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mApponclick.onitemClick(firstPageInfo);
                }
            });
        } else {
            title.setText("");
            sub.setText("");
            appimage.setImageResource(0);
            appRl.setOnClickListener(null);
        }

    }
}
