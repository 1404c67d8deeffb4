/*
 * Base ViewPager adapter that recycles page views: destroyItem detaches a page and keeps its view
 * in a cache, and instantiateItem passes the oldest cached view, or null, to the subclass's
 * buildView before adding the result to the container. The page view itself is the key object
 * returned to the pager, which is why isViewFromObject compares by identity. getItem indexes the
 * list directly, so subclasses that report more pages than items must override it.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的基础适配器，该类不做任何关于缓存内容的适配
 */
public abstract class ForumDiscoveryBasicPagerAdapterView<T> extends PagerAdapter {

	protected List<T> mDataList;
	protected LayoutInflater mLayoutInflater;
	/**
	 * Detached page views waiting for reuse; views go in on destroyItem and come out first-in,
	 * first-out in instantiateItem.
	 */
	private final List<View> mCacheViews = new ArrayList<View>();
	public ForumDiscoveryBasicPagerAdapterView(Context context, List<T> dataList) {
		mDataList = dataList;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return (mDataList == null ? 0 : mDataList.size());
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		View v = ((View) object);
		view.removeView(v);
		
		//缓存项
		mCacheViews.add(v);
	}

	public T getItem(int position) {
		return (mDataList == null ? null : mDataList.get(position));
	}

	public abstract View buildView(ViewGroup view, View itemView, int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 获取缓存项
		View v = null;// 是否有可用ItemView
		if (mCacheViews.size() > 0) {
			v = mCacheViews.remove(0);
		}
		
		v  = buildView(container, v, position);//创建ItemView
		
		//真正添加的容器
		container.addView(v);
		return v;
	}
}
