/*
 * Feeds a list view of photo albums: each row shows a bucket's thumbnail above its name and image
 * count, with the row built in code. setPhotoList swaps in the bucket list and a progress dialog,
 * and getView both binds rows and dismisses that dialog once a chosen row has been bound.
 * createItemView leaves its two new child views in instance fields, which getView copies into a
 * holder straight after, so the two calls must stay paired. Thumbnails are cached in a map keyed
 * by row position.
 */
package com.syvero.toon.mwap.activity.natives.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.mwap.utils.TNBDpPxUtils;
import com.syvero.toon.mwap.utils.natives.album.TNBImageBucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TNBAlbumCatalogueAdapter extends BaseAdapter {

	private Activity context;
	private List<TNBImageBucket> bucketList;
	/**
	 * Scratch slots written by createItemView and read by the very next lines of getView; they
	 * only ever point at the most recently built row.
	 */
	private ImageView thumbnailImageView;
	private TextView nameTextView;
	/**
	 * Bitmaps already fetched, keyed by position as a string such as "3"; filled lazily in
	 * getView.
	 */
	private Map<String, Bitmap> cache;
	private ProgressDialog dialog;
	/**
	 * Row count at which the dialog-closing rule switches: with 11 or more rows the dialog closes
	 * when row 10 is bound.
	 */
	private static final int MIDDLE_NUMBER = 11;

	public TNBAlbumCatalogueAdapter(Activity context) {
		this.context = context;
		this.bucketList = new ArrayList<TNBImageBucket>();
		this.cache = new HashMap<String, Bitmap>();
	}

	// 初始化数据源
	public void setPhotoList(List<TNBImageBucket> bucketList,ProgressDialog dialog) {
		// A null list becomes empty so getCount and getItem never see null.
		if (bucketList == null) {
			this.bucketList = new ArrayList<TNBImageBucket>();
		} else {
			this.bucketList = bucketList;
		}
		this.dialog = dialog;
		this.notifyDataSetChanged();
		
		// With no rows getView never runs, so the dialog is closed here; nulling it keeps any
		// later check from dismissing it twice.
		if(this.bucketList.size() == 0 && this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}

	public int getCount() {
		return bucketList.size();
	}

	public Object getItem(int position) {
		return bucketList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumCatalogueHolder holder = null;
		View view = convertView;

		// Only a freshly built row gets a new holder; a recycled convertView already carries one
		// from setTag.
		if (view == null) {
			holder = new AlbumCatalogueHolder();
			view = this.createItemView(context);
			// createItemView刚创建的控件保存到holder中
			holder.albumName = nameTextView;
			holder.thumbnail = thumbnailImageView;
			view.setTag(holder);
		} else {
			holder = (AlbumCatalogueHolder) view.getTag();
		}

		TNBImageBucket bucket = (TNBImageBucket) getItem(position);
		if (bucket != null) {

			// For example, name Camera with count 12 shows "Camera" with "(12)" on the next line.
			holder.albumName.setText(bucket.bucketName + "\r\n(" + bucket.count
					+ ")");
			// 显示出在文件夹的名字的和这个文件夹中一共有多少张图片。

			if (bucket.imageList != null && bucket.imageList.size() > 0) {
				String key = String.valueOf(position);
				Bitmap bm = cache.get(key);// 从cache中取已加载过的图片，将position作为键
				// Only the first bind of a position calls getBucketImage; later binds reuse the
				// stored bitmap. When a bucket has no images the thumbnail is not set.
				if (bm == null) {
					bm = bucket.getBucketImage(context);
					cache.put(String.valueOf(position), bm);// 把获取到的图片放到cache中
				}
				holder.thumbnail.setImageBitmap(bm);
			}
		}
		
		//关闭提示框
		if(this.getCount() >= MIDDLE_NUMBER && position == 10 && this.dialog != null){
			this.dialog.dismiss();
			this.dialog = null;
		}
		
		//对于图片少的判断,这里是选择那一个位置
		if(this.getCount() < MIDDLE_NUMBER && position == this.getCount()/2 && this.dialog != null){
			this.dialog.dismiss();
			this.dialog = null;
		}
		return view;
	}
	
	/**
	 * 创建相册列表item显示布局
	 * @param context
	 * @return
	 */
	private View createItemView(Activity context) {
		// Vertical column: a 100dp square thumbnail over a 100dp-wide name centred beneath it.
		LinearLayout view = new LinearLayout(context);
		//item布局
		AbsListView.LayoutParams viewParams= new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(viewParams);
		view.setOrientation(LinearLayout.VERTICAL);
		//缩略图
		thumbnailImageView = new ImageView(context);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Converted once and reused for both children so the text width matches the image width.
		int pxTmp = TNBDpPxUtils.dp2px(context, 100);
		imageParams.width = pxTmp; 
		imageParams.height = pxTmp; 
		thumbnailImageView.setLayoutParams(imageParams);
		view.addView(thumbnailImageView);
		//索引文件名称
		nameTextView = new TextView(context);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nameParams.width = pxTmp;
		nameTextView.setLayoutParams(nameParams);
		nameTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		view.addView(nameTextView);
		return view;
	}

	/*
	 * view缓存类
	 */
	static class AlbumCatalogueHolder {
		TextView albumName;
		ImageView thumbnail;

	}
}
