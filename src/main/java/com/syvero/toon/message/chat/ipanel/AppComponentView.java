/*
 * Shows app items as pages of a swipeable grid, where each page holds at most eight items of a
 * single group and is tagged with that group ID. refreshDatas appends items to a pending queue,
 * generatePages drains it page by page through getViewPagerItem and getCurrentGridViewData, and
 * the new pages are added to the base panel's page list. The indicator dots count only the pages
 * of the current group; when a swipe lands on a page of another group, onPageSelected rebuilds the
 * dots and notifies the page type listener. Taps on a grid cell or its icon go to the panel item
 * click listener with the tapped item.
 */
package com.syvero.toon.message.chat.ipanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.customviews.WrapGridView;
import com.syvero.toon.message.chat.itembean.ItemApp;
import com.solvotec.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用组件视图
 */
public class AppComponentView extends BasePanel implements AdapterView.OnItemClickListener {
    /**
     * Four columns with at most eight items per page give each page at most two rows.
     */
    private static final int DEFAULT_NUMCOLUMNS = 4;
    private static final int DEFAULT_PAGECONUT = 8;

    // 记录当前页的类型
    private String mCurPageType;
    // 待分发数据
    private List<ItemApp> mUndistributedDatas;
    /**
     * Set when a page stopped early at a group boundary; generatePages reads it to restart its
     * page count from the remaining items.
     */
    private boolean mPageTypeChanged;
    /**
     * True only while super.onPageSelected runs after a group change, so checkDotsChanged makes
     * the base rebuild the dots.
     */
    private boolean mDotNumChanged;

    private ToonDisplayImageConfig mOptions;
    private OnPageTypeChangeListener mOnPageTypeChangeListener;

    public AppComponentView(Context context) {
        this(context, null);
    }

    public AppComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<View> buildGridViews() {
        // Starts with no pages; pages are only added by refreshDatas, and returning a mutable list
        // is what lets refreshDatas append to getPages().
        return new ArrayList<>();
    }

