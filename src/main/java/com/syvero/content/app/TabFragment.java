/*
 * Shows a row of clickable tabs and switches between child fragments, one per tab, inside
 * R.id.fragment_container. A subclass supplies a TabAdapter through createTabAdapter, and onCreate
 * registers an observer on it. onViewCreated then builds one tab view per adapter position and
 * selects position 0. Selecting a tab adds or shows the fragment tagged with that position, hides
 * the previous one and reports the choice back through the adapter's observable. The adapter's
 * notifyDataSetChanged makes this fragment remove all tab views and fragments and build them
 * again, while appendTab and removeLastTab grow or shrink the row at its end.
 */
package com.syvero.content.app;

import android.database.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.trends.R;
import com.syvero.trends.module.TrendsTabProvider;
import com.syvero.trends.view.InformationFragment;

public class TabFragment extends AppFragment {

    /**
     * Supplies the count, tab views and fragments by position. Its final notify methods go through
     * a private observable to each registered TabObserver, which calls back into the matching
     * abstract method with the tab view at that position.
     */
    public static abstract class TabAdapter {

        private final AdapterTabObservable mObservable = new AdapterTabObservable();

        public void registerTabObservable(TabObserver observer) {
            mObservable.registerObserver(observer);
        }

        public void unregisterTabObservable(TabObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        //设置feedId
        public abstract void setFeedId(String feedId);

        public abstract int getCount();

        public abstract Fragment getFragment(int position);

        public abstract View createTabView(ViewGroup parent, int position);

        public abstract void onTabChanged(View tab, int position);

        public abstract void onNotifyUnReaderNumber(View tab, int position);

        public abstract void onTabSelected(int position, boolean reselect, View tab);


        public abstract void addTab(TrendsTabProvider trendsTabProvider);

        public abstract void removeTab(TrendsTabProvider trendsTabProvider);

        public abstract void cleanTab();

        public final void notifyTabChanged(int position) {
            mObservable.notifyTabChanged(position);
        }

        public final void notifyUnNumber(int position) {
            mObservable.notifyUnReaderNumber(position);
        }

        public final void notifyTabSelected(int position, boolean reselect) {
            mObservable.notifyTabSelected(position, reselect);
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyDataSetChanged();
        }

        public abstract void updateUnReadNumber();
    }

    /**
     * Implemented here by mTabObserver; AdapterTabObservable calls each method on every registered
     * observer.
     */
    public interface TabObserver {

        void onTabChanged(int position);
        void onTabSelected(int position, boolean reselect);
        void onDataSetChanged();
        void onNotifyUnReaderNumber(int position);
    }

    /**
     * Fragments are found again by this prefix plus the position, e.g. position 2 gives
     * "_TagFragment_#2", which lets showFragment reuse a fragment the FragmentManager already
     * holds.
     */
    private static final String TAB_FRAGMENT_TAG_PREFIX = "_TagFragment_#";
    /**
     * Zero width with weight 1 gives every tab an equal share of the container's width.
     */
    private static final int DEFAULT_WEIGHT = 1;
    private static final int ZERO_WIDTH = 0;
    /**
     * -1 means no tab is selected; makeFragmentTag(-1) matches no fragment, so showFragment hides
     * nothing in that case.
     */
    private static final int DEFAULT_TAB_POSITION = -1;

    protected TabAdapter mTabAdapter;
    /**
     * Index of the shown tab. selectTab updates it only after showFragment and onTabViewSelected,
     * because both still need the old value.
     */
    private int mPosition = DEFAULT_TAB_POSITION;
    /**
     * Set by setupTabs; stays null until the view has been built.
     */
    private ViewGroup mTabContainers;

    /**
     * Turns adapter notifications into adapter calls that carry the tab's view. getChildAt returns
     * null for a position outside the container, and that null is passed on.
     */
    private final TabObserver mTabObserver = new TabObserver() {
        @Override
        public void onTabChanged(int position) {
            if (mTabAdapter != null && mTabContainers != null) {
                mTabAdapter.onTabChanged(mTabContainers.getChildAt(position), position);
            }
        }

        @Override
        public void onTabSelected(int position, boolean reselect) {
            if (mTabAdapter != null && mTabContainers != null) {
                mTabAdapter.onTabSelected(position, reselect, mTabContainers.getChildAt(position));
            }
        }

        @Override
        public void onDataSetChanged() {
            // A data change while the fragment has no view is ignored; onViewCreated later builds
            // the tabs from the adapter's current count.
            View view = getView();
            if (view != null) {
                // Clearing first removes the old tab views and their fragments, so setupTabs
                // starts from an empty container.
                clearTabs(view);
                setupTabs(view);
            }
        }

        @Override
        public void onNotifyUnReaderNumber(int position) {
            if (mTabAdapter != null && mTabContainers != null) {
                mTabAdapter.onNotifyUnReaderNumber(mTabContainers.getChildAt(position), position);
            }
        }

    };

