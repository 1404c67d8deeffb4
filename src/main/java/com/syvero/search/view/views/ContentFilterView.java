/*
 * Builds a filter header for search results: a row of type tabs that an arrow opens and closes,
 * and a label showing the chosen type. setTabLayout stores a copy of the results, rebuilds one tab
 * per type string and selects the first tab. It then installs a listener that filters the stored
 * copy by the selected type and passes the result to the caller's callback. The arrow handler
 * keeps arrowRlClickFlag, the arrow's selected state and the tab row's visibility in step. Views
 * are bound in initXml before inflateContentHeaderView sets colors and the arrow handler, which
 * relies on that order.
 */
package com.syvero.search.view.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.search.R;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.model.GreatSearchModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ContentFilterView<T extends GsResultCommonBeanImpl> extends RelativeLayout{
	
	public Context mContext;
    public GreatSearchModel model;
    /**
     * Snapshot of the latest results; the listener filters this list, and for the "all" tab this
     * list itself is handed to the callback.
     */
    public List<GsResultCommonBeanImpl> copyList = new ArrayList<>();
    private TabLayout tabLayout;
    private RelativeLayout arrowRl;
    private TextView filterTypeTv;
    private TextView selectedTypeTv;
    private View contentHeader;
    private LinearLayout tabLayoutRl;
    private boolean arrowRlClickFlag;
    private List<String> contentTypes = new ArrayList<>();
    private TabLayout.OnTabSelectedListener tabSelectedListener;

	public ContentFilterView(Context context) {
		super(context);
		initDatas(context);
	}

	public ContentFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDatas(context);
   	 }
   	 
   public ContentFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDatas(context);
    }
   	 
   	private void initDatas(Context context) {
        mContext = context;
        model = new GreatSearchModel(mContext);
        initXml();
        inflateContentHeaderView();

   }

	/**
	 * 绘制内容筛选header view
	 */
	public View inflateContentHeaderView() {

		changeTabLayoutUI(); //改变tablayout的颜色

		arrowRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag; the arrow's selected state and the row's visibility
				// both follow it, so the row shows while the flag is true.
				arrowRlClickFlag = !arrowRlClickFlag;
				arrowRl.setSelected(arrowRlClickFlag);
				tabLayoutRl.setVisibility(arrowRlClickFlag ? View.VISIBLE : View.GONE);

			}
		});
		return contentHeader;

	}
   	 
   	private void initXml() {
		// Inflating with this as root attaches the layout and returns this view, so contentHeader
		// is this view and the lookups below search its children.
		contentHeader = View.inflate(mContext, R.layout.view_filter_content, this);
		filterTypeTv = (TextView) contentHeader.findViewById(R.id.filterType);
		arrowRl = (RelativeLayout) contentHeader.findViewById(R.id.arrowRl);
		selectedTypeTv = (TextView) contentHeader.findViewById(R.id.selectedType);
		tabLayout = (TabLayout) contentHeader.findViewById(R.id.tabLayout);
		tabLayoutRl = (LinearLayout) contentHeader.findViewById(R.id.tabLayoutRl);
	}

	public void changeTabLayoutUI(){
		int textNormalColor=ToonConfigs.getInstance().getColor("73_0_text_normal_color",R.color.c9);
		int textSelectColor=ToonConfigs.getInstance().getColor("65_0_button_text_color",R.color.c1);

		// Unselected tabs get the normal text color and the selected tab the button text color,
		// both read from ToonConfigs by key.
		tabLayout.setTabTextColors(textNormalColor, textSelectColor);
	}

	/**
	 *
	 * @param copyResultList 所有的检索到的结果
	 * @param filterType 16或者17
	 * @param callBack 回调
     */
	public void setTabLayout(final List<String> contentTypeList, final List<GsResultCommonBeanImpl> copyResultList, int filterType, final OnResultFiltedCallBack callBack) {
		// A null or empty type list leaves the current tabs, results and listener as they were.
		if (null == contentTypeList || contentTypeList.isEmpty()){
			return;
		}
		// Collapses an open tab row through the arrow's own click handler, so the flag and the
		// arrow's selected state change with it.
		if (tabLayoutRl.getVisibility() == View.VISIBLE){
			arrowRl.performClick();
		}
		// Copying into copyList means later changes to the caller's list do not change what the
		// tabs filter.
		copyList.clear();
		copyList.addAll(copyResultList);
		int size = contentTypeList.size();
		if (tabSelectedListener != null){
			tabLayout.removeOnTabSelectedListener(tabSelectedListener);
		}
		tabLayout.removeAllTabs();
		String enName;
		for (int i = 0; i < size; i++) {
			enName = contentTypeList.get(i);
			if (filterType == 16){
				// 16 labels the tab from cardFilterNameMap and 17 from contentNameMap, each looked
				// up by the type string; tab i stands for contentTypeList entry i, which the
				// listener relies on when it reads the tab position.
				tabLayout.addTab(tabLayout.newTab().setText(GreatSearchModel.cardFilterNameMap.get(enName)));
			}else if (filterType == 17){
				tabLayout.addTab(tabLayout.newTab().setText(GreatSearchModel.contentNameMap.get(enName)));
			}
		}

		setTabPadding();

		if (filterType == 16) {
			filterTypeTv.setText(getContext().getString(R.string.conetntFilter_type_card));
		} else if(filterType == 17){
			filterTypeTv.setText(getContext().getString(R.string.conetntFilter_type_content));
		}

		// Selecting tab 0 before the listener is added means no callback fires for the initial
		// selection. The listener from an earlier call was removed above, so the callback fires
		// once per selection.
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.getTabAt(0).select();
		tabSelectedListener = new TabLayout.OnTabSelectedListener() {
			@Override
            public void onTabSelected(TabLayout.Tab tab) {
				selectedTypeTv.setText(tab.getText());
				String enlishName = contentTypeList.get(tab.getPosition());
				List<GsResultCommonBeanImpl> filterList = new ArrayList<>();
				int resultSize = copyList.size();
				// Example: with types ["all","news"], the first tab passes every stored result and
				// the second keeps only items whose type is "news".
				if (TextUtils.equals(enlishName, "all")){
					callBack.onfiltedCallBack(copyList);
				}else {
					for (int i = 0; i < resultSize; i++) {
						GsResultCommonBeanImpl impl = copyList.get(i);
						// Only content results and feed items can match, compared on
						// getContentType and getContactType respectively; any other kind of result
						// is left out of a filtered list.
						if (impl instanceof GreatSearchKeyWordResult.ContentSearchResultBean){
							GreatSearchKeyWordResult.ContentSearchResultBean bean = (GreatSearchKeyWordResult.ContentSearchResultBean) impl;
							if (TextUtils.equals(enlishName, bean.getContentType())){
								filterList.add(bean);
							}
						}else if (impl instanceof GsTNPFeed){
							GsTNPFeed feed = (GsTNPFeed) impl;
							if (TextUtils.equals(enlishName, feed.getContactType())){
								filterList.add(feed);
							}
						}
					}
					callBack.onfiltedCallBack(filterList);
				}

			}

			@Override
            public void onTabUnselected(TabLayout.Tab tab) {

			}

			// Tapping the already selected tab does not filter again.
			@Override
            public void onTabReselected(TabLayout.Tab tab) {

			}
		};
		tabLayout.addOnTabSelectedListener(tabSelectedListener);
	}

	public void setTabPadding(){
		Class tablayout = tabLayout.getClass();
		try {
			// Reads TabLayout's private mTabStrip field, the LinearLayout holding the tab views;
			// if the field is absent the exception is printed and the tabs keep their default
			// layout.
			Field tabStrip = tablayout.getDeclaredField("mTabStrip");
			tabStrip.setAccessible(true);
			LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);
			for (int i = 0; i < ll_tab.getChildCount(); i++) {
				View child = ll_tab.getChildAt(i);
				child.setPadding(0, 0, 0,0);
				// Width 0 with weight 1 and no padding gives every tab an equal share of the row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				child.setLayoutParams(params);
				child.invalidate();
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public interface OnResultFiltedCallBack<T extends GsResultCommonBeanImpl> {

        void onfiltedCallBack(List<T> resultList);
	}

}
