/*
 * Shows a list of app, link or tag entries followed by trailing "add" slots. getCount reports the
 * data size plus mAddApp, and onBind uses the same split: positions below the data size go through
 * showItemView, which renders by mTag, and the rest go through showAddItemView. The mCustomStyle
 * flag, set through setCustomStyle, decides whether the ToonConfigs text colour, text size and
 * arrow drawable are applied while binding, so it should be set before rows are bound.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionOutput;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public class AppOrLinkDisplayAdapter<T> extends BaseAdapter<T> {

	private final String mTag;

	/**
	 * Image options for the add slot: the loading, empty-URI and failure states all show the
	 * configured add icon, scaled exactly and decoded as RGB_565.
	 */
	private ToonDisplayImageConfig config;
	private boolean mCustomStyle = false ;
	/**
	 * Number of add slots appended after the data; it is 1 unless the three-argument constructor
	 * passes another value, and 0 leaves no add slot at all.
	 */
	private int mAddApp = 1 ;  			// 添加按钮数

	private ImageRouter mImageRouter = new ImageRouter();


	public AppOrLinkDisplayAdapter(Context context, String tag) {
		super(context, null, R.layout.item_app_or_link_view);
		mTag = tag;
		Drawable imgRes = ToonConfigs.getInstance().getDrawable("m4", R.drawable.app_link_tag_add_icon);
		config = new ToonDisplayImageConfig.Builder()
				.showImageOnLoading(imgRes)
				.showImageForEmptyUri(imgRes)
				.showImageOnFail(imgRes)
				.imageScaleType(ToonImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Same setup as the two-argument constructor, but with a caller-chosen count of trailing add
	 * slots.
	 */
	public AppOrLinkDisplayAdapter(Context context, String tag ,int addApp) {
		super(context, null, R.layout.item_app_or_link_view);
		mTag = tag;
		Drawable imgRes = ToonConfigs.getInstance().getDrawable("m4", R.drawable.app_link_tag_add_icon);
		config = new ToonDisplayImageConfig.Builder()
				.showImageOnLoading(imgRes)
				.showImageForEmptyUri(imgRes)
				.showImageOnFail(imgRes)
				.imageScaleType(ToonImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mAddApp = addApp;
	}

	public AppOrLinkDisplayAdapter(Context context, List<T> list, String tag) {
		super(context, list, R.layout.item_app_or_link_view);
		mTag = tag;
		Drawable imgRes = ToonConfigs.getInstance().getDrawable("m4", R.drawable.app_link_tag_add_icon);
		config = new ToonDisplayImageConfig.Builder()
				.showImageOnLoading(imgRes)
				.showImageForEmptyUri(imgRes)
				.showImageOnFail(imgRes)
				.imageScaleType(ToonImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}


	@Override
	public int getCount() {

		// With 3 items and mAddApp 1 this returns 4; a null or empty list still returns mAddApp,
		// so only the add slots are shown.
		return mDatas != null && mDatas.size() > 0 ? mDatas.size() + mAddApp : mAddApp;
	}

	@Override
	public T getItem(int position) {

		// Positions past the data yield null; these are the add slots. Any position in a null or
		// empty list also yields null.
		return  mDatas != null && mDatas.size() > 0  && position < mDatas.size() ? mDatas.get(position) : null;
	}

	private void showItemView( T itemInfo, TextView title, ImageView icon ) {

		if( itemInfo == null ) {

			return ;
		}

		// "app" falls through to "link", so both share the app rendering; any other tag leaves the
		// views as they are.
		switch (mTag) {
			case "app" :

			case "link" :
				icon.setVisibility(View.VISIBLE);
				// Items of another type are skipped, leaving title and icon unchanged; a null
				// console title shows as empty text.
				if( itemInfo instanceof  TNPGetListRegisterAppOutput  ) {
					TNPGetListRegisterAppOutput itemBean = (TNPGetListRegisterAppOutput)itemInfo;
					title.setText(itemBean.getConsoleTitle() != null ? itemBean.getConsoleTitle() : "");
					mImageRouter.displayImageWithLoadCache(icon, itemBean.getConsoleIcon(),
							R.drawable.default_app_iamge, R.drawable.default_app_iamge, true);
				}

				break;

			case "tag" :
				if( itemInfo instanceof OrgIntroductionOutput ) {
					final OrgIntroductionOutput  tagInfo = (OrgIntroductionOutput)itemInfo;
					// Tag rows show only text, so the drawable is cleared and the icon removed
					// from the layout.
					icon.setImageDrawable(null);
					icon.setVisibility(View.GONE);
					title.setText(tagInfo.getIntroductionValue());
				}
				break ;
		}

	}

	private void showAddItemView( TextView title, ImageView icon  ) {

		icon.setVisibility(View.VISIBLE);

		if(mCustomStyle) {
			applyAddItemStyle(title, icon);
		}

		// The add icon is driven by config, whose loading, empty and failure states all point at
		// the add drawable.
		final String mDrawUri = "";
		ToonImageLoader.getInstance().displayImage(mDrawUri, icon, config);
		title.setText(R.string.company_add);
	}

	/*
	 * 给添加文字设置自定义样式
	 */
	private void  applyAddItemStyle(TextView title , ImageView icon ) {

		title.setTextColor(ToonConfigs.getInstance().getColor("4_0_text_color", R.color.c12));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP,ToonConfigs.getInstance().getFloat("4_0_text_font",16));
	}

	/*
	 * 给 自定义 显示填充内容设置自定义样式
	 */
	private void  applyItemCustomStyle(TextView title , ImageView arrow ) {

		title.setTextColor(ToonConfigs.getInstance().getColor("4_0_text_color", R.color.c12));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP,ToonConfigs.getInstance().getFloat("4_0_text_font",16));
		// Also replaces the row's arrow background with the configured right arrow.
		arrow.setBackground(ToonConfigs.getInstance().getDrawable("m1", R.drawable.common_arrow_right));
	}

	@Override
	public void onBind(ItemHolder holder, T output, int viewType, int position) {


		final TextView title = (TextView) holder.getView( R.id.tv_event_edit_item_name);
		final ImageView icon   = (ImageView) holder.getView( R.id.tv_event_edit_item_icon);
		final View divider = holder.getView(R.id.tv_divider);
		final ImageView arrow =(ImageView)holder.getView(R.id.iv_arrow);


		// getCount() - mAddApp equals the data size, which is 0 for a null list. For example, with
		// 3 items, positions 0 to 2 are data rows and position 3 is the add slot. Data rows show
		// the divider and add slots hide it.
		if( position < getCount() - mAddApp ) {
			if(mCustomStyle) {
				applyItemCustomStyle(title, arrow);
			}
			showItemView(output, title, icon);
			divider.setVisibility(View.VISIBLE);
		}
		else {
			showAddItemView(title, icon);
			divider.setVisibility(View.GONE);
		}
	}

	/*
	 *  点击区域是否为自定义样式
	 */
	public void  setCustomStyle( boolean customStyle ){
		// Only affects rows bound afterwards: data rows get text and arrow styling, and add slots
		// get text styling.
		mCustomStyle = customStyle;
	}
}
