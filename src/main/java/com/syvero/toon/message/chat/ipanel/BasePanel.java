/*
 * Hosts a horizontally paged set of views supplied by a subclass, with a row of indicator dots at
 * the bottom. obtainView builds the pager and dot row once, then setPageAdapter asks
 * buildGridViews for the pages, builds the dots unless the subclass defers them, and listens for
 * page changes. Two index pairs are kept: the pager's previous and selected positions, and the
 * previous and lit dot positions, which differ when a subclass shows dots for only part of the
 * pages. On each page change the lit dot moves one step in the swipe direction, or the whole dot
 * row is rebuilt when checkDotsChanged says so.
 */
package com.syvero.toon.message.chat.ipanel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.chat.customviews.WrapContentHeightViewPager;
import com.syvero.toon.message.chat.ipanel.interfaces.IPanel;
import com.syvero.toon.message.chat.ipanel.interfaces.OnPanelItemClickListener;
import com.solvotec.im.R;

import java.util.List;

/**
 * panel基类
 */
public abstract class BasePanel extends RelativeLayout implements IPanel, ViewPager.OnPageChangeListener {
    private WrapContentHeightViewPager mContentHeightViewPager;
    private List<View> mPages;
    private LinearLayout mDotsParentView;

    /**
     * Positions in mDotsParentView of the previously lit dot and the lit dot.
     */
    private int mRealPreIndex;
    private int mRealSelectedIndex;
    //ViewPager上一次和当前选中的页码
    private int mOriPreIndex;
    private int mOriSelectedIndex;
    /**
     * Set by switchPosition and cleared after a dot rebuild in onPageSelected; while set, a
     * rebuilt row lights its first dot.
     */
    private boolean mSwitching = false;

    private OnPanelItemClickListener mOnPanelItemClickListener;

    public BasePanel(Context context) {
        this(context, null);
    }

