/*
 * Builds a tabbed screen. onCreateContentView inflates the layout, lets the subclass fill mTabs
 * through onPrepareTabSpecs, adds one equal-width view per TabSpec to the tab strip, and binds a
 * ViewPager whose adapter pulls each page's fragment from the same TabSpec list. A tab click goes
 * through TabSpec.onClick to the pager. The pager's onPageSelected call then moves the selected
 * state from the previous tab to the new one, and currentTabIndex tracks it. Each TabSpec creates
 * its fragment and tab view lazily and keeps them, so the list position, the pager position and
 * TabSpec.mIndex must agree.
 */
package com.syvero.doorguard.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.common.DgOnTabClickListener;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public abstract class DgBaseTabFragmentActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener, DgOnTabClickListener {

    private LinearLayout mTabContainer = null;

    private ViewPager mViewPager = null;

    /**
     * Lets an empty-state view replace the tabs and pager; see showEmptyView and hideEmptyView.
     */
    private CustomEmptyViewHolder emptyViewHolder = null;

    // Tab fragments
    private FragmentPagerAdapter mPagerAdapter = null;

    /**
     * Position of the page last reported by onPageSelected. It starts at 0 and is read by
     * onPageSelected to clear the old tab, and by getCurrentFragment.
     */
    private int currentTabIndex = 0;

    /**
     * Header with a title supplied by the subclass and a back button whose click is routed to
     * onBackClick.
     */
    @Override
    public Header onCreateHeader(RelativeLayout rl) {
        Header.Builder builder = new Header.Builder(this.getApplicationContext(), rl);
        setHeaderTitle(builder);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        return builder.build();
    }

    public abstract void onBackClick();

    public abstract void setHeaderTitle(Header.Builder builder);

    /**
     * Filled by the subclass in onPrepareTabSpecs. A TabSpec's position in this list is both its
     * place in the strip and its pager page, so its index should equal that position.
     */
    protected List<TabSpec> mTabs = new ArrayList<>();

    /**
     * Called once from onCreateContentView, before any tab view or the adapter exists; the
     * subclass adds its TabSpecs to the given list.
     */
    protected abstract void onPrepareTabSpecs(List<TabSpec> tabSpecs);

    /**
     * Returning null makes TabSpec.getTabView inflate the default tab layout with a label and a
     * theme colour selector; a non-null view is used as is and only gets the click listener.
     */
    protected abstract View getCustomTabView(int index);

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    @Override
    public View onCreateContentView() {
        View generalView = LayoutInflater.from(this).inflate(R.layout.dg_give_out_history, null);
        mTabContainer = (LinearLayout) generalView.findViewById(R.id.tab_container);
        mViewPager = (ViewPager) generalView.findViewById(R.id.vp_fragment_container);
        emptyViewHolder = new CustomEmptyViewHolder(generalView);
        // Order matters here: the tabs must be in mTabs before setTabsView and setViewPager read
        // the list.
        onPrepareTabSpecs(mTabs);
        initEmptyView(emptyViewHolder);
        setTabsView();
        setViewPager();
        return generalView;
    }

    protected void initEmptyView(CustomEmptyViewHolder emptyViewHolder) {

    }

    private void setViewPager() {
        // Keeping as many offscreen pages as there are tabs keeps every fragment alive. With 3
        // tabs the limit is 3, which is more than the 2 neighbours any page can have. ViewPager
        // treats a limit below 1 as 1, so an empty list still gets a valid limit.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mTabs);
        mViewPager.setAdapter(mPagerAdapter);
        // Registers this activity so that onPageSelected updates the tab selection on swipes as
        // well as on clicks.
        mViewPager.addOnPageChangeListener(this);
    }

    private void setTabsView() {
        // Clears the strip so it holds exactly the tabs in mTabs.
        mTabContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            // A width of 0 with weight 1 splits the strip evenly; for example, four tabs each get
            // a quarter of its width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            lp.gravity = Gravity.CENTER;
            mTabContainer.addView(mTabs.get(i).getTabView(), lp);
        }

    }

    /**
     * Hides the tabs and pager together so only the empty view remains. The holder shows something
     * only after its getEmptyView has bound the view.
     */
    protected void showEmptyView() {
        mTabContainer.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        emptyViewHolder.show();
    }

    protected void hideEmptyView() {
        mTabContainer.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        emptyViewHolder.hide();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Shadows the activity's mTabs, but the constructor assigns that same list, so both see
         * the same TabSpecs.
         */
        private List<TabSpec> mTabs = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<TabSpec> specs) {
            super(fm);
            this.mTabs = specs;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when the FragmentManager has no fragment
            // for that position. The TabSpec returns its cached instance and creates it on first
            // use.
            TabSpec tabInfo = mTabs.get(position);
            return tabInfo.getFragment();
        }

        @Override
        public int getCount() {
            return mTabs == null ? 0 : mTabs.size();
        }

        /**
         * 销毁一个已经存在的itemview.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // FragmentPagerAdapter's implementation detaches the fragment rather than removing it,
            // so the TabSpec's cached fragment stays usable.
            super.destroyItem(container, position, object);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears the tab that was selected before, then marks the new page's tab as selected.
        if (currentTabIndex != position && currentTabIndex < mTabs.size()) {
            // Skipped when the same page is reselected or when the stored index lies past the end
            // of the list.
            mTabs.get(currentTabIndex).setSelected(false);
        }
        setCurrentTabIndex(position);
        mTabs.get(position).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Ties one tab's label, fragment class and arguments to a page index, and acts as the click
     * listener of its own tab view.
     */
    public final class TabSpec implements View.OnClickListener {

        private int mTextResId = 0;
        private String text;
        private int mIndex;
        private BaseFragment mFragment = null;
        private Class<? extends BaseFragment> mFragmentClass;
        private Bundle mBundle = null;
        private View mView;
        private TextView iconTextView;
        private DgOnTabClickListener listener = null;

        public TabSpec(int resource, int index, Class<? extends BaseFragment> c, Bundle bundle) {
            this.mTextResId = resource;
            this.mFragmentClass = c;
            mIndex = index;
            mBundle = bundle;
        }

        public TabSpec(int index, Class<? extends BaseFragment> c, Bundle bundle) {
            this.mFragmentClass = c;
            mIndex = index;
            mBundle = bundle;
        }

        /**
         * 获取BaseFragment对象方式 要配合该类的构造方法使用
         *
         * @return 返回BaseFragment对象
         */
        public BaseFragment getFragment() {
            // Created once by reflection through the public no-argument constructor, with the
            // bundle as its arguments. If construction fails, the exception is printed and null is
            // returned, and the next call tries again; onClick checks for that null.
            if (mFragment == null) {
                try {
                    @SuppressWarnings("unchecked")
                    Constructor<?> constructor = mFragmentClass.getConstructor();
                    mFragment = (BaseFragment) constructor.newInstance();
                    mFragment.setArguments(mBundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mFragment;
        }

        public String getText() {
            return text;
        }

        public int getmTextResId() {
            return mTextResId;
        }

        public void setmTextResId(int mTextResId) {
            this.mTextResId = mTextResId;
        }

        public int getIndex() {
            return mIndex;
        }

        public View getTabView() {
            // Built once and reused by later calls, so setText must come before the first call to
            // affect the label.
            if (mView == null) {
                View customView = getCustomTabView(this.getIndex());
                if (customView == null) {
                    mView = View.inflate(getApplicationContext(), com.syvero.common.R.layout.home_tab_layout, null);
                    iconTextView = (TextView) mView.findViewById(com.syvero.common.R.id.main_tab_text);
                    iconTextView.setText(mTextResId);
                    // A non-empty string from setText overrides the label taken from mTextResId.
                    if (!TextUtils.isEmpty(text)) {
                        iconTextView.setText(text);
                    }
                    // A colour selector, so the label colour follows the selected state that
                    // setSelected puts on the view.
                    iconTextView.setTextColor(ThemeUtil.getTabTextSelector());
                } else {
                    mView = customView;
                }
                mView.setOnClickListener(this);
            }
            return mView;
        }

        public TextView getIconTextView() {
            return iconTextView;
        }

        public void setIconTextView(TextView iconTextView) {
            this.iconTextView = iconTextView;
        }

        public void setSelected(boolean selected) {
            // Does nothing before the tab view exists, and then the listener is not notified
            // either.
            if (mView != null) {
                mView.setSelected(selected);
                if (getListener() != null) {
                    getListener().onTabSelect(mView, selected);
                }
            }
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setIndicator(final boolean hasIndicator) {
            // Posted to the UI thread so it can be called from any thread. getTabView makes sure
            // mView exists, and the view must contain the indicator id. The corner badge is hidden
            // whenever it is present.
            DgBaseTabFragmentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getTabView();
                    View blueDot = mView.findViewById(com.syvero.common.R.id.main_tab_indicator);
                    TextView tvCorner = (TextView) mView.findViewById(com.syvero.common.R.id.main_tab_corner);
                    if (null != tvCorner) {
                        tvCorner.setVisibility(View.GONE);
                    }
                    blueDot.setVisibility(hasIndicator ? View.VISIBLE : View.GONE);

                }
            });
        }


        @Override
        public void onClick(View v) {
            if (mViewPager != null) {
                // Jumps without animation. If the page changes, the pager calls onPageSelected,
                // which moves the selection highlight.
                mViewPager.setCurrentItem(getIndex(), false);
                // The fragment hears about every click, including a click on the tab already
                // showing.
                BaseFragment fragment = getFragment();
                if (null != fragment) {
                    fragment.onTabClick();
                }
            }
            if (getListener() != null) {
                getListener().onTabClick(getIndex());
            }
        }

        public DgOnTabClickListener getListener() {
            return listener;
        }

        public void setListener(DgOnTabClickListener listener) {
            this.listener = listener;
        }
    }

    protected BaseFragment getCurrentFragment() {
        // Indexes by currentTabIndex, so with an empty tab list get(0) throws
        // IndexOutOfBoundsException.
        return mTabs == null ? null : mTabs.get(currentTabIndex).getFragment();
    }
}