    private final View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Positions come from the Integer tag set in setupTabs or appendTab; a view with any
            // other tag is ignored.
            Integer position = null;
            if (v.getTag() instanceof Integer) {
                position = (Integer) v.getTag();
            }
            if (position != null) {
                selectTab(position);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The adapter is created and observed before super.onCreate runs; a null adapter leaves
        // tab setup and selection doing nothing.
        mTabAdapter = createTabAdapter();
        if (mTabAdapter != null) {
            mTabAdapter.registerTabObservable(mTabObserver);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the adapter no longer calls back into this
        // fragment once it is destroyed.
        if (mTabAdapter != null) {
            mTabAdapter.unregisterTabObservable(mTabObserver);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the tabs only once the layout exists, since setupTabs needs R.id.container_tabs
        // from it.
        setupTabs(view);
    }

    public TabAdapter getTabAdapter() {
        return mTabAdapter;
    }

    private void setupTabs(View view) {
        if (view == null || mTabAdapter == null) {
            return;
        }
        // Requires the layout to contain R.id.container_tabs.
        ViewGroup tabContainers = (ViewGroup) view.findViewById(R.id.container_tabs);
        //清空Tab卡片位置
        mPosition = DEFAULT_TAB_POSITION;
        // mPosition was reset just above so that selectTab(0) below is not treated as a reselect
        // and really shows fragment 0.
        int count = mTabAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each tab is tagged with its index for mTabOnClickListener; a returned view that
            // already has a parent is not added again.
            View tab = mTabAdapter.createTabView(tabContainers, i);
            tab.setTag(i);
            tab.setOnClickListener(mTabOnClickListener);
            if (tab.getParent() == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ZERO_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT, DEFAULT_WEIGHT);
                lp.gravity = Gravity.CENTER;
                tab.setLayoutParams(lp);
                tabContainers.addView(tab);
            }
        }
        // With one tab or none the row is hidden; e.g. a count of 1 still shows fragment 0 but no
        // tab bar.
        tabContainers.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        mTabContainers = tabContainers;

        if (count > 0) {
            selectTab(0);
        }
    }

    private void clearTabs(View view) {
        if (view == null) {
            return;
        }
        ViewGroup tabContainers = (ViewGroup) view.findViewById(R.id.container_tabs);
        // The count is read before removeAllViews so that the fragments tagged 0 to count-1 can be
        // removed afterwards.
        int count = tabContainers.getChildCount();
        tabContainers.removeAllViews();
        removeFragments(count);
    }

    /**
     * 动态添加Tab卡片
     * @param tabProvider
     */
    protected void appendTab(TrendsTabProvider tabProvider) {
        // Works only after setupTabs has run. The new tab's index is the count before addTab, e.g.
        // with 2 tabs it becomes tab 2, and that index serves as its click tag and its fragment
        // tag suffix.
        if (mTabContainers == null) {
            return;
        }
        int position = mTabAdapter.getCount();
        mTabAdapter.addTab(tabProvider);
        View tab = mTabAdapter.createTabView(mTabContainers, position);
        if (tab!=null) {
            // An InformationFragment tab takes its label from R.string.trends_tab_information, so
            // the tab layout must contain R.id.trends_tab_text.
            TextView mTrendsTabText = (TextView) tab.findViewById(R.id.trends_tab_text);
            //资讯页设置Tab文字
            if(tabProvider instanceof InformationFragment){
                mTrendsTabText.setText(getString(R.string.trends_tab_information));
            }
            tab.setTag(position);
            tab.setOnClickListener(mTabOnClickListener);
            if (tab.getParent() == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ZERO_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT, DEFAULT_WEIGHT);

                lp.gravity = Gravity.CENTER;
                tab.setLayoutParams(lp);
                //添加Tab卡片
                mTabContainers.addView(tab);
            }
        }
        // The row becomes visible once a second tab exists.
        mTabContainers.setVisibility(mTabAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 移除动态添加的tab卡片
     * @param trendsTabProvider 动态删除的Tab卡片对应的Fragment
     */
    protected void removeLastTab(TrendsTabProvider trendsTabProvider) {
        //移除Tab
        removeLastTabView();
        //移除动态添加的Fragment
        FragmentManager fm = getChildFragmentManager();
        if (fm != null && mTabAdapter != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            // The last index is read before adapter.removeTab, so this fragment and the view
            // removed in removeLastTabView are both the last tab's; e.g. with 3 tabs both target
            // index 2.
            Fragment fragment = fm.findFragmentByTag(makeFragmentTag(mTabAdapter.getCount() - 1));
            if (fragment != null) {
                transaction.remove(fragment);
            }
            mTabAdapter.removeTab(trendsTabProvider);
            // If the removed tab was the selected one, selection falls back to none, so the next
            // selectTab shows a fragment instead of treating the call as a reselect.
            if (mPosition >= mTabAdapter.getCount()) {
                mPosition = DEFAULT_TAB_POSITION;
            }
            mTabContainers.setVisibility(mTabAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);

            // commitNow applies the removal before returning, so a following getFragment no longer
            // finds the fragment.
            transaction.commitNow();
        }
    }

    /**
     * 移除最后一个Tab卡片视图
     */
    private void removeLastTabView() {
        if (mTabContainers == null || mTabAdapter == null) {
            return;
        }
        // Runs before the adapter drops the tab, so count-1 still names the last tab; an
        // out-of-range index is ignored.
        int position = mTabAdapter.getCount() - 1;
        int childCount = mTabContainers.getChildCount();
        if (position >= 0 && position < childCount) {
            mTabContainers.removeViewAt(position);
        }
    }

    protected TabAdapter createTabAdapter() {
        // Subclasses override this; the default null turns tab handling off.
        return null;
    }

    /**
     * Tapping the shown tab only notifies the adapter with reselect true. Any other position swaps
     * fragments, moves the selected state, and then notifies with reselect false.
     */
    public final void selectTab(int position) {
        if (mTabAdapter == null) {
            return;
        }
        //如果上一次选中的Tab位置等于当前位置，刷新下Tab
        if (position == mPosition) {
            mTabAdapter.notifyTabSelected(position, true);
        } else {
            showFragment(position);
            onTabViewSelected(position);
            //刷新上一次位置
            mPosition = position;
            mTabAdapter.notifyTabSelected(position, false);
        }
    }

    public final int getTabPosition() {
        return mPosition;
    }

    @Nullable
    public final Fragment getFragment(int position) {
        FragmentManager fm = getChildFragmentManager();
        // Looks up by position tag only, so it returns null for a tab whose fragment was never
        // added.
        return fm.findFragmentByTag(makeFragmentTag(position));
    }

    private void showFragment(int position) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //防止重新创建，依靠FragmentManager进行管理重新构建时候的Tab
        Fragment f = getFragment(position);
        if (f == null && mTabAdapter != null) {
            f = mTabAdapter.getFragment(position);
            transaction.add(R.id.fragment_container, f, makeFragmentTag(position));
        } else {
            transaction.show(f);
        }

        // mPosition still holds the previous tab here; on the first selection it is -1 and nothing
        // is hidden.
        Fragment old = getFragment(mPosition);
        if (old != null) {
            transaction.hide(old);
        }
        // commit is asynchronous, unlike the commitNow calls used when removing fragments.
        transaction.commit();
    }

