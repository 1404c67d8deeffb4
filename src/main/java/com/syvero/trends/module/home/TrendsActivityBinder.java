/*
 * Binds an app-activity item (source, title, time, location, price and image) into its layout, and
 * opens the app display when the item layout is clicked. Each view is filled only if the holder
 * has it, and gets null text when that part of the content is missing. A click builds an
 * OpenAppInfo from the supplier's visitor id, the item feed's id, and the trends record's link and
 * app id.
 */
package com.syvero.trends.module.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.util.CommonUtils;
import com.syvero.db.dao.entity.Trends;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.trends.R;
import com.syvero.content.bean.TrendsHomePageActivityContent;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.module.TrendsBinder;
import com.syvero.trends.router.AppModuleRouter;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.util.UrlUtils;

/**
 * APP活动类动态的展示
 */
class TrendsActivityBinder extends TrendsBinder<TrendsHomePageActivityContent> {

	/**
	 * Shared by all instances: RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, images are
	 * cached in memory and on disk, and fallback drawables show while an image loads or after it
	 * fails.
	 */
	private static final ToonDisplayImageConfig mImgOption = new ToonDisplayImageConfig.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnFail(R.drawable.default_app_iamge)
			.showImageOnLoading(R.drawable.icon_trends_loading_bg)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
	private final FeedSupplier mFeedSupplier;
	private final AppModuleRouter mAppModuleRouter = new AppModuleRouter();
	private final CardModuleRouter mCardModuleRouter = new CardModuleRouter();

	TrendsActivityBinder(TrendsHomePageListItem bean, FeedSupplier supplier) {
		super(bean, R.layout.trends_showtype_activity, TrendsHomePageActivityContent.class);
		this.mFeedSupplier = supplier;
	}

	@Override
	public void onBindViewHolder(ContentViewHolder holder, int layout, int partialUpdate) {
		super.onBindViewHolder(holder, layout, partialUpdate);
		// The listener covers the whole item view, but a click acts only when that view's id is
		// trends_activity_binder_layout.
		holder.itemView.setOnClickListener(mOnClickListener);

		TrendsHomePageActivityContent contentBean = getContentBean();

		TextView from = holder.getTextView(R.id.trends_showtype_activity_from);
		if (from != null) {
			TrendsHomePageActivityContent.Item contentFrom = contentBean.getFrom();
			from.setText(contentFrom != null ? contentFrom.getValue() : null);
		}

		TextView title = holder.getTextView(R.id.trends_showtype_activity_title);
		if (title != null) {
			TrendsHomePageActivityContent.Item contentTitle = contentBean.getTitle();
			title.setText(contentTitle != null ? contentTitle.getValue() : null);
		}

		TextView time = holder.getTextView(R.id.trends_showtype_activity_time);
		if (time != null) {
			TrendsHomePageActivityContent.Item contentTime = contentBean.getTime();
			time.setText(contentTime != null ? contentTime.getValue() : null);
		}

		TextView location = holder.getTextView(R.id.trends_showtype_activity_location);
		if (location != null) {
			TrendsHomePageActivityContent.Location contentLocation = contentBean.getLocation();
			location.setText(contentLocation != null ? contentLocation.getLocation() : null);
		}

		TextView price = holder.getTextView(R.id.trends_showtype_activity_price);
		if (price != null) {
			TrendsHomePageActivityContent.Item contentPrice = contentBean.getPrice();
			price.setText(contentPrice != null ? contentPrice.getValue() : null);
		}

		ImageView image = holder.getImageView(R.id.trends_showtype_activity_image);
		if (image != null) {
			TrendsHomePageActivityContent.Item contentImage = contentBean.getImage();
			// The image value is turned into an http url first; an empty result is handled by the
			// else branch.
			String avatarId = contentImage != null ? UrlUtils.getHttpUrl(contentImage.getValue()) : null;

			if (!TextUtils.isEmpty(avatarId)) {
				ToonImageLoader.getInstance().displayImage(avatarId,
						image, TrendsActivityBinder.mImgOption);
			} else {
				// Clearing the drawable and setting the default background keeps a recycled view
				// from showing the previous item's picture.
				image.setImageDrawable(null);
				image.setBackgroundResource(R.drawable.default_app_iamge);
			}
		}


	}

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		// Kept per listener, so each binder debounces its own clicks.
		private long lastClickTime;
		private static final int CLICK_INTERVAL = 650;

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			long currentTime = System.currentTimeMillis();
			// Example: clicks at 1000 ms and 1500 ms are 500 apart, not over 650, so the second is
			// ignored. A third click at 2100 is 600 after 1500, so it is ignored too.
			boolean advance = currentTime - lastClickTime > CLICK_INTERVAL;
			if (viewId == R.id.trends_activity_binder_layout && advance) {
				startAppDisplay(v.getContext());
			}
			// Updated on every click, including ignored clicks and other view ids, so steady rapid
			// tapping keeps extending the quiet period.
			lastClickTime = currentTime;
		}

		private void startAppDisplay(Context context) {
			// The visitor id, feed id, trends record and link are all read only after an Activity
			// is found.
			Activity tempActivity = CommonUtils.getActivity(context);

			if (tempActivity != null) {
				//访问方ID(自己身份证ID)
				String vistiFeedId = mFeedSupplier.currentVisitant();
				//被访问方ID(feed的feedId、appId)
				String visitedFeedId = getItemBean().getFeed().getFeedId();
				Trends activityBean = getItemBean().getTrends();
				String mLinkUrl = activityBean.getLinkUrl();
				String mAppId = activityBean.getAppId();
				//打开APP展示界面
				if (!TextUtils.isEmpty(mLinkUrl)) {

					// Nothing opens unless the link url is non-empty, and insertScheme is applied
					// before the info is built.
					mLinkUrl = UrlUtils.insertScheme(mLinkUrl);

					int visitorVersion=0;
					OpenAppInfo info = new OpenAppInfo(vistiFeedId,
							visitedFeedId, null, null, mLinkUrl, null, null, true,visitorVersion);
					info.visitType = 1;
					info.registerType = 4;
				    info.appId = mAppId;
					// The router's aspect for this visitor and visited pair is stored as a String
					// through concatenation with an empty string.
					info.aspect = "" + mCardModuleRouter.getAspect(vistiFeedId,visitedFeedId);
					// The visited feed id is stored in beVisitFeedId.
					info.beVisitFeedId = visitedFeedId;
					mAppModuleRouter.openAppDisplay(tempActivity, info);
				}

			}
		}
	};




}