    @Override
    protected RelativeLayout.LayoutParams getViewPageLayoutParams() {
        // Fills the panel from the top; the base panel adds the dot row aligned to the bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /**
     * 生成所有待选页
     */
    private List<View> generatePages() {
        // Reset only here; once a group boundary is hit it stays true, so every later pass sets i
        // to -1 and recomputes pageSize from what is left, and the loop ends when the queue is
        // empty and pageSize becomes 0.
        mPageTypeChanged = false;
        List<View> pages = new ArrayList<>();
        // For 10 items of group A followed by 3 of group B: pageSize starts at 2, page one takes 8
        // A, page two takes 2 A and stops at B, pageSize is recomputed as 1, page three takes the
        // 3 B, then pageSize becomes 0 and the loop ends with three pages.
        int pageSize = getPageSize(mUndistributedDatas.size(), DEFAULT_PAGECONUT);
        for (int i = 0; i < pageSize; i++) {
            pages.add(getViewPagerItem());
            if (mPageTypeChanged) {
                i = -1;
                pageSize = getPageSize(mUndistributedDatas.size(), DEFAULT_PAGECONUT);
            }
        }
        // Leaves the current type at the first new page's group, which refreshDatas then uses to
        // count dots.
        mCurPageType = (String) (pages.get(0)).getTag();
        return pages;
    }

    /**
     * ViewPager的单页视图
     *
     */
    private GridView getViewPagerItem() {
        WrapGridView gv = new WrapGridView(getContext());
        LayoutParams params = new LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        gv.setLayoutParams(params);
        gv.setVerticalSpacing(ScreenUtil.dp2px(4));
        gv.setNumColumns(DEFAULT_NUMCOLUMNS);
        gv.setVerticalScrollBarEnabled(false);
        gv.setHorizontalScrollBarEnabled(false);
        gv.setSelector(android.R.color.transparent);
        gv.setGravity(Gravity.CENTER);
        // The adapter data must be fetched before setTag, because getCurrentGridViewData updates
        // mCurPageType to the group of the items taken for this page.
        gv.setAdapter(new PluginGridViewAdapter(getContext(), getCurrentGridViewData()));
        gv.setTag(mCurPageType);
        gv.setOnItemClickListener(this);
        return gv;
    }

    /**
     * 获取当前GridView需要展示的数据
     */
    public List<ItemApp> getCurrentGridViewData() {
        // Expects at least one pending item; the page's group is the group of the first one.
        mCurPageType = mUndistributedDatas.get(0).getGroupId();
        List<ItemApp> list = new ArrayList<>();
        // Takes at most eight items from the head of the queue.
        int end = DEFAULT_PAGECONUT > mUndistributedDatas.size() ? mUndistributedDatas.size() : DEFAULT_PAGECONUT;
        for (int i = 0; i < end; i++) {
            ItemApp nextApp = mUndistributedDatas.remove(0);
            // An item from another group goes back to the head of the queue and ends this page, so
            // no page mixes groups.
            if (!TextUtils.equals(mCurPageType, nextApp.getGroupId())) {
                mUndistributedDatas.add(0, nextApp);
                mPageTypeChanged = true;
                break;
            }
            list.add(nextApp);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(getOnPanelItemClickListener() != null) {
            // The tag is the ItemApp that getView stored on the cell; position is relative to this
            // page's grid, not to all items.
            getOnPanelItemClickListener().onPanelItemClick(5, position, view.getTag(), -1L, "");
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page tags are the group IDs set in getViewPagerItem.
        String selectedPageType = (String) getPages().get(position).getTag();//当前选中的Page类型
        if (!TextUtils.equals(mCurPageType, selectedPageType)) {
            mCurPageType = selectedPageType;
            // Must be set before super.onPageSelected, which calls checkDotsChanged and then
            // getDotsNum to rebuild the dots for the new group.
            mDotNumChanged = true;
            //通知外层View当前页类型变化了
            if(null != mOnPageTypeChangeListener){
                // String.valueOf turns a null tag into the string "null".
                mOnPageTypeChangeListener.onChange(String.valueOf(selectedPageType));
            }
        }

        super.onPageSelected(position);

        // Cleared so later swipes within the same group only move the lit dot.
        mDotNumChanged = false;

    }

    @Override
    protected boolean checkDotsChanged() {
        return mDotNumChanged;
    }

    @Override
    protected int getDotsNum(){
        return computerDotCountByType(mCurPageType);
    }

    /**
     * 计算当前空间下的小圆点数量
     */
    private int computerDotCountByType(String curPageType){
        // Counts every page whose tag equals the given group, wherever it sits in the list;
        // TextUtils.equals also matches two null values.
        int num = 0;
        for (View g : getPages()) {
            String type = (String) g.getTag();
            if (TextUtils.equals(curPageType, type)) {
                ++num;
            }
        }
        return num;
    }

    public void switchPageByType(String nextType){
        // String.valueOf lets a null current type compare as "null"; nextType itself must not be
        // null, since equals is called on it below.
        if(String.valueOf(mCurPageType).equals(nextType)){
            return;
        }
        int size = getPages().size();
        // Jumps to the first page of the requested group; an unknown group leaves the pager where
        // it is.
        for(int i = 0; i < size; ++i){
            String curType = (String) getPages().get(i).getTag();
            if(nextType.equals(curType)){
                switchPosition(i);
                return;
            }
        }
    }

    public void setOnPageTypeChangeListener(OnPageTypeChangeListener onPageTypeChangeListener){
        mOnPageTypeChangeListener = onPageTypeChangeListener;
    }

    interface OnPageTypeChangeListener{
        void onChange(String curType);
    }

    /**
     * 刷新显示的页面
     */
    public void refreshDatas(List<ItemApp> increaseTags) {
        if(null == mUndistributedDatas){
            // The queue is created on first use.
            mUndistributedDatas = new ArrayList<>();
        }
        mUndistributedDatas.addAll(increaseTags);
        List<View> newViews = generatePages();
        // Needs obtainView to have run, since getPages() is only set by setPageAdapter; the new
        // pages are appended after any existing ones.
        getPages().addAll(newViews);
        // A fresh adapter makes the pager pick up the appended pages, and the panel jumps back to
        // the first page.
        notifyDataSetChanged(0);
        // Since lazyInitDots returns true, this is where dots are first built, one per page of the
        // current group.
        changeDots(computerDotCountByType(mCurPageType));
    }

    /**
     * 自定义应用适配器
     *
     */
    private class PluginGridViewAdapter extends BaseAdapter {

        private List<ItemApp> mBeans;
        private Context mContext;

        PluginGridViewAdapter(Context ctx, List<ItemApp> beans) {
            this.mContext = ctx;
            this.mBeans = beans;
        }

        @Override
        public int getCount() {
            // Same as size(); an empty list gives 0.
            return mBeans.isEmpty() ? 0 : mBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mBeans.isEmpty() ? null : mBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("boxing")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemApp bean = mBeans.get(position);
            // Recycled views are reused, but the text, icon, tags and touch listener are all set
            // again below so they point at this position's item.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_message_panel, null);
            }
            TextView tvPanelText = (TextView) convertView.findViewById(R.id.panel_text);
            tvPanelText.setText(bean.getEntity().getName());

            ImageView imgView = (ImageView) convertView.findViewById(R.id.panel_view);
            // The icon's tag carries the item so the touch listener can pass it on.
            imgView.setTag(bean);

            ToonImageLoader.getInstance().displayImage(bean.getEntity().getIcon(), imgView,
                    getOptions());
            ImageView ivTranslateBg = (ImageView) convertView.findViewById(R.id
                    .iv_translate_bg);
            // Touches on the icon are handled by this listener, which reports the same arguments
            // as onItemClick.
            imgView.setOnTouchListener(new OnPressTouchListener(ivTranslateBg, position));
            // The cell's tag is read by onItemClick.
            convertView.setTag(bean);
            return convertView;
        }

        /**
         * 点击处理
         *
         */
        private class OnPressTouchListener implements OnTouchListener {
            private ImageView mIvBg;
            private int mPosition;

            public OnPressTouchListener(ImageView ivBg, int position) {
                this.mIvBg = ivBg;
                this.mPosition = position;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event, including ACTION_DOWN, keeps the rest of the
                // gesture coming to this listener; the overlay image shows only while pressed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        mIvBg.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        mIvBg.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        if(getOnPanelItemClickListener() != null) {
                            getOnPanelItemClickListener().onPanelItemClick(5, mPosition, v.getTag(), -1L, "");
                        }
                        mIvBg.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
    }

    private ToonDisplayImageConfig getOptions() {
        // Built on first use and shared by every page's adapter; the same placeholder shows for an
        // empty URI, a failure and while loading, and RGB_565 uses two bytes per pixel instead of
        // four for ARGB_8888.
        if (mOptions == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            mOptions = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.message_face_default_hint)
                    .showImageOnFail(R.drawable.message_face_default_hint)
                    .showImageOnLoading(R.drawable.message_face_default_hint)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return mOptions;
    }

    /**
     * 重写适应多类型的懒加载小圆点总数
     */
    @Override
    public boolean lazyInitDots() {
        // Tells the base not to build one dot per page in setPageAdapter; dots are built per group
        // in refreshDatas and onPageSelected instead.
        return true;
    }
}
