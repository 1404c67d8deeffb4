/*
 * Feeds a grid of one album's images: each cell is a 100dp square thumbnail with a 30dp selection
 * mark in its top-right corner. Thumbnails are requested from a BitmapCache with a callback, and
 * each thumbnail view is tagged with its image path so the callback only paints a bitmap whose
 * path still matches the view. Selection state lives in a LinkedHashMap keyed by position that the
 * caller passes in and keeps; getView only reads it to show or hide the mark. As in the catalogue
 * adapter, createItemView parks the new child views in fields that getView reads right after.
 */
package com.syvero.toon.mwap.activity.natives.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.mwap.R;
import com.syvero.toon.mwap.utils.TNBDpPxUtils;
import com.syvero.toon.mwap.utils.natives.album.BitmapCache;
import com.syvero.toon.mwap.utils.natives.album.TNBImageItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TNBAlbumInfoAdapter extends BaseAdapter {

	private Activity context;
	private List<TNBImageItem> itemList;
	private ImageView thumbnailImageView;
	private ImageView selectImage;
	/**
	 * Held by reference, not copied, so positions the caller adds or removes show up at the next
	 * getView for that cell.
	 */
	private LinkedHashMap<Integer, ImageView> selectedImageView;
	/**
	 * First thumbnail view bound for each position, keyed by the position as a string.
	 */
	private Map<String, ImageView> allImageView;
	/**
	 * One false entry per item, keyed "0", "1" and so on; the constructor checks the parameter, so
	 * a null list leaves this map empty.
	 */
	private Map<String, Boolean> booleanMap;
	private BitmapCache bitmapCache;

	// 初始化数据源
	public TNBAlbumInfoAdapter(Activity context, List<TNBImageItem> itemList, LinkedHashMap<Integer, ImageView> selectedImageView) {
		this.context = context;
		if(itemList==null){
			this.itemList = new ArrayList<TNBImageItem>();
		}else{
			this.itemList = itemList;
		}
		this.selectedImageView = selectedImageView;
		//存放所有的图片
		this.allImageView = new HashMap<String, ImageView>();
		//存放所有的标志
		this.booleanMap = new HashMap<String, Boolean>();
		if(itemList!=null){
			int count = itemList.size();
			for (int i = 0; i < count; i++) {
				booleanMap.put(String.valueOf(i), false);
			}
		}
		//创建缓存图片对象
		this.bitmapCache = new BitmapCache();
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumInfoHolder holder = null;
		View view = convertView;

		if (view == null) {
			holder = new AlbumInfoHolder();
			view = this.createItemView(context);
			// createItemView刚创建的控件保存到holder中
			holder.thumbnailHolderImageView = thumbnailImageView;
			holder.selectedHolderImageView = selectImage;
			view.setTag(holder);
		} else {
			holder = (AlbumInfoHolder) view.getTag();
		}
		
		//添加所有的图片
		if(allImageView.get(String.valueOf(position)) == null){
			allImageView.put(String.valueOf(position), holder.thumbnailHolderImageView);
		}
		
		//设置图片地址作为tag
		TNBImageItem item = (TNBImageItem) getItem(position);
		// Must come before displayBmp: the callback compares its first param with this tag, so a
		// recycled view whose tag has moved to another path ignores a late bitmap for the old one.
		holder.thumbnailHolderImageView.setTag(item.imagePath);
		
		//异步加载图片
		this.bitmapCache.displayBmp(position, holder.thumbnailHolderImageView, item.thumbnailPath, item.imagePath, callback);

		// 已选中的图片显示选择标志
		holder.selectedHolderImageView.setVisibility(selectedImageView
				.containsKey(Integer.valueOf(position)) ? View.VISIBLE
				: View.GONE);
		return view;
	}
	
	/**
	 * 创建相册列表item显示布局
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	private View createItemView(Activity context) {
		RelativeLayout view = new RelativeLayout(context);
		//item布局
		AbsListView.LayoutParams viewParams= new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT);
		// Cell and thumbnail share one 100dp size; pxTmp is then reused for the 30dp mark.
		int pxTmp = TNBDpPxUtils.dp2px(context, 100);
		viewParams.width = pxTmp;
		viewParams.height = pxTmp;
		view.setLayoutParams(viewParams);
		//缩略图
		thumbnailImageView = new ImageView(context);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageParams.width = pxTmp; 
		imageParams.height = pxTmp; 
		thumbnailImageView.setLayoutParams(imageParams);
		view.addView(thumbnailImageView);
		//选中标志
		selectImage = new ImageView(context);
		RelativeLayout.LayoutParams selectParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pxTmp = TNBDpPxUtils.dp2px(context, 30);
		selectParams.width = pxTmp;
		selectParams.height = pxTmp;
		// Right alignment with no vertical rule places the mark in the top-right corner.
		selectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selectImage.setLayoutParams(selectParams);
		InputStream inputStream = null;
		try{
			//图片
			inputStream = this.getClass().getResourceAsStream("/com/syvero/toon/hybrid/mwap/activity/natives/adapter/selected.png");
			BitmapDrawable drawable = new BitmapDrawable(inputStream);
			selectImage.setBackgroundDrawable(drawable);
			selectImage.setId(R.id.select_image);
			selectImage.setVisibility(View.GONE);
			view.addView(selectImage);
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			// The stream is closed whether decoding succeeded or failed.
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return view;
	}

	/*
	 * view缓存类
	 */
	static class AlbumInfoHolder {
		// 相册列表中的缩略图
		ImageView thumbnailHolderImageView;
		// 选择标志
		ImageView selectedHolderImageView;
	}
	
	/**
	 * Paints only when view and bitmap are non-null and params[0] equals the view's current tag;
	 * for example tag "a.jpg" with params[0] "b.jpg" leaves the view untouched.
	 */
	private BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};
}
