/*
 * A tabbed host activity: subclasses fill the TabSpec list in onPrepareTabSpecs, and each entry
 * pairs a bottom tab view with a BaseFragment class. onCreate lays the tab views into
 * tab_container and backs a ViewPager with an adapter that reads fragments lazily from that same
 * list. Tab clicks and page swipes both move the selection and the current index, and onNewIntent
 * can jump to the tab named by the tab_index extra. onResume and onPause push and pop the activity
 * in AppContextUtils, and the loading dialog goes either through ConfigControlUtil's loader or a
 * locally kept IssLoadingDialog.
 */
package com.syvero.toon.common.base;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.configserver.ConfigControlUtil;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFragmentActivity extends PermissionActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Single list behind the tab views, the pager adapter and the selection; it is filled once in
	 * initTabs and cleared and nulled in onDestroy.
	 */
	private ArrayList<TabSpec> mTabs = new ArrayList<TabSpec>();
	public static final String EXTRA_TAB_INDEX = "tab_index";

	/** viewpager */
	protected ViewPager mViewPager;

	/** viewpager的数据适配器 */
	private FragmentPagerAdapter mPagerAdapter;

	/**
	 * Set by tab clicks and onPageSelected; getCurrentFragment reads this index rather than
	 * mCurrentTabIndex.
	 */
	protected int mNextActiveIndex = 0;
	public int mCurrentTabIndex = 0;
	/**
	 * Read in onCreate after onPrepareTabSpecs has run, so a subclass can set it there or earlier.
	 */
	protected int mDefTabIndex = 0; //默认的tab位置

	/** 菜单布局 */
	public LinearLayout tabContainer;
	private Fragment lastFragment;
	private IssLoadingDialog issLoadingDialog;
	/**
	 * Cancelability used for the next show of the local dialog; cancelLoadingDialog resets it to
	 * true.
	 */
	private boolean cancelAble = true;

	/**
	 * Any value other than 20 makes getTabView size the icon to this many pixels square and add
	 * top padding; it must be set before the tab views are built.
	 */
	public int defaultIconHigh = 20;

	/**
	 * 需要申请的权限
	 */
	private String[] permissions = { android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE };

	/**
	 * 只请求一次权限
	 */
	private boolean hasRequest = false;

	/**
	 * 在tab菜单中添加图标和标题.
	 * 
 	 * @param specs
	 *            需要被填充的集合
	 */
	public abstract void onPrepareTabSpecs(ArrayList<TabSpec> specs);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(getContentLayoutResId());


		// Tabs must exist before the pager is set up, because the offscreen limit and the adapter
		// count both come from mTabs.size().
		initTabs();
		this.mViewPager = (ViewPager) findViewById(R.id.fragment_activity_pager);
		setCustomViewPagerMarginBottom();
		// A limit equal to the tab count keeps every tab's page alive instead of letting the pager
		// destroy distant ones.
		this.mViewPager.setOffscreenPageLimit(mTabs.size());
		this.mPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		this.mViewPager.setAdapter(mPagerAdapter);
		this.mViewPager.setOnPageChangeListener(this);

		int tabIndex = getIntent().getIntExtra(EXTRA_TAB_INDEX, mDefTabIndex);
		// An index past the last tab falls back to 0: with 5 tabs, tab_index 7 opens tab 0.
		if(tabIndex > mTabs.size() - 1){
			tabIndex = 0;
		}
		mCurrentTabIndex = tabIndex;
		mViewPager.setCurrentItem(mCurrentTabIndex);
		// TabSpec views start unselected, so the starting tab is marked here explicitly.
		mTabs.get(tabIndex).setSelected(true);
 

	}

	@LayoutRes
	protected int getContentLayoutResId() {
		return R.layout.activity_basefragment_layout;
	}

	public void setCustomViewPagerMarginBottom(){

	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
			// Without the extra, the pager stays on its current page.
			int tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, mViewPager.getCurrentItem()); //tab_index指定要显示的fragment位置(首页为0)
			if(tabIndex > mTabs.size() - 1){
				tabIndex = 0;
			}
			mCurrentTabIndex = tabIndex;
			mViewPager.setCurrentItem(mCurrentTabIndex);

			//先设置所有tab未选中，再设置当前的选中tab
			for (TabSpec spec: mTabs) {
				spec.setSelected(false);
			}
			mTabs.get(mCurrentTabIndex).setSelected(true);

			// The intent is forwarded to the chosen tab's fragment, which getFragment creates if
			// needed.
			mTabs.get(tabIndex).getFragment().onNewIntent(intent);

    	}
    }
 

	private void initTabs() {
		this.tabContainer = (LinearLayout)findViewById(R.id.tab_container);
		onPrepareTabSpecs(mTabs); //获取TabSpecs
		setTabsView(); //设置Tab View
	}

	protected void setTabsView() {
		int size = mTabs.size();
		// Width 0 with weight 1 makes the tabs share the container equally: with 4 tabs, each gets
		// a quarter.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.gravity = Gravity.CENTER;
		for (int i = 0; i < size; i++) {
			this.tabContainer.addView(mTabs.get(i).getTabView(), lp);
		}
	}

	/**
	 * 获取当前的Fragment
	 * 切换tab时返回对应的fragment
	 */
	protected BaseFragment getCurrentFragment() {
		// mTabs is null only after onDestroy; otherwise the fragment at mNextActiveIndex is
		// returned, created on demand.
		if (mTabs == null) {
			return null;
		} else {
			return mTabs.get(this.mNextActiveIndex).getFragment();
		}
	}
 

	public ArrayList<TabSpec> getTabs() {
		return mTabs;
	}
 
	@Override
	protected void onResume() {
		super.onResume();
		AppContextUtils.pushActivity(this);
		// SDK_INT above 22 means API 23 or later; hasRequest is never reset, so a missing
		// permission is asked for at most once per activity instance.
		if (Build.VERSION.SDK_INT > 22 && !PermissionsMgr.getInstance().hasAllPermissions(this,permissions) && !hasRequest) {
			requestPermissions(permissions);
			hasRequest = true;
		}
	}

	@Override
	public void onPermissionDenied(List<String> permission) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppContextUtils.popActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Tabs and adapter are dropped and the pager detached before super.onDestroy runs.
		mTabs.clear();
		this.mTabs = null;
		this.mPagerAdapter = null;
		this.mViewPager.setAdapter(null);
		this.mViewPager = null;
		super.onDestroy();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		for (TabSpec tab : this.mTabs) {
			// mFragment is read directly so that fragments not yet created are not instantiated
			// just to receive the hint.
			if (tab.mFragment != null)
				tab.mFragment.onUserLeaveHint();
		}
	}

	public class MainPagerAdapter extends FragmentPagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instance cached in the TabSpec, so the pager and tab clicks share one
			// fragment per tab.
			return mTabs.get(position).getFragment();
		}

		@Override
		public int getCount() {
			// Reports 0 once onDestroy has nulled the list.
			return mTabs == null ? 0 : mTabs.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}
 

	@Override
	public void onPageSelected(int position) {
		// The previous tab is deselected via the old mCurrentTabIndex before both indices move:
		// swiping from 0 to 2 unselects tab 0, selects tab 2 and sets both indices to 2.
		mTabs.get(this.mCurrentTabIndex).setSelected(false);
		mTabs.get(position).setSelected(true);
		this.mCurrentTabIndex = position;
		this.mNextActiveIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

    /**
     * 如果在本activity中想修改自定义这个activity所加载的tab的view，可以重写getCustomTabView来获取自定义的view
     * @param tabIndex tab的位置
     * @return 自定义的tab view，返回null时使用默认布局
     */
	protected View getCustomTabView(int tabIndex) {
		return null;
	}

	/**
	 * 底部tab的配置及其对应的fragment
	 */
	public final class TabSpec implements View.OnClickListener {
		private int mIconResId = 0;
		private Drawable mIconDrawable = null;
		private int mTextResId = 0;
		/**
		 * Must have a public no-argument constructor, since getFragment instantiates it by
		 * reflection.
		 */
		Class<? extends BaseFragment> mFragmentClass;
		BaseFragment mFragment;
		private int mIndex;
		private ImageView iconImageView; //tab点击后根据selector变化的图片
		private ImageView iconImageViewBg; //底部圆形背景
		private TextView iconTextView;
		View mView;
 		private String text;

		public TabSpec(int text, int icon, int index, Class<? extends BaseFragment> clazz) {
			this.mTextResId = text;
			this.mIconResId = icon;
			this.mFragmentClass = clazz;
			this.mIndex = index;
		}

		public TabSpec(int text, Drawable icon, int index, Class<? extends BaseFragment> clazz) {
			this.mTextResId = text;
			this.mIconDrawable = icon;
			this.mFragmentClass = clazz;
			this.mIndex = index;
		}

		public TabSpec(int index, Class<? extends BaseFragment> clazz) {
			this.mFragmentClass = clazz;
			this.mIndex = index;
		}

		public BaseFragment getFragment() {
			// On first use the fragment is built through its public no-argument constructor; if
			// that throws, the stack trace is printed, null is returned and the next call tries
			// again.
			if (this.mFragment == null) {
				try {
					Constructor<?> localConstructor = this.mFragmentClass
							.getConstructor();
					this.mFragment = ((BaseFragment) localConstructor.newInstance());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return this.mFragment;
		}

		public int getIndex() {
			return mIndex;
		}

		public View getTabView() {
			// The view is built once and cached; a view from getCustomTabView wins, and in that
			// case iconImageView and iconTextView stay unset unless their setters are called.
			if (this.mView == null) {
				final View view = BaseFragmentActivity.this.getCustomTabView(mIndex);
				if (view == null) {
					this.mView = View.inflate(getApplicationContext(), R.layout.home_tab_layout, null);
					iconImageView = (ImageView) mView.findViewById(R.id.main_tab_icon);
					iconTextView = (TextView) mView.findViewById(R.id.main_tab_text);
					if (BaseFragmentActivity.this.defaultIconHigh != 20){
						RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(defaultIconHigh,defaultIconHigh);
						mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						iconImageView.setLayoutParams(mLayoutParams);
						// The screen height threshold of 1500 pixels picks a top padding of
						// getViewHeight(50) rather than getViewHeight(35).
						if (ScreenUtil.heightPixels >= 1500){
							mView.setPadding(0, ScreenUtil.getViewHeight(50), 0, 0);
						}else {
							mView.setPadding(0, ScreenUtil.getViewHeight(35), 0, 0);
						}
					}
					// A non-zero icon resource takes precedence over the drawable.
					if (this.mIconResId != 0)
						this.iconImageView.setImageResource(this.mIconResId);
					else if (this.mIconDrawable != null)
						this.iconImageView.setImageDrawable(this.mIconDrawable);
					this.iconTextView.setText(this.mTextResId);
					// Text given through setText overrides the resource text, but only if it is
					// set before the view is built.
					if (!TextUtils.isEmpty(text)){
						this.iconTextView.setText(text);
					}

					//设置点击后的颜色

					iconTextView.setTextColor(ThemeUtil.getTabTextSelector());
				} else {
					this.mView = view;
				}

				this.mView.setOnClickListener(this);
			}
			// The background image is only present when set through setIconImageViewBg; it is
			// shown for index 2 and hidden for every other tab.
			if (iconImageViewBg !=null) {
				if (mIndex != 2){
					iconImageViewBg.setVisibility(View.GONE);
				}else {
					iconImageViewBg.setVisibility(View.VISIBLE);
				}
			}
			return this.mView;
		}

		public Drawable getIconDrawable() {
			return mIconDrawable;
		}

		public ImageView getIconImageView() {
			return iconImageView;
		}

		public TextView getIconTextView() {
			return iconTextView;
		}

		public void setIconTextView(TextView iconTextView) {
			this.iconTextView = iconTextView;
		}

		public void setIconImageView(ImageView iconImageView) {
			this.iconImageView = iconImageView;
		}

		public void setIconImageViewBg(ImageView iconImageViewBg) {
			this.iconImageViewBg = iconImageViewBg;
		}

		public void setSelected(boolean isSelected) {
 
			// Does nothing until getTabView has built the view.
			if (this.mView != null){
				this.mView.setSelected(isSelected);
			}
  		}

		public void setText(String text) {
			this.text = text;
		}

		/**
		 * 设置tab的indicator，同时隐藏角标.
		 *
		 * @param hasIndicator 是否显示indicator
		 */
		public void setIndicator(final boolean hasIndicator) {
			// Posted to the UI thread so it can be called from any thread; getTabView makes sure
			// mView exists first.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					getTabView();
					final View indicator = mView.findViewById(R.id.main_tab_indicator);
					TextView cornerTv = (TextView) mView.findViewById(R.id.main_tab_corner);

					if (cornerTv != null){
						cornerTv.setVisibility(View.GONE);
					}

					indicator.setVisibility(hasIndicator ? View.VISIBLE : View.GONE);

				}
			});
		}

		/**
		 * 将feedId传给tab对应的fragment
		 */
		public void setMsgToFeedId(String feedId,String cardFeedId) {
			getFragment().setMsgToFeedId(feedId, cardFeedId);
		}

		/**
		 * 设置tab角标(显示消息数量)，同时隐藏indicator
		 *
		 * @param num 消息数量
		 */
		public void setCornerNum(final long num) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					getTabView();
					final View indicator = mView.findViewById(R.id.main_tab_indicator);
					TextView cornerTv = (TextView) mView.findViewById(R.id.main_tab_corner);
					if (indicator != null){
						indicator.setVisibility(View.GONE);
					}
					cornerTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
 					// 1 to 99 shows the number at 10dip, above 99 shows "99+" at 8dip (150 gives
 					// "99+"), and 0 or less only hides the badge.
 					if  (0 < num && num <= 99){
						cornerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
						cornerTv.setText(num +"");
					}else if (num > 99){
						cornerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
						cornerTv.setText( "99+");
					}
				}
			});
		}

		/**
		 * 显示或隐藏tab的indicator，同时隐藏角标
		 *
		 * @param isShow 是否显示indicator
		 */
		public void showCornerNotice(boolean isShow) {
			// Unlike setIndicator and setCornerNum, this touches views on the calling thread, so
			// it must be called on the UI thread.
			getTabView();
			final View indicator = mView.findViewById(R.id.main_tab_indicator);
			final TextView cornerTv = (TextView) mView.findViewById(R.id.main_tab_corner);
			if (cornerTv != null){
				cornerTv.setVisibility(View.GONE);
 			}
			if (isShow) {
 				indicator.setVisibility(View.VISIBLE);
			} else {
  				indicator.setVisibility(View.GONE);
			}

		}

		public void onClick(View v) {
			if (BaseFragmentActivity.this.mViewPager != null){
				// The index is stored before the jump so getCurrentFragment below resolves to this
				// tab; the pager switches without animation.
				BaseFragmentActivity.this.mNextActiveIndex = mIndex;
				BaseFragmentActivity.this.mViewPager.setCurrentItem(mIndex, false);
				if (BaseFragmentActivity.this.mPagerAdapter != null) {
					BaseFragmentActivity.this.lastFragment = BaseFragmentActivity.this.mPagerAdapter.getItem(mIndex);
					// The fragment's onResume is called directly on each click, followed by
					// onTabClick on the same instance.
					BaseFragmentActivity.this.lastFragment.onResume();
				}

				BaseFragment mCurrentFragment = BaseFragmentActivity.this.getCurrentFragment();
				if (mCurrentFragment != null)
					mCurrentFragment.onTabClick();
			}
		}
 	}

	/**
	 * Both overrides leave the bundles untouched and do not call super.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	protected BaseFragment getFragument(int tabIndex) {
		// Returns null for any index at or beyond the tab count.
		if (mTabs.size() > tabIndex) {
			return mTabs.get(tabIndex).getFragment();
		} else {
			return null;
		}
	}


	public int getActivityContentLayoutRes(){
		return R.id.fl_main_activity;
	}

	public void showLoadingDialog(boolean cancel) {
		showLoadingDialog(cancel, null ,null);
	}

	public void showLoadingDialog(boolean cancel,String hint, Map<String,Object> extra){
		// When ConfigControlUtil's loading status is on, the configured loader handles the dialog
		// and the local dialog is not touched.
		if (ConfigControlUtil.getInstance().getLoadingStatus()) {
			if (ConfigControlUtil.getInstance().getConfigLoading(this) != null)
				ConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancel, hint, extra);

		}else {
			cancelAble = cancel;
			if (issLoadingDialog == null) {
				issLoadingDialog = new IssLoadingDialog(this);

				// FLAG_ALT_FOCUSABLE_IM is applied only when the dialog is first created and extra
				// holds that key; later calls with that key do not change the flag.
				if (extra != null){
					if(issLoadingDialog.getWindow() != null && extra.get("FLAG_ALT_FOCUSABLE_IM") != null){
						issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
								WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					}
				}
			} else {
				// An already showing dialog is dismissed first so it is shown again with the new
				// cancelability and hint.
				if(issLoadingDialog.isShowing()){
					issLoadingDialog.dismiss();
				}
			}

			issLoadingDialog.setCancelable(cancelAble);
			issLoadingDialog.show(hint);
		}
	}

	public void cancelLoadingDialog() {
		if (ConfigControlUtil.getInstance().getLoadingStatus()) {
			if (ConfigControlUtil.getInstance().getConfigLoading(this) != null)
				ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
		}else {
			// The local dialog is closed only if it exists and is showing, so calling this
			// repeatedly is harmless.
			cancelAble = true;
			if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
				issLoadingDialog.dismiss();
			}
		}
	}
	public int getCurrentTabIndex() {
		return mCurrentTabIndex;
	}

	public void hideTabContainer() {
		if (tabContainer != null) {
			tabContainer.setVisibility(View.GONE);
		}
	}
}