    private void removeFragments(int size) {
        if (size > 0) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            for (int i = 0; i < size; i++) {
                Fragment f = fm.findFragmentByTag(makeFragmentTag(i));
                if (f != null) {
                    fragmentTransaction.remove(f);
                }
            }
            // Runs synchronously so that setupTabs, called right after in onDataSetChanged, finds
            // no old fragments and asks the adapter for new ones.
            fragmentTransaction.commitNow();
        }
    }

    private void onTabViewSelected(int position) {
        if (mTabContainers != null) {
            View child = mTabContainers.getChildAt(position);
            if (child != null) {
                child.setSelected(true);
            }
            // Skips unselecting when there was no previous tab (-1).
            if (mPosition >= 0) {
                View tabChild = mTabContainers.getChildAt(mPosition);
                if (tabChild != null) {
                    tabChild.setSelected(false);
                }
            }
        }
    }

    private static String makeFragmentTag(int position) {
        return TAB_FRAGMENT_TAG_PREFIX + position;
    }

    /**
     * Built on the mObservers list of android.database.Observable, whose registerObserver rejects
     * null and duplicate observers. Each notify method calls the observers in list order and skips
     * null entries.
     */
    private static class AdapterTabObservable extends Observable<TabObserver> {
        private void notifyTabChanged(int position) {
            if (mObservers != null) {
                int count = mObservers.size();
                for (int i = 0; i < count; i++) {
                    TabObserver observer = mObservers.get(i);
                    if (observer != null) {
                        observer.onTabChanged(position);
                    }
                }
            }
        }

        private void notifyTabSelected(int position, boolean reselect) {
            if (mObservers != null) {
                int count = mObservers.size();
                for (int i = 0; i < count; i++) {
                    TabObserver observer = mObservers.get(i);
                    if (observer != null) {
                        observer.onTabSelected(position, reselect);
                    }
                }
            }
        }

        private void notifyDataSetChanged() {
            if (mObservers != null) {
                int count = mObservers.size();
                for (int i = 0; i < count; i++) {
                    TabObserver observer = mObservers.get(i);
                    if (observer != null) {
                        observer.onDataSetChanged();
                    }
                }
            }
        }

        private void notifyUnReaderNumber(int position) {
            if (mObservers != null) {
                int count = mObservers.size();
                for (int i = 0; i < count; i++) {
                    TabObserver observer = mObservers.get(i);
                    if (observer != null) {
                        observer.onNotifyUnReaderNumber(position);
                    }
                }
            }
        }
    }

}
