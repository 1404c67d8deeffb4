/*
 * Builds the emoji panel's pages, one for each emoji pack that MessageModel returns, and answers
 * the grid views' tap, long-press and drag callbacks. Emoji lists and their
 * ChatEmojiGridViewAdapter objects are cached by pack id in two maps. refreshCacheEmojiData
 * fetches a missing list, and when a non-empty list arrives it drops that pack's adapter, so
 * refreshCacheEmojiAdapter builds a new one around the data. mCurEmojiData and mCurEmojiAdapter
 * hold the selected pack and are reassigned on page selection and in refreshAndAddNewEmoji. Pack
 * "0" is the default set and "-2" the recent set, both shown on one scrolling page; "-1" is
 * refetched on every refresh and shows no preview; any other id gets a grid of its own.
 */
package com.syvero.toon.message.chat.ipanel;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.chat.adapter.ChatEmojiGridViewAdapter;
import com.syvero.toon.message.chat.view.TextProgressBar;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.syvero.toon.message.moudle.bean.EmojiPack;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 和EmojiGridView配合使用的 EmojiComponent
 */
public class EmojiComponentView extends BasePanel implements EmojiGridView.OnEmojiListener {
    /**
     * Adapter of the selected pack; it is handed to the download listener and set on a non-default
     * page when the pack type changes.
     */
    private ChatEmojiGridViewAdapter mCurEmojiAdapter;
    /**
     * Emoji lists by pack id, filled only in the asynchronous callback of refreshCacheEmojiData
     * and only with non-empty results.
     */
    private ArrayMap<String, List<EmojiItem>> mEmojiDataCache;
    /**
     * Entries of the selected pack; for every pack except "-2", the tap and preview handlers index
     * this list with the grid position, so it must match the grid being touched.
     */
    private List<EmojiItem> mCurEmojiData;
    private EmojiPopWindow mEmojiPop;                 //表情预览popupwindow
    /**
     * Adapters by pack id; an entry is removed when its pack's list arrives, so the next refresh
     * wraps the real data.
     */
    private ArrayMap<String, ChatEmojiGridViewAdapter> mEmojiAdapterCache;

    /**
     * Pack whose adapter was last applied to a page; onPageSelected compares it with
     * mSelectedPagePackId to detect a change of pack.
     */
    private String mCurPagePackId = "0";
    private String mSelectedPagePackId = "0";
    /**
     * Pack id joined to emoji id for the emoji under preview, so dragging within the same emoji
     * doesn't reopen the popup.
     */
    private String mPreEmojiId;
    private OnPageTypeChangeListener mOnPageTypeChangeListener;
    //固定7列
    private final static int DEFAULT_NUM_COLUMNS = 7;

    public EmojiComponentView(Context context) {
        this(context, null);
    }