    public BasePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills its parent and uses the message input background colour.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT));
        setBackgroundColor(getResources().getColor(R.color.color_message_input_bg));
    }

    @Override
    public View obtainView() {
        // Builds the pager and dots only on the first call; later calls return the same panel.
        if (mContentHeightViewPager == null) {
            mContentHeightViewPager = new WrapContentHeightViewPager(getContext());
            mContentHeightViewPager.setLayoutParams(getViewPageLayoutParams());
            addView(mContentHeightViewPager);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                    .WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mDotsParentView = new LinearLayout(getContext());
            mDotsParentView.setOrientation(LinearLayout.HORIZONTAL);
            mDotsParentView.setGravity(Gravity.CENTER);
            addView(mDotsParentView, params);
            // Must follow creation of both views, since setPageAdapter uses the pager and initDots
            // uses the dot row.
            setPageAdapter();
            viewCreated();
        }
        return this;
    }

    public void setOffscreenPageLimit(int limit) {
        // Only valid after obtainView, since the pager is created there.
        mContentHeightViewPager.setOffscreenPageLimit(limit);
    }

    protected void setPageAdapter() {
        mPages = buildGridViews();
        if (mPages != null) {
            // A single page gets no dots.
            if(!lazyInitDots() && mPages.size() > 1) {
                initDots(mPages.size(), true);
            }
            mContentHeightViewPager.setAdapter(new ViewPageAdapter());
            setListener();
        }
    }

    /**
     * 是否懒加载小圆点
     */
    public boolean lazyInitDots(){
        return false;
    }

    protected void viewCreated() {}

    private void setListener() {
        mContentHeightViewPager.addOnPageChangeListener(this);
    }

    private void initDots(int size, boolean start) {
        // Rebuilds the row from scratch; before obtainView it does nothing, and with one page or
        // fewer it leaves the row empty.
        if (mDotsParentView != null) {
            mDotsParentView.removeAllViews();
            if (size > 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                getDotLayoutParams(lp);
                for (int i = 0; i < size; i++) {
                    ImageView dot = new ImageView(getContext());
                    dot.setBackgroundResource(getDotBackgroundResource());
                    dot.setEnabled(false);
                    mDotsParentView.addView(dot, lp);
                }
                // Each dot starts disabled and only the lit one is enabled: rebuilding 3 dots with
                // start true lights dot 0, with start false it lights dot 2.
                int dotIndex = start ? 0 : mDotsParentView.getChildCount() - 1;
                mRealPreIndex = dotIndex;
                mRealSelectedIndex = dotIndex;
                mDotsParentView.getChildAt(mRealSelectedIndex).setEnabled(true);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the pager move before deciding how to update the dots.
        mOriPreIndex = mOriSelectedIndex;
        mOriSelectedIndex = position;
        if(checkDotsChanged()){
            changeDots(getDotsNum());
            mSwitching = false;
        } else {
            // Without a rebuild, the lit dot follows the swipe one step; equal positions leave it
            // in place.
            if (mOriSelectedIndex > mOriPreIndex) {
                mRealPreIndex = mRealSelectedIndex;
                ++mRealSelectedIndex;
            } else if (mOriSelectedIndex < mOriPreIndex) {
                mRealPreIndex = mRealSelectedIndex;
                --mRealSelectedIndex;
            }
            // getChildAt returns null for an index outside the row, for example when there are no
            // dots, so both dots are null-checked.
            View preDot = mDotsParentView.getChildAt(mRealPreIndex);
            View selectedDot = mDotsParentView.getChildAt(mRealSelectedIndex);
            if(preDot != null){
                preDot.setEnabled(false);
            }
            if(selectedDot != null){
                selectedDot.setEnabled(true);
            }
        }
    }

    protected boolean checkDotsChanged(){
        return false;
    }

    protected int getDotsNum(){
        return 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    protected void changeDots(int dotNum){
        // Lights the first dot when the pager moved forward or stayed, or while switchPosition is
        // jumping, and the last dot on a backward swipe; a move from position 3 to 2 into a run of
        // two pages lights the second dot.
        initDots(dotNum, mOriSelectedIndex >= mOriPreIndex || mSwitching);
    }

    protected ViewPager getViewPager(){
        return mContentHeightViewPager;
    }

    public void notifyDataSetChanged(int curIndex){
        // A fresh adapter makes the pager re-read mPages, then it jumps to curIndex.
        mContentHeightViewPager.setAdapter(new ViewPageAdapter());
        switchPosition(curIndex);
    }

    protected abstract List<View> buildGridViews();

    protected abstract LayoutParams getViewPageLayoutParams();

    protected void resetIndex(){
        mRealSelectedIndex = mRealPreIndex = mOriSelectedIndex = mOriPreIndex = 0;
    }

    protected int getDotBackgroundResource(){
        return R.drawable.panel_dot_backgroud;
    }

    protected void getDotLayoutParams(LinearLayout.LayoutParams params) {
        // Adds 8dp left, top and bottom margins and no right margin to the given params, changing
        // them in place.
        params.setMargins(ScreenUtil.dp2px(8), ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(8));
    }

    /**
     * 私有ViewPager适配器
     *
     */
    private class ViewPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Each page is the stored view itself, so pages are added to and removed from the
            // container rather than rebuilt.
            return mPages == null || mPages.size() == 0 ? 0 : mPages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports a page's current index in mPages, so existing page objects keep their place
            // when the pager refreshes.
            return mPages == null || object == null ? POSITION_UNCHANGED : mPages
                    .indexOf(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Positions outside the list are ignored.
            if (mPages != null && mPages.size() > position){
                container.removeView(mPages.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (mPages != null && mPages.size() > position){
                container.addView(mPages.get(position));
                return mPages.get(position);
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The objects returned by instantiateItem are the views themselves, so identity is
            // enough.
            return view == object;
        }
    }

    protected int getPageSize(int size, int pageCount) {
        int pageSize;
        // Ceiling division: 13 items at 8 per page give 13/8 = 1 plus 1 for the remainder, so 2
        // pages; a page capacity of 0 gives 0 pages instead of dividing by zero.
        if (pageCount == 0) {
            pageSize = 0;
        } else {
            pageSize = size / pageCount;
            if (size % pageCount != 0) {
                pageSize += 1;
            }
        }
        return pageSize;
    }

    public void switchPosition(int index) {
        // Jumps without animation; the lit dot is cleared, the dot indices restart at 0, and
        // mSwitching makes any dot rebuild this jump triggers light the first dot.
        mSwitching = true;
        if (index > mOriPreIndex) {
            mOriPreIndex = index - 1;
        } else if (index < mOriPreIndex) {
            mOriPreIndex = index + 1;
        }
        View litDot = mDotsParentView.getChildAt(mRealSelectedIndex);
        if (litDot != null) {
            litDot.setEnabled(false);
        }
        mRealPreIndex = 0;
        mRealSelectedIndex = 0;
        mContentHeightViewPager.setCurrentItem(index, false);
    }

    public List<View> getPages() {
        return mPages;
    }

    public void setOnPanelItemClickListener(OnPanelItemClickListener listener) {
        // Only the first listener set is kept; later calls are ignored while one is set.
        if(mOnPanelItemClickListener == null) {
            mOnPanelItemClickListener = listener;
        }
    }

    protected OnPanelItemClickListener getOnPanelItemClickListener() {
        return mOnPanelItemClickListener;
    }
}
