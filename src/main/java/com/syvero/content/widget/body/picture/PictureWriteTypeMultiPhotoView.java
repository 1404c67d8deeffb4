/*
 * Builds the Android view trees that show a post's pictures. getView picks a two-, three-, four-
 * or five-picture layout from the image count and the direction flag, getNinesView builds a grid
 * of up to nine cells, and getSingleView sizes one image by its aspect ratio once it has loaded.
 * Each builder inflates a layout and, except the grid, sets the outer height from mScreenWidth and
 * mSpace. Each builds URLs by joining the bean's root with each item's path and hands every
 * ImageView to ToonImageLoader. Click wiring then forwards a position, the list item at that
 * position and the whole bean to IPictureClickBack. The views list and mPicIndex are shared fields
 * that every builder overwrites, so one instance holds the click state of only the view it built
 * last.
 */
package com.syvero.content.widget.body.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.TrendsAnimotionUtil;
import com.syvero.content.util.UrlUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表多图动态
 */
public class PictureWriteTypeMultiPhotoView{
	/**图片间距*/
	private  int mSpace;
	/**
	 * Used to inflate layouts and read resources. When it is null, mSpace stays 0 and
	 * mLoadingBitmap stays null, and getSingleView reads the size of mLoadingBitmap.
	 */
	private Context mContext;
	/**
	 * Receiver of taps, long presses and "N+" taps. When it is null, setPhotoClick and
	 * setNumViewClick attach no listeners at all.
	 */
	private IPictureClickBack pictureClickBack;
	/**存储图片view的集合*/
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Source of everything shown: getList, getRoot, getTotal, getImgCount and getDirection. It is
	 * also passed to the callbacks as the Serializable argument.
	 */
	private TrendsThumbnailBean thumbnail;
	/**
	 * Shared by the grid and by the two-to-five layouts. It uses power-of-two subsampling and
	 * RGB_565 pixels. getSingleView builds its own config with no scaling instead.
	 */
	private ToonDisplayImageConfig config;
	/**
	 * Shared listener for thumbnail loads. It paints the loading background on start, and sets the
	 * bitmap and runs the animation on completion. Failure and cancel do nothing, so the loading
	 * background stays visible.
	 */
	private ToonImageLoaderListener toonImageLoaderListener;

	/**图片方向:横向：0 */
	private static final int FACEBOOK_DIRECTION_LANDSCAPE = 0;
	/**图片方向:竖向：1*/
	private static final int FACEBOOK_DIRECTION_PORTRAIT = 1;
	/**父布局的宽度*/
	private int mScreenWidth = 0;
	/**屏幕加载图片的default图*/
	private Bitmap mLoadingBitmap;
	/**
	 * Position reported by the "N+" overlay: 8 in the grid and 4 in the five-picture layouts.
	 * setNumViewClick copies it into a final parameter, so overwriting it later does not change
	 * listeners that are already attached.
	 */
	private int mPicIndex;

	/**
	 * Only stores its arguments and prepares shared resources. No view is built until one of the
	 * public builders is called.
	 */
	public PictureWriteTypeMultiPhotoView( Context context, TrendsThumbnailBean thumbnail_,int screenWidth_,IPictureClickBack pictureClickBack_) {
		this.mContext = context;
		this.thumbnail = thumbnail_;
		this.mScreenWidth = screenWidth_;
		this.pictureClickBack = pictureClickBack_;
		if(context != null){
			// The dimension is truncated to whole pixels, and it is used as the gap in every
			// height formula below.
			mSpace = (int)context.getResources().getDimension(R.dimen.dimen_3);
		}
		config = new ToonDisplayImageConfig.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.setFormat(".webp")
				.imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if(mContext != null){
		    // Decoded once here. getSingleView uses its pixel size and image as the placeholder
		    // before the real picture arrives.
		    mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);//设置默认图片
		}

