/*
 * Shows a swipeable image banner with a title and a row of page-indicator dots. bindData replaces
 * the pager's adapter, rebuilds one dot per item and installs a page listener that lights the dot
 * of the selected page. The inner adapter inflates one page per item, loads its image through
 * ToonImageLoader and opens the item's link on tap. The items are supplied through
 * IBannerImageItem.
 */
package com.syvero.interact.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.util.InteractUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout {

	private Context mContext;
	private ViewPager mViewPager;
	private List<? extends IBannerImageItem> mDataList;
	private LinearLayout mPointParent;
	private TextView mTextView;

	private IBannerImageClick imageClick;

	public void setImageClick(IBannerImageClick imageClick) {
		this.imageClick = imageClick;
	}

	public BannerView(Context context) {
		super(context);
		init(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@SuppressLint("NewApi")
	public BannerView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context){
		mContext = context;
		// With a null parent the attach flag has no effect, so the inflated content is added
		// explicitly.
		View contentView = LayoutInflater.from(context).inflate(R.layout.interact_topic_banner, null, true);
		mViewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		mTextView = (TextView) contentView.findViewById(R.id.title);
		mPointParent = (LinearLayout) contentView.findViewById(R.id.points);
		addView(contentView);
	}

	public void bindData(List<? extends IBannerImageItem> dataList,String title){
		// Null or empty data becomes an empty list, so the adapter and the dot code never see
		// null.
		if (dataList != null
				&& dataList.size() > 0) {
			mDataList= dataList;
		} else {
			mDataList = new ArrayList<>();
		}
		// A new adapter is built on every call, replacing the one from any earlier bind.
		NewsBannerAdapter mLunboAdapter = new NewsBannerAdapter(mDataList, mContext);
		mViewPager.setAdapter(mLunboAdapter);
		mViewPager.setVisibility(View.VISIBLE);
		mViewPager.setCurrentItem(0);
		mTextView.setText(title);

		int size = mDataList.size();

		// The old dots are removed first, so repeated binds do not stack dot rows.
		mPointParent.removeAllViews();
		final ImageView[] dotViews = getDotsView(size, mPointParent);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The modulo maps the page index onto a dot; with 3 dots, page 2 lights dot 2.
				setImageBackground(dotViews, position % dotViews.length);
			}

			@Override
			public void onPageScrolled(int positionOffset, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
	}

	class NewsBannerAdapter extends PagerAdapter {
		private List<? extends IBannerImageItem> mDataList;
		private Context mContext;
		private String mDefaultCard = "";
		/**
		 * Shared by all pages: memory and disk caching, power-of-two downsampling and RGB_565
		 * bitmaps. The default image is shown while loading, for an empty URL and on failure.
		 */
		private ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.icon_mycircle_default_img)
				.showImageForEmptyUri(R.drawable.icon_mycircle_default_img)
				.showImageOnFail(R.drawable.icon_mycircle_default_img).build();

		public NewsBannerAdapter(List<? extends IBannerImageItem> list,
								 Context context) {
			super();
			if (list != null && list.size() > 0) {
				this.mDataList = list;
			} else {
				this.mDataList = new ArrayList<>();
			}
			this.mContext = context;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.interact_item_resid_banner_view, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.item_resid_banner_imageview);
			// FIT_XY stretches the image to fill the page whatever its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			final IBannerImageItem item = mDataList.get(position);
				ToonImageLoader.getInstance().displayImage(item.getImageUrl(), imageView, mConfig);
			imageView.setOnClickListener(new OnClickListenerThrottle() {
				@Override
				public void onClickBack(View v) {
					String url = item.getLinkUrl();
					// The cast requires the adapter's context to be an Activity; the item's text
					// is passed along with its link.
					InteractUtil.openUrl(url,item.getText(), (Activity) mContext,null,"subjects");
				}
			});

			// The returned object is the page view itself, which lets isViewFromObject compare by
			// identity and destroyItem remove it directly.
			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	protected ImageView[] getDotsView(int size, LinearLayout pointParent) {
		int pointSize = ScreenUtil.dp2px(5);

		// Only a single page hides the dot row; zero pages leaves it visible but empty.
		if (size == 1) {
			pointParent.setVisibility(View.GONE);
		} else {
			pointParent.setVisibility(View.VISIBLE);
		}

		// one indicator dot per page
		ImageView[] mDotViews = new ImageView[size];
		for (int i = 0; i < mDotViews.length; i++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointSize, pointSize);
			// Dots are 5 dp square with a 4 dp right margin; the first starts white because page 0
			// is shown first.
			layoutParams.rightMargin = ScreenUtil.dp2px(4);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			mDotViews[i] = imageView;
			if (i == 0) {
				mDotViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
			} else {
				mDotViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
			}
			pointParent.addView(mDotViews[i]);
		}
		return mDotViews;
	}

	protected void setImageBackground(ImageView[] dotViews, int selectItems) {
		// Lights the selected dot white and grays the rest; for example, selectItems 1 of 3 leaves
		// dots 0 and 2 gray.
		for (int i = 0; i < dotViews.length; i++) {
			if (i == selectItems) {
				dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
			} else {
				dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
			}
		}
	}

	/**
	 * The data each banner page needs: the image to show, the link to open and the text passed
	 * along with the link.
	 */
	public interface IBannerImageItem {
		String getImageUrl();
		String getLinkUrl();
		String getText();
	}

	/**
	 * A callback that takes a URL, stored through setImageClick.
	 */
	public interface IBannerImageClick{
		void clickBannerImg(String url);
	}
}
