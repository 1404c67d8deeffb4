/*
 * Shows the chat's function items as pages of grids. buildGridViews reads a JSON item list from
 * preferences, with a separate list chosen for group chats. If that list is empty or fails to
 * parse, the default items are used. The items are split into pages of eight, each page shown as a
 * four-column grid. A tap on a grid cell checks for fast repeat clicks and for a missing contact
 * card, then reports the cell's item to the panel listener.
 */
package com.syvero.toon.message.chat.ipanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.customviews.WrapGridView;
import com.syvero.toon.message.chat.ipanel.interfaces.OnPanelItemClickListener;
import com.syvero.toon.message.chat.utils.MessageInputExtensibleUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.utils.NoticeFastClickUtils;
import com.syvero.toon.message.utils.SharedPreferencesUtils;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

public class PanelFunctionView extends BasePanel implements AdapterView.OnItemClickListener {
    private static final int DEFAULT_NUM_COLUMNS = 4;
    /**
     * Items per page. With four columns, a full page holds two rows.
     */
    private static final int DEFAULT_PAGE_CONUT = 8;
    private List<ExtensibleMessageInputBean> mTotalDatas;
    /**
     * Selects which stored list buildGridViews reads, so setIsGroup must be called before the
     * pages are built.
     */
    private boolean mIsGroup = false;
    private static final String TAG = PanelFunctionView.class.getSimpleName();

    public PanelFunctionView(Context context) {
        super(context);
    }

    public PanelFunctionView(Context context, OnPanelItemClickListener listener) {
        this(context);
        //设置点击事件
        setOnPanelItemClickListener(listener);
    }

    @Override
    public List<View> buildGridViews() {
        List<ExtensibleMessageInputBean> dataList = null;
        try {
            // The stored string is parsed with Gson into the item list. Any error is logged and
            // handled the same way as having no data.
            String funcString = MessageInputExtensibleUtils.getExtensibleMessageInputDataListFromSp(mIsGroup);
            if (!TextUtils.isEmpty(funcString)) {

                Gson gson = new Gson();
                dataList = gson.fromJson(funcString, new TypeToken<List<ExtensibleMessageInputBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            IMLog.log_i(TAG, "sp get data is Exception: " + e.getMessage());
        }

        //本地缓存的数据为空时，获取默认的功能data
        if (dataList == null || dataList.size() == 0) {
            dataList = MessageInputExtensibleUtils.getDefaultFunctionDataList(getContext());
        }

        if (mTotalDatas == null) {
            mTotalDatas = new ArrayList<>();

        }
        // mTotalDatas is refilled in place, so getCurrentGridViewData, called for each page below,
        // slices the new list.
        mTotalDatas.clear();
        mTotalDatas.addAll(dataList);

        int curPageSize;
        List<View> list = new ArrayList<>();
        // The page count comes from getPageSize in BasePanel, using the item count and the page
        // size of eight.
        curPageSize = getPageSize(mTotalDatas.size(), DEFAULT_PAGE_CONUT);
        for (int i = 0; i < curPageSize; i++) {
            list.add(getViewPagerItem(i));
        }
        return list;
    }

    @Override
    protected RelativeLayout.LayoutParams getViewPageLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fast repeat click is dropped and the stored click time is cleared.
        if (NoticeFastClickUtils.isFastDoubleClick(position)) {
            NoticeFastClickUtils.clearLastClickTime();
            return;
        }

        // 6 matches TYPE_FUNCTION in PanelFactoryImp.
        int type = 6;
        int index = position;
        if (getOnPanelItemClickListener() != null) {
            String mTalker = SharedPreferencesUtils.getInstance().getTalkerID();

            String feedID = SharedPreferencesUtils.getInstance().getSingleID();
            // If no feed is found for the current talker while a single ID is stored, a toast is
            // shown and no click is sent.
            if (MessageModel.getInstance().getFeedByFeedId(mTalker) == null && feedID != null) {
                ToastUtil.showTextViewPrompt("名片不存在");
                return;
            }
            // position 是当前页内的位置，数据从当前页的适配器中取
            getOnPanelItemClickListener().onPanelItemClick(type, index, (ExtensibleMessageInputBean) parent.getItemAtPosition(position), (long) -1, "");
        }
    }

    private GridView getViewPagerItem(int position) {
        WrapGridView gv = new WrapGridView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        gv.setLayoutParams(params);
        gv.setVerticalSpacing(ScreenUtil.dp2px(4));
        gv.setNumColumns(DEFAULT_NUM_COLUMNS);
        gv.setVerticalScrollBarEnabled(false);
        gv.setHorizontalScrollBarEnabled(false);
        gv.setSelector(android.R.color.transparent);
        gv.setAdapter(new PluginGridViewAdapter(getContext(), getCurrentGridViewData(position)));
        gv.setOnItemClickListener(this);

        return gv;
    }

    public List<ExtensibleMessageInputBean> getCurrentGridViewData(int curIndex) {
        List<ExtensibleMessageInputBean> dataList = new ArrayList<>();
        // Example: with 10 items, page 0 takes indices 0–7. Page 1 takes 8–9, because endIndex is
        // clamped from 16 down to 10. A page that starts past the end returns an empty list.
        int startIndex = curIndex * DEFAULT_PAGE_CONUT;
        int endIndex = startIndex + DEFAULT_PAGE_CONUT;
        if (endIndex > mTotalDatas.size()) {
            endIndex = mTotalDatas.size();
        }

        for (int i = startIndex; i < endIndex; i++) {
            dataList.add(mTotalDatas.get(i));
        }

        return dataList;
    }

    public void setIsGroup(boolean isGroup) {
        this.mIsGroup = isGroup;
    }

    /**
     * Adapter for the items of one page. Each cell shows the item's title and icon.
     */
    public static class PluginGridViewAdapter extends BaseAdapter {

        private List<ExtensibleMessageInputBean> mBeans;
        private Context mContext;

        public PluginGridViewAdapter(Context ctx, List<ExtensibleMessageInputBean> beans) {
            this.mContext = ctx;
            this.mBeans = beans;
        }

        @Override
        public int getCount() {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExtensibleMessageInputBean bean = mBeans.get(position);

            // Cells are inflated once and then reused through convertView.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_message_panel, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.panel_view);

            if (bean != null) {
                TextView textView = (TextView) convertView.findViewById(R.id.panel_text);
                textView.setText(bean.getTitle());

                // When a bean has no prepared selector, one is built from its highlight and normal
                // images every time the cell is bound.
                if (bean.getSelectorDrawable() == null) {
                    imageView.setImageDrawable(MessageInputExtensibleUtils.buildSelectorDrawable(bean.getHighlight(), bean.getNormal()));
                } else {
                    imageView.setImageDrawable(bean.getSelectorDrawable());
                }
            }

            return convertView;
        }
    }
}