		// Attached to every thumbnail request made with the field config.
		toonImageLoaderListener = new ToonImageLoaderListener() {
		@Override
			public void onLoadingStarted(String imageUri, View view) {
				if(view != null){
					view.setBackgroundResource(R.drawable.icon_trends_loading_bg);
				}
			}
			@Override
			public void onLoadingFailed(String imageUri, View view) {

			}
			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
				if(view != null){
					((ImageView)view).setImageBitmap(loadedImage);
					TrendsAnimotionUtil.showAnimation((ImageView)view);
				}
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		};

	}
	/**
	 * 返回九宫格的view
	 */
	public View getNinesView() {
		// Lays out up to nine thumbnails in rows of three and hides the rows and cells that the
		// item count does not need. It reads only getList, not getImgCount.
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_nines, null);
		// The half-screen height is only a starting value. The branch on item count below replaces
		// it with one, two or three row heights.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mScreenWidth / 2);

		LinearLayout secondLine = (LinearLayout) view.findViewById(R.id.nines_second_line);
		View secondLineView =  view.findViewById(R.id.nines_second_line_view);
		LinearLayout thirdLine = (LinearLayout) view.findViewById(R.id.nines_third_line);
		View thirdLineView = view.findViewById(R.id.nines_third_line_view);

		ImageView image0 = (ImageView) view.findViewById(R.id.nines_image_0);
		ImageView image1 = (ImageView) view.findViewById(R.id.nines_image_1);
		ImageView image2 = (ImageView) view.findViewById(R.id.nines_image_2);
		ImageView image3 = (ImageView) view.findViewById(R.id.nines_image_3);
		ImageView image4 = (ImageView) view.findViewById(R.id.nines_image_4);
		ImageView image5 = (ImageView) view.findViewById(R.id.nines_image_5);
		ImageView image6 = (ImageView) view.findViewById(R.id.nines_image_6);
		ImageView image7 = (ImageView) view.findViewById(R.id.nines_image_7);

		RelativeLayout image8Parent = (RelativeLayout) view.findViewById(R.id.nines_image_8_parent);
		ImageView image8 = (ImageView) view.findViewById(R.id.nines_image_8);
		TextView numView = (TextView) view.findViewById(R.id.nines_image_num);

		// Position i in this list is cell i and is matched to list item i. image8 is added after
		// the sizing loop because its parent RelativeLayout, which also holds numView, is what
		// gets sized.
		List<ImageView> images = new ArrayList<ImageView>();
		images.add(image0);
		images.add(image1);
		images.add(image2);
		images.add(image3);
		images.add(image4);
		images.add(image5);
		images.add(image6);
		images.add(image7);
		// Side length of a square cell: three cells and two gaps fill the width. For example,
		// width 1080 and gap 9 give (1080 - 18) / 3 = 354.
		int  height = (mScreenWidth - mSpace * 2) / 3;

		for (ImageView img : images) {
			img.setLayoutParams(new LinearLayout.LayoutParams(height,height));
		}
		images.add(image8);
		image8Parent.setLayoutParams(new LinearLayout.LayoutParams(height,height));

		List<TrendsThumbnailBeanItem> items = thumbnail.getList();

		// One to three items give one row, four to six give two rows (354 * 2 + 9 = 717 in the
		// example), and seven or more give three rows with the full width as height. An empty list
		// also takes the first branch.
		if (items.size() <= 3) {
			params.height = height;
			secondLine.setVisibility(View.GONE);
			secondLineView.setVisibility(View.GONE);
			thirdLine.setVisibility(View.GONE);
			thirdLineView.setVisibility(View.GONE);
		} else if (items.size() <= 6) {
			params.height = height * 2 + mSpace;
			secondLine.setVisibility(View.VISIBLE);
			secondLineView.setVisibility(View.VISIBLE);
			thirdLine.setVisibility(View.GONE);
			thirdLineView.setVisibility(View.GONE);
		} else {
			params.height = mScreenWidth;
			secondLine.setVisibility(View.VISIBLE);
			secondLineView.setVisibility(View.VISIBLE);
			thirdLine.setVisibility(View.VISIBLE);
			thirdLineView.setVisibility(View.VISIBLE);
			// The "N+" overlay is driven by getTotal(), not by the list size. It is shown only when
			// getList() holds at least nine entries, because index 8 is read here.
			if (thumbnail.getTotal() > 9 && items.size() > 8) {
				numView.setVisibility(View.VISIBLE);
				numView.setText(thumbnail.getTotal() + "+");
				// Cell 8 is the ninth cell, the one under the overlay.
				mPicIndex = 8;//当前的点击下标
				setNumViewClick(numView,mPicIndex,thumbnail.getList().get(mPicIndex),thumbnail);//+数字的点击事件只加在第九个上面
			}else {
				numView.setVisibility(View.GONE);
			}
		}

		// Every cell URL is this root followed by the item's thumb path.
		String root = thumbnail.getRoot();

		// Stops at nine cells even when the list is longer. A null item is skipped and its cell
		// keeps whatever visibility the inflated layout gave it.
		for (int i = 0; i < items.size() && i < 9; i++) {
			TrendsThumbnailBeanItem item = items.get(i);
			if (item == null) {
				continue;
			}
			ImageView image = images.get(i);
			if (i == 8) {
				image8Parent.setVisibility(View.VISIBLE);
			}
			image.setVisibility(View.VISIBLE);
			ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(root + item.getThumb()), image, config, toonImageLoaderListener);
		}

		// Hides the cells past the last item. For example, five items hide cells 5 to 8 together
		// with the parent of cell 8. With nine or more items this loop does not run.
		for (int i = items.size(); i < 9; i++) {
			ImageView image = images.get(i);
			image.setVisibility(View.GONE);
			if (i == 8) {
				image8Parent.setVisibility(View.GONE);
			}
		}
		// All nine cells get listeners. Only visible cells can be tapped, and a tap on cell i
		// reports list item i.
		setPhotoClick(images);
		return view;
	}

	/**
	 * Chooses a layout from getImgCount and getDirection, where 0 is landscape and 1 is portrait.
	 * Five or more images use the five-picture layouts. A count below two, or any other direction
	 * value, returns null. The builders then read getList; when it holds fewer items than the
	 * layout needs, every URL stays empty.
	 */
	public View getView() {
		if (thumbnail.getImgCount() == 2) {
			// 2张图
			if (thumbnail.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
				return getTwoHor();
			} else if (thumbnail.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
				return getTwoPor();
			}
		} else if (thumbnail.getImgCount() == 3) {
			// 三张图
			if (thumbnail.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
				return getThreeHor();
			} else if (thumbnail.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
				return getThreePor();
			}
		} else if (thumbnail.getImgCount() == 4) {
			// 四张图
			if (thumbnail.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
				return getFourHor();
			} else if (thumbnail.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
				return getFourPor();
			}
		} else if (thumbnail.getImgCount() >= 5) {
			// N多张图，也有可能是5张图
			if (thumbnail.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
				return getFiveHor();
			} else if (thumbnail.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
				return getFivePor();
			}
		}
		return null;
	}

	/**
	 * 如果图片只有一张，那么设置的专门使用的布局
	 */
	public View getSingleView() {
		// Shows the first item's full image, read through getImg rather than getThumb, in a view
		// created in code. The final copy of the width is captured by the listener below.
		final int mMaxWidth = mScreenWidth;
		final ImageView mImageView = new ImageView(mContext);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//设置默认图片
		param.width = mLoadingBitmap.getWidth();
		// Until loading finishes, the view has the placeholder's pixel size and shows it centered
		// without scaling.
		param.height = mLoadingBitmap.getHeight();
		mImageView.setLayoutParams(param);
		mImageView.setScaleType(ScaleType.CENTER);
		mImageView.setImageBitmap(mLoadingBitmap);

		// This local config, with no subsampling, hides the field of the same name. The bitmap
		// handed to the listener therefore keeps the dimensions that the ratio checks below depend
		// on.
		ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.setFormat(".webp")
				.imageScaleType(ToonImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// A separate listener, because the view is resized from the loaded bitmap rather than kept
		// at a fixed size.
		final ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			@Override
			public void onLoadingFailed(String imageUri, View view) {
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
				mImageView.setLayoutParams(params);
				int factWidth = loadedImage.getWidth();
				int factHeight = loadedImage.getHeight();
				// Three bands of width-to-height ratio. A ratio of 2 or more is treated as a
				// panorama. For example, 2000x800 becomes width 1080 and height 1080 * 800 / 2000
				// = 432, stretched with FIT_XY.
				if (factWidth >= factHeight * 2f) {
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
					param.width = mMaxWidth;
					param.height = mMaxWidth * factHeight / factWidth;
					mImageView.setLayoutParams(param);
					mImageView.setScaleType(ScaleType.FIT_XY);
					// A source more than twice the display width is resized to the view size
					// first, so a much larger bitmap is not kept. For example, 3000x1000 becomes
					// about 1080x360 through zoomImage.
					if (factWidth > mMaxWidth * 2) {
						// 原图过宽时先缩放到显示尺寸
						Bitmap newBitmap = zoomImage(loadedImage, param.width, param.height);
						mImageView.setImageBitmap(newBitmap);
					} else {
						mImageView.setImageBitmap(loadedImage);
					}
				} else if (factWidth >= factHeight * 1.2f) {
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
					param.width = mMaxWidth;
					param.height = mMaxWidth * factHeight / factWidth;
					mImageView.setLayoutParams(param);
					mImageView.setScaleType(ScaleType.FIT_XY);
					mImageView.setImageBitmap(loadedImage);
				} else {
					// Ratios below 1.2, including square and tall images, get a fixed box of width
					// by width * 1.2, for example 1080x1296, filled with CENTER_CROP.
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
					param.width = mMaxWidth;
					param.height = (int) (mMaxWidth * 1.2f);
					mImageView.setLayoutParams(param);
					mImageView.setScaleType(ScaleType.CENTER_CROP);
					// An image more than twice as tall as it is wide is cut to a centered strip
					// with the box's 1.2 ratio. For example, 600x1500 gives a strip height of 720
					// and y = (1500 - 720) / 2 = 390.
					if (factHeight > factWidth * 2) {
						// 过长的竖图截取中间部分
						int height = (int) (factWidth * 1.2f);
						int y = (factHeight - height) / 2;
						Bitmap temp = Bitmap.createBitmap(loadedImage, 0, y, factWidth, height);
						mImageView.setImageBitmap(temp);
					} else {
						mImageView.setImageBitmap(loadedImage);
					}
				}
				mImageView.setVisibility(View.VISIBLE);
				TrendsAnimotionUtil.showAnimation(mImageView);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		};

		// The URL stays empty when the list is empty or its first item is null, and it is still
		// passed to the loader.
		String url1 = "";
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= 1){
			TrendsThumbnailBeanItem item1 = list.get(0);
			if(item1 != null){
				url1 = thumbnail.getRoot() + item1.getImg();
			}
		}
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), mImageView, config, toonImageLoaderListener);
		// The shared list is reset, so position 0 reports list item 0.
		views.clear();
		views.add(mImageView);
		setPhotoClick(views);
		return mImageView;
	}

	/**
	 * Two pictures in a horizontal layout. The outer height is the full width plus one gap, for
	 * example 1080 + 9 = 1089.
	 */
	private LinearLayout getTwoHor() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_two_hor, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mSpace + mScreenWidth);
		view.setLayoutParams(params);
		ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_1);
		ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_2);

		String url1 = "";
		String url2 = "";

		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		// Both items are read only when the list holds at least two. Otherwise both URLs stay
		// empty, and a null item leaves just its own URL empty.
		if(list.size() >= 2){
			TrendsThumbnailBeanItem item1 =  list.get(0);
			if(item1 != null){
				url1 = thumbnail.getRoot() + item1.getThumb();
			}
			TrendsThumbnailBeanItem item2 =  list.get(1);
			if(item2 != null){
				url2 = thumbnail.getRoot() + item2.getThumb();
			}
		}

		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, config, toonImageLoaderListener);

		// Clearing first keeps positions 0 and 1 aligned with list items 0 and 1, whatever an
		// earlier builder stored.
		views.clear();
		views.add(image1);
		views.add(image2);
		setPhotoClick(views);
		return view;
	}

	/**
	 * Two pictures in the portrait layout, in a band half the width tall.
	 */
	private LinearLayout getTwoPor() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_two_por, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mScreenWidth / 2);
		view.setLayoutParams(params);
		ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_por_1);
		ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_por_2);

		String url1 = "";
		String url2 = "";
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= 2){
			TrendsThumbnailBeanItem item1 =  list.get(0);
			if(item1 != null){
				url1 = thumbnail.getRoot() + item1.getThumb();
			}
			TrendsThumbnailBeanItem item2 =  list.get(1);
			if(item2 != null){
				url2 = thumbnail.getRoot() + item2.getThumb();
			}
		}

		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, config, toonImageLoaderListener);

		views.clear();
		views.add(image1);
		views.add(image2);
		setPhotoClick(views);
		return view;
	}

	private LinearLayout getThreeHor() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_three_hor, null);
		// The height is a half-width block, a gap and a block at 60 percent of half the width. For
		// example, 540 + 9 + 324 = 873 at width 1080.
		int height = (mScreenWidth / 2 + mSpace + (int) (mScreenWidth / 2 * 0.6f));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);

		ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_1);
		ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_2);
		ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_3);

		String url1 = "";
		String url2 = "";
		String url3 = "";
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= 3){
			TrendsThumbnailBeanItem item1 =  list.get(0);
			if(item1 != null){
				url1 = thumbnail.getRoot() + item1.getThumb();
			}
			TrendsThumbnailBeanItem item2 =  list.get(1);
			if(item2 != null){
				url2 = thumbnail.getRoot() + item2.getThumb();
			}
			TrendsThumbnailBeanItem item3 =  list.get(2);
			if(item3 != null){
				url3 = thumbnail.getRoot() + item3.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, config, toonImageLoaderListener);

		// Three-picture layouts never show the count overlay.
		TextView numView = (TextView) view.findViewById(R.id.multiphoto_three_hor_3_num);
		numView.setVisibility(View.GONE);

		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		setPhotoClick(views);
		return view;
	}

	private LinearLayout getThreePor() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_three_por, null);
		// The integer steps run left to right and each truncates. At width 1080 and gap 9: 45360 /
		// 100 = 453, then 43488 / 100 = 434, doubled to 868, plus 9 gives 877.
		int height = mScreenWidth * 42 / 100 * 96 / 100 * 2 + mSpace;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);

		ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_three_por_1);
		ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_three_por_2);
		ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_three_por_3);

		String url1 = "";
		String url2 = "";
		String url3 = "";
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= 3){
			TrendsThumbnailBeanItem item1 =  list.get(0);
			if(item1 != null){
				url1 = thumbnail.getRoot() + item1.getThumb();
			}
			TrendsThumbnailBeanItem item2 =  list.get(1);
			if(item2 != null){
				url2 = thumbnail.getRoot() + item2.getThumb();
			}
			TrendsThumbnailBeanItem item3 =  list.get(2);
			if(item3 != null){
				url3 = thumbnail.getRoot() + item3.getThumb();
			}
		}

		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, config, toonImageLoaderListener);

		TextView numView = (TextView) view.findViewById(R.id.multiphoto_three_por_3_num);
		numView.setVisibility(View.GONE);

		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		setPhotoClick(views);
		return view;
	}

	private LinearLayout getFourHor() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_four_hor, null);
		// At width 1080 and gap 9: a cell of 354, scaled to 88 percent gives 311, plus 9 plus 540
		// gives 860.
		int height = (mScreenWidth - mSpace * 2) / 3 * 88 / 100 + mSpace + mScreenWidth / 2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);

		ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_1);
		ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_2);
		ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_3);
		ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_4);

		String url1 = "";
		String url2 = "";
		String url3 = "";
		String url4 = "";
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= 4){
			TrendsThumbnailBeanItem item1 = list.get(0);
			if(item1 != null){
				url1= thumbnail.getRoot() + item1.getThumb();
			}
			TrendsThumbnailBeanItem item2 = list.get(1);
			if(item2 != null){
				url2 = thumbnail.getRoot() + item2.getThumb();
			}
			TrendsThumbnailBeanItem item3 = list.get(2);
			if(item3 != null){
				url3 = thumbnail.getRoot() + item3.getThumb();
			}
			TrendsThumbnailBeanItem item4 = list.get(3);
			if(item4 != null){
				url4 = thumbnail.getRoot() + item4.getThumb();
			}
		}

		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4, config, toonImageLoaderListener);

		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		views.add(image4);
		setPhotoClick(views);
		return view;
	}

	private LinearLayout getFourPor() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_four_por, null);
		// The multiply runs before the divide so the fraction is not lost. For example, 1080 * 57
		// * 140 / 10000 = 861.
		int height = mScreenWidth * 57 * 140 / 10000;// 57*140/10000;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);

		ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_four_por_1);
		ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_four_por_2);
		ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_four_por_3);
		ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_four_por_4);
		
		String url1 = "" ;
		String url2 = "" ;
		String url3 = "" ;
		String url4 = "" ;
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= 4){
			TrendsThumbnailBeanItem item1 = list.get(0);
			if(item1 != null){
				url1 = thumbnail.getRoot() + item1.getThumb();
			}
			TrendsThumbnailBeanItem item2 = list.get(1);
			if(item2 != null){
				url2 = thumbnail.getRoot() + item2.getThumb();
			}
			TrendsThumbnailBeanItem item3 = list.get(2);
			if(item3 != null){
				url3 = thumbnail.getRoot() + item3.getThumb();
			}
			TrendsThumbnailBeanItem item4 = list.get(3);
			if(item4 != null){
				url4 = thumbnail.getRoot() + item4.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4, config, toonImageLoaderListener);

		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		views.add(image4);
		setPhotoClick(views);
		return view;
	}

	private LinearLayout getFiveHor() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_five_hor, null);
		// Two rows of half-width cells at 80 percent, plus one gap. At width 1080 and gap 9: (1071
		// / 2) = 535, then 428, doubled to 856, plus 9 gives 865.
		int height = mSpace + (mScreenWidth - mSpace) / 2 * 80 / 100 * 2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);

		ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_1);
		ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_2);
		ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_3);
		ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_4);
		ImageView image5 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_5);

		String url1 = "" ;
		String url2 = "" ;
		String url3 = "" ;
		String url4 = "" ;
		String url5 = "" ;
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= 5){
			TrendsThumbnailBeanItem item1 = list.get(0);
			if(item1 != null){
				url1 = thumbnail.getRoot() + item1.getThumb();
			}
			TrendsThumbnailBeanItem item2 = list.get(1);
			if(item2 != null){
				url2 = thumbnail.getRoot() + item2.getThumb();
			}
			TrendsThumbnailBeanItem item3 = list.get(2);
			if(item3 != null){
				url3 = thumbnail.getRoot() + item3.getThumb();
			}
			TrendsThumbnailBeanItem item4 = list.get(3);
			if(item4 != null){
				url4 = thumbnail.getRoot() + item4.getThumb();
			}
			TrendsThumbnailBeanItem item5 = list.get(4);
			if(item5 != null){
				url5 = thumbnail.getRoot() + item5.getThumb();
			}
		}

		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url5), image5, config, toonImageLoaderListener);

		TextView numView = (TextView) view.findViewById(R.id.multiphoto_five_hor_num);
		// The overlay is driven by getTotal, not by the list size. Reading index 4 here needs
		// getList() to hold at least five entries.
		if(thumbnail.getTotal() > 5){
			numView.setVisibility(View.VISIBLE);
			numView.setText(thumbnail .getTotal()+ "+");
			mPicIndex = 4;//当前的点击下标
			setNumViewClick(numView,mPicIndex,thumbnail.getList().get(mPicIndex),thumbnail);//+数字的点击事件只加在第五个上面
		}else {
			numView.setVisibility(View.GONE);
		}

		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		views.add(image4);
		views.add(image5);
		setPhotoClick(views);
		return view;
	}

	private LinearLayout getFivePor() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_five_por, null);
		// A row of half-width cells at 107 percent, a gap, and a row of third-width cells at 105
		// percent. At width 1080 and gap 9: 572 + 9 + 371 = 952.
		int height = (mScreenWidth - mSpace) / 2 * 107 / 100 + mSpace + (mScreenWidth - mSpace * 2) / 3 * 105 / 100;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);

		ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_five_por_1);
		ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_five_por_2);
		ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_five_por_3);
		ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_five_por_4);
		ImageView image5 = (ImageView) view.findViewById(R.id.multiphoto_five_por_5);

		String url1 = "" ;
		String url2 = "" ;
		String url3 = "" ;
		String url4 = "" ;
		String url5 = "" ;
		
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= 5){
			TrendsThumbnailBeanItem item1 = list.get(0);
			if(item1 != null){
				url1 = thumbnail.getRoot() + item1.getThumb();
			}
			TrendsThumbnailBeanItem item2 = list.get(1);
			if(item2 != null){
				url2 = thumbnail.getRoot() + item2.getThumb();
			}
			TrendsThumbnailBeanItem item3 = list.get(2);
			if(item3 != null){
				url3 = thumbnail.getRoot() + item3.getThumb();
			}
			TrendsThumbnailBeanItem item4 = list.get(3);
			if(item4 != null){
				url4 = thumbnail.getRoot() + item4.getThumb();
			}
			TrendsThumbnailBeanItem item5 = list.get(4);
			if(item5 != null){
				url5 = thumbnail.getRoot() + item5.getThumb();
			}
		}

		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4, config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url5), image5, config, toonImageLoaderListener);

		TextView numView = (TextView) view.findViewById(R.id.multiphoto_five_por_num);
		if(thumbnail.getTotal() > 5){
			numView.setVisibility(View.VISIBLE);
			numView.setText(thumbnail .getTotal()+ "+");
			mPicIndex = 4;//当前的点击下标
			setNumViewClick(numView,mPicIndex,thumbnail.getList().get(mPicIndex),thumbnail);//+数字的点击事件只加在第五个上面
		}else {
			numView.setVisibility(View.GONE);
		}

		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		views.add(image4);
		views.add(image5);
		setPhotoClick(views);
		return view;
	}

	/**+数字的点击事件*/
	private void setNumViewClick(View numView,final int index, final TrendsThumbnailBeanItem item,final Serializable serializable){
		// The index and item are fixed when the listener is attached, not looked up at tap time.
		// The bean goes to the callback as the Serializable.
		if (pictureClickBack != null){
			numView.setOnClickListener(new OnClickListenerThrottle() {
				@Override
				public void onClickBack(View v) {
					pictureClickBack.clickPictureNum(index,item,serializable);
				}
			});
		}
	}

	/**
	 * 给图片设置点击事件
	 * @param views
	 */
	private void setPhotoClick(List<ImageView> views){
		// For each view at position i, both the long press and the tap report i. The list item is
		// fetched from thumbnail.getList() when the event fires.
		if (pictureClickBack != null){
			if(views.size() >0){
				for(int i=0 ; i<views.size(); i++){
					final int index = i;
					views.get(i).setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							pictureClickBack.longClick(index,thumbnail.getList().get(index),thumbnail);
							// Returning true consumes the long press, so Android does not also
							// deliver a tap for it.
							return true;
						}
					});
					views.get(i).setOnClickListener(new OnClickListenerThrottle() {
						@Override
						public void onClickBack(View v) {
							pictureClickBack.click(index,thumbnail.getList().get(index),thumbnail);
						}
					});
				}
			}
		}
	}

	/**
	 * 按比例缩放图片
	 * @param bgimage 原图
	 * @return 新的bitmap
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		// The two axes are scaled independently, so a target with a different aspect ratio
		// distorts the image instead of cropping it.
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// createBitmap with the matrix and filtering enabled gives about newWidth by newHeight
		// pixels. For example, 3000x1000 to 1080x360 scales both axes by 0.36.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}
}