    public EmojiComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmojiData("0");
    }

    /**
     * An empty id falls back to "0", and both selection ids are set to the result.
     */
    private void initEmojiData(String packId) {
        if (TextUtils.isEmpty(packId)) {
            packId = "0";
        }
        mSelectedPagePackId = packId;
        mCurPagePackId = packId;

        // Both caches are created anew here, so whatever was cached before is dropped.
        mEmojiAdapterCache = new ArrayMap<>();
        mEmojiDataCache = new ArrayMap<>();

        // Data goes first because the adapter is built from whatever list the data cache holds at
        // that moment, which is null if the fetch hasn't delivered yet.
        refreshCacheEmojiData(packId, true);
        refreshCacheEmojiAdapter(packId, true);
    }

    @Override
    public List<View> buildGridViews() {
        // Pages are added inside the callback; if getMyEmojiGroups resolves later, the list
        // returned below is still empty at return and fills afterwards.
        final List<View> pages = new ArrayList<>();
        MessageModel.getInstance().getMyEmojiGroups(new Resolve<List<EmojiPack>>() {
            @Override
            public void call(List<EmojiPack> result) {
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        String packId = result.get(i).getTagPackId();
                        // Pack "0" becomes the scrolling page holding the recent and full default
                        // sets; every other pack becomes a single grid.
                        if (TextUtils.equals(packId, "0")) {
                            //默认表情
                            pages.add(getDefaultEmojiPager(packId));
                        } else {
                            //爱动图
                            pages.add(getViewPagerItem(packId));
                        }
                    }
                }
            }
        });
        return pages;
    }

    @Override
    protected void viewCreated() {
        // Passes 1, the same count getDotsNum returns.
        changeDots(1);
    }

    @Override
    protected RelativeLayout.LayoutParams getViewPageLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /**
     * Stacks the recent ("-2") and full ("0") default grids in a vertical layout inside one
     * ScrollView, so the page scrolls as a whole; the tag set below is what onPageSelected and
     * switchPageByType read as the page's pack id.
     */
    private ScrollView getDefaultEmojiPager(String packId) {
        //默认表情GridView
        ScrollView scrollView = new ScrollView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(params);
        scrollView.setVerticalScrollBarEnabled(false);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout, params);

        //最近表情
        View commonView = getDefaultEmojiView("-2", "最近表情", R.id.emoji_default_common_gridview);
        linearLayout.addView(commonView);
        //全部表情
        View totalView = getDefaultEmojiView("0", "全部表情", R.id.emoji_default_total_gridview);
        linearLayout.addView(totalView);

        scrollView.setTag(packId);
        return scrollView;
    }

    /**
     * 默认表情的最近表情或者全部表情View
     */
    private View getDefaultEmojiView(String packId, String title, int gridId) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView tvTypeTitle = new TextView(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(ScreenUtil.dp2px(15), ScreenUtil.dp2px(6), 0, 0);
        tvTypeTitle.setId(R.id.emoji_type_title_common);
        tvTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvTypeTitle.setTextColor(getResources().getColor(R.color.c12));
        tvTypeTitle.setText(title);
        linearLayout.addView(tvTypeTitle, params1);

        // The grid id is what onPageSelected uses to find this grid and swap its adapter, and the
        // tag ("-2" or "0") tells the callbacks which list a position refers to.
        DefaultEmojiGridView emojiGV = new DefaultEmojiGridView(getContext());
        emojiGV.setId(gridId);
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // isAssignCur is false, so building this grid leaves the selected pack's data and adapter
        // untouched.
        refreshCacheEmojiData(packId, false);
        refreshCacheEmojiAdapter(packId, false);
        emojiGV.setNumColumns(changeEmojiPackId(packId));
        emojiGV.setAdapter(mEmojiAdapterCache.get(packId));
        emojiGV.setVerticalScrollBarEnabled(false);
        emojiGV.setHorizontalScrollBarEnabled(false);
        emojiGV.setPadding(ScreenUtil.dp2px(1), ScreenUtil.dp2px(1),
                ScreenUtil.dp2px(1), ScreenUtil.dp2px(1));
        emojiGV.setSelector(android.R.color.transparent);
        emojiGV.setGravity(Gravity.CENTER);
        emojiGV.setOnEmojiListener(this);
        emojiGV.setTag(packId);
        linearLayout.addView(emojiGV, params11);
        return linearLayout;
    }

    //获取viewPager的item
    private GridView getViewPagerItem(String packId) {
        // Same grid setup as the default view but with no title; changeEmojiPackId gives 4 columns
        // for an ordinary pack and 3 for "-1".
        EmojiGridView emojiGV = new EmojiGridView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emojiGV.setLayoutParams(params);
        refreshCacheEmojiData(packId, false);
        refreshCacheEmojiAdapter(packId, false);

        emojiGV.setNumColumns(changeEmojiPackId(packId));
        emojiGV.setAdapter(mEmojiAdapterCache.get(packId));
        emojiGV.setVerticalScrollBarEnabled(false);
        emojiGV.setHorizontalScrollBarEnabled(false);
        emojiGV.setPadding(ScreenUtil.dp2px(1), ScreenUtil.dp2px(1),
                ScreenUtil.dp2px(1), ScreenUtil.dp2px(1));
        emojiGV.setSelector(android.R.color.transparent);
        emojiGV.setGravity(Gravity.CENTER);
        emojiGV.setTag(packId);
        emojiGV.setOnEmojiListener(this);

        return emojiGV;
    }

    //长按事件 --> 在表情上弹出预览
    @Override
    public void onLongPress(AdapterView<?> parent, View view, int position) {
        // A negative position means there is no item under the finger.
        if (position < 0) {
            return;
        }
        EmojiItem emojiItem = null;
        String packId = null;
        if (parent != null && parent.getTag() != null
                && parent.getTag() instanceof String) {
            packId = (String) parent.getTag();
            // Recent emojis come from the "-2" cache rather than mCurEmojiData, and their resource
            // id is looked up from the description before the preview is shown.
            if (TextUtils.equals(packId, "-2")) {
                //最近表情
                List<EmojiItem> dataList = mEmojiDataCache.get(packId);
                if (dataList != null && dataList.size() > 0) {
                    emojiItem = dataList.get(position);
                    emojiItem.setEmojiResId(MessageModel.getInstance().getEmojiRes(emojiItem.getEmojiDesc()));
                }
            }
        }

        // A grid with no string tag, or pack "-1", shows no preview.
        if (TextUtils.isEmpty(packId) || TextUtils.equals(packId, "-1")) {
            //不可用的表情，不做特殊处理
            return;
        }

        // For any other pack the position indexes mCurEmojiData, the selected pack's list.
        if (emojiItem == null) {
            if (mCurEmojiData == null) {
                return;
            }
            emojiItem = mCurEmojiData.get(position);
        }
        // Example: pack "5" with emoji "12" gives "512", which onEmojiItemChanged compares against
        // as the finger moves.
        mPreEmojiId = emojiItem.getEmojiPackId() + emojiItem.getEmojiId();
        showGifPopWindow(view, emojiItem);
    }

    @Override
    public void onLongUp(AdapterView<?> parent, View view, int position) {
        // Every release or cancel after a long press closes the preview.
        hideGifPopWindow();
    }

    @Override
    public void onEmojiItemChanged(AdapterView<?> parent, View view, int position) {
        // Runs while the finger drags across the grid after a long press; it finds the item the
        // same way onLongPress does.
        if (position < 0) {
            return;
        }
        EmojiItem emojiItem = null;
        String packId = null;
        if (parent != null && parent.getTag() != null
                && parent.getTag() instanceof String) {
            packId = (String) parent.getTag();
            if (TextUtils.equals(packId, "-2")) {
                //最近表情
                List<EmojiItem> dataList = mEmojiDataCache.get(packId);
                if (dataList != null && dataList.size() > 0) {
                    emojiItem = dataList.get(position);
                    emojiItem.setEmojiResId(MessageModel.getInstance().getEmojiRes(emojiItem.getEmojiDesc()));
                }
            }
        }

        if (TextUtils.isEmpty(packId) || TextUtils.equals(packId, "-1")) {
            //不可用的表情，不做特殊处理
            return;
        }


        // Unlike onLongPress, a null mCurEmojiData leaves emojiItem null here, and nothing is
        // shown.
        if (emojiItem == null && mCurEmojiData != null) {
            emojiItem = mCurEmojiData.get(position);
        }

        if (emojiItem != null) {
            String tempId = emojiItem.getEmojiPackId() + emojiItem.getEmojiId();
            // The popup is redrawn only when the drag reaches a different emoji than the one last
            // previewed.
            if (!TextUtils.equals(mPreEmojiId, tempId)) {
                mPreEmojiId = tempId;
                showGifPopWindow(view, emojiItem);
            }
        }
    }

    @Override
    public void onDownloadFacePackage(TextProgressBar progressBar) {
        // Passes the selected pack's adapter, not necessarily the adapter of the grid that raised
        // the event.
        getOnPanelItemClickListener().onEmojiDownloadClick(mCurEmojiAdapter, progressBar);
    }

    //点击表情后把表情放到输入框中
    @Override
    public void onEmojiItemClick(AdapterView<?> parent, View view, int position) {
        // Both branches report type 9 with id -1L and the grid's pack id; the recent branch checks
        // the position against the "-2" list, the other branch against mCurEmojiData.
        if (getOnPanelItemClickListener() != null && position >= 0 && mCurEmojiData != null) {
            if (parent != null && parent.getTag() != null
                    && parent.getTag() instanceof String) {
                String packId = (String) parent.getTag();
                if (TextUtils.equals(packId, "-2")) {
                    //最近表情
                    List<EmojiItem> dataList = mEmojiDataCache.get(packId);
                    if (dataList != null && position < dataList.size()) {
                        getOnPanelItemClickListener().onPanelItemClick(9, position, dataList.get(position), -1L, packId);
                    }
                } else if (mCurEmojiData != null && mCurEmojiData.size() > position) {
                    getOnPanelItemClickListener().onPanelItemClick(9, position, mCurEmojiData.get(position), -1L, packId);
                }
            }
        }
    }

    /**
     * 显示预览图框
     *
     * @param view
     * @param emojiItem 需要设置的属性
     */
    private void showGifPopWindow(View view, final EmojiItem emojiItem) {
        // A missing view or item closes any open preview instead of showing one.
        if (view == null || emojiItem == null) {
            hideGifPopWindow();
            return;
        }

        if (mEmojiPop == null) {
            // The context is cast to Activity, so the panel must be created with an Activity
            // context.
            mEmojiPop = new EmojiPopWindow((Activity) getContext());
        }

        // Closing first lets one popup instance move from emoji to emoji.
        hideGifPopWindow();
        // The popup is anchored on the cell's panel_view child, not on the whole cell.
        View target = view.findViewById(R.id.panel_view);

        mEmojiPop.setDataAndShow(target, 10002, emojiItem.getEmojiPackId(), emojiItem.getEmojiIcon(),
                emojiItem.getEmojiIconUrl(), emojiItem.getEmojiGif(), emojiItem.getEmojiGifUrl(),
                emojiItem.getEmojiResId(), emojiItem.getEmojiDesc());
    }

    //隐藏预览图
    private void hideGifPopWindow() {
        if (mEmojiPop != null) {
            mEmojiPop.dismiss();
        }
    }


    //针对两种不同的表情进行区别 设置 列数
    private int changeEmojiPackId(String emojiPackId) {
        // Example: pack "37" is neither a default id nor "-1", so its grid gets 4 columns.
        int columns;
        if ("0".equals(emojiPackId) || "-2".equals(emojiPackId)) {//默认表情
            //最近表情也采用默认表情布局
            columns = DEFAULT_NUM_COLUMNS;
        } else if ("-1".equals(emojiPackId)) {//主动重新加载表情
            columns = 3;
        } else {//爱贴表情
            columns = 4;
        }
        return columns;
    }

    @Override
    public void onPageSelected(int position) {
        // A page's tag is its pack id; the default scrolling page carries "0".
        mSelectedPagePackId = (String) getPages().get(position).getTag();
        // Points mCurEmojiData and mCurEmojiAdapter at the newly selected pack before any callback
        // reads them.
        refreshCacheEmojiData(mSelectedPagePackId, true);
        refreshCacheEmojiAdapter(mSelectedPagePackId, true);

        if (!TextUtils.equals(mCurPagePackId, mSelectedPagePackId)) {
            //切换Page类型，刷新Adapter
            if (getPages() != null && getPages().size() > position + 1) {
                View view = getPages().get(position);
                // Page 0 as a ScrollView is the default page; its two grids are found by id and
                // given the current "-2" and "0" adapters, which may have been rebuilt since their
                // data arrived.
                if (position == 0 && view instanceof ScrollView) {
                    ((DefaultEmojiGridView) view.findViewById(R.id.emoji_default_common_gridview))
                            .setAdapter(mEmojiAdapterCache.get("-2"));

                    ((DefaultEmojiGridView) view.findViewById(R.id.emoji_default_total_gridview))
                            .setAdapter(mEmojiAdapterCache.get("0"));
                } else if (view instanceof EmojiGridView) {
                    ((EmojiGridView) view).setAdapter(mCurEmojiAdapter);
                }
            }
            // Recorded after the swap, so selecting another page of the same pack skips it.
            mCurPagePackId = mSelectedPagePackId;
            if (mOnPageTypeChangeListener != null) {
                mOnPageTypeChangeListener.onChange(mSelectedPagePackId);
            }
        }
        // BasePanel's handling runs last, once the caches point at the new pack.
        super.onPageSelected(position);
    }

    @Override
    protected boolean checkDotsChanged() {
        // Dots are reported as changed on every check.
        return true;
    }

    @Override
    protected int getDotsNum() {
        return 1;
    }


    /**
     * 根据传进的type 切换到对应的Page
     */
    public void switchPageByType(String nextPackId) {
        // Switches to the first page whose tag equals nextPackId; with no match the page stays as
        // it is, and nextPackId must not be null.
        int size = getPages().size();
        for (int i = 0; i < size; i++) {
            String curType = (String) getPages().get(i).getTag();
            if (nextPackId.equals(curType)) {
                switchPosition(i);
                break;
            }
        }
    }

    /**
     * Updates the popup only while it is hidden; returns false when a preview is showing and true
     * otherwise, including when no popup exists yet.
     */
    public boolean setPopChanged(boolean isChanged) {
        if (mEmojiPop != null) {
            if (!mEmojiPop.isShowing()) {
                mEmojiPop.setChanged(isChanged);
                return true;
            }
            return false;
        }
        return true;
    }

    public void setOnPageTypeChangeListener(OnPageTypeChangeListener onPageTypeChangeListener) {
        this.mOnPageTypeChangeListener = onPageTypeChangeListener;
    }

    public interface OnPageTypeChangeListener {
        /**
         * 当Page类型发生变化时调用
         */
        void onChange(String packId);
    }

    /**
     * Selects curTag, or "0" when it is empty, rebuilds the pages and tells the page-type listener
     * which pack was finally chosen.
     */
    public void refreshAndAddNewEmoji(String curTag) {
        if (!TextUtils.isEmpty(curTag)) {
            mCurPagePackId = curTag;
            mSelectedPagePackId = curTag;
        } else {
            mCurPagePackId = "0";
            mSelectedPagePackId = "0";
        }

        refreshCacheEmojiData(mCurPagePackId, true);
        // No cached list for the tag means the pack is gone or not loaded yet, so it falls back to
        // the default pack.
        if (mCurEmojiData == null || mCurEmojiData.isEmpty()) {
            //说明当前tab不存在了，返回到默认的0 的tab
            mCurPagePackId = "0";
            mSelectedPagePackId = "0";
            // A refetch happens only when the whole cache is empty; otherwise whatever "0" holds
            // is taken, possibly null.
            if (mEmojiDataCache == null || mEmojiDataCache.isEmpty()) {
                refreshCacheEmojiData(mCurPagePackId, true);
            }
            mCurEmojiData = mEmojiDataCache.get(mCurPagePackId);
        }
        changeEmojiPackId(mCurPagePackId);
        refreshCacheEmojiAdapter(mCurPagePackId, true);

        // The index is reset and the pager adapter set again before viewCreated redraws the dots.
        resetIndex();
        setPageAdapter();
        viewCreated();
        if (mOnPageTypeChangeListener != null) {
            mOnPageTypeChangeListener.onChange(mCurPagePackId);
        }
    }

    /**
     * 刷新数据源
     *
     * @param curPackId
     * @param isAssignCur
     */
    private void refreshCacheEmojiData(String curPackId, boolean isAssignCur) {
        // Empty ids count as "0".
        curPackId = TextUtils.isEmpty(curPackId) ? "0" : curPackId;

        // Pack "-1" is always refetched because its cached list is dropped before the lookup.
        if (TextUtils.equals(curPackId, "-1") && mEmojiDataCache.containsKey(curPackId)) {
            //数据不能重用
            mEmojiDataCache.remove(curPackId);
        }
        // A null or empty result is never cached, so the next call for that pack fetches again.
        if (!mEmojiDataCache.containsKey(curPackId)) {
            final String tempPackId = curPackId;
            MessageModel.getInstance().getEmojisByPackId(tempPackId, new Resolve<List<EmojiItem>>() {
                @Override
                public void call(List<EmojiItem> result) {
                    if (result != null && result.size() > 0) {
                        mEmojiDataCache.put(tempPackId, result);
                        // Drops the adapter built before this list existed, so
                        // refreshCacheEmojiAdapter makes a new one around it.
                        mEmojiAdapterCache.remove(tempPackId);
                    }
                }
            });
        }
        //判断是否要赋值给mCurEmojiData
        if (isAssignCur) {
            // If the list isn't cached yet, this assigns null; refreshAndAddNewEmoji checks for
            // that case.
            mCurEmojiData = mEmojiDataCache.get(curPackId);
        }
    }

    private void refreshCacheEmojiAdapter(String curPackId, boolean isAssignCur) {
        curPackId = TextUtils.isEmpty(curPackId) ? "0" : curPackId;

        // Pack "-1" gets a new adapter on every call.
        if (TextUtils.equals(curPackId, "-1") && mEmojiAdapterCache.containsKey(curPackId)) {
            //数据不能重用
            mEmojiAdapterCache.remove(curPackId);
        }
        if (!mEmojiAdapterCache.containsKey(curPackId)) {
            // Once created, the adapter for a pack other than "-1" is kept until its data
            // arrives, which drops it so the next refresh builds one with that list.
            mEmojiAdapterCache.put(curPackId, new ChatEmojiGridViewAdapter(getContext(),
                    mEmojiDataCache.get(curPackId), this));
        }
        //判断是否要赋值给mCurEmojiAdapter
        if (isAssignCur) {
            // Assigned even when the adapter was built around a null list.
            mCurEmojiAdapter = mEmojiAdapterCache.get(curPackId);
        }
    }
}
