/*
 * Shows a session's notice messages as list rows and picks one of three item views for each
 * message by its content type. Content type 6 gets the normal notice view, 20 gets the custom
 * notice view, and any other value gets the unknown view. updateData replaces the held list and
 * triggers a redraw. getView then creates or reuses the view that matches the row's type and
 * refreshes it with the message. callItemLongClick sends a long press to the same view class. The
 * menu listener reaches only views created after setMenuListener, because reused views are not
 * given it again.
 */
package com.syvero.toon.message.notification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.syvero.toon.message.notification.view.NoticeCustomMsgItemView;
import com.syvero.toon.message.notification.view.NoticeMsgItemView;
import com.syvero.toon.message.notification.view.NoticeUnknownMsgItemView;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class CatalogShellAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType. The value -1 is Adapter.IGNORE_ITEM_VIEW_TYPE, so
     * the ListView does not keep rows of the unknown type for recycling.
     */
    private static final int ITEM_NORMAL_NOTICE_TYPE = 0;
    private static final int ITEM_CUSTOM_NOTICE_TYPE = 1;
    private static final int ITEM_UNKNOWN_NOTICE_TYPE = -1;

    /**
     * Reported by getViewTypeCount. The unknown type uses -1 rather than a third id in the range 0
     * to 2.
     */
    private static final int ITEM_TYPE_COUNT = 3;
    /**
     * Stays null until the first updateData. getCount and getItem treat null as an empty list.
     */
    private List<CTNMessage> mDataList;
    private Context mContext;
    private NotifyItemMenuListener mMenuListener;
    /**
     * Passed only to normal notice views, and only when they are first created.
     */
    private String mSessionName;

    public CatalogShellAdapter(Context context, String sessionName) {
        mContext = context;
        mSessionName = sessionName;
    }

    /**
     * Sends a long press to the row's item view, chosen by the same type mapping getView uses.
     * Each instanceof check skips the call when the given view is not the expected class. For
     * example, a content type 20 message whose view is not a NoticeCustomMsgItemView gets no call
     * at all.
     */
    public void callItemLongClick(View convertView, int position) {
        switch (getItemViewType(position)) {
            case ITEM_NORMAL_NOTICE_TYPE:
                if (convertView instanceof NoticeMsgItemView)
                    ((NoticeMsgItemView) convertView).onItemLongClick(getItem(position));
                break;
            case ITEM_CUSTOM_NOTICE_TYPE:
                if (convertView instanceof NoticeCustomMsgItemView)
                    ((NoticeCustomMsgItemView) convertView).onItemLongClick(getItem(position));
                break;
            case ITEM_UNKNOWN_NOTICE_TYPE:
            default:
                if (convertView instanceof NoticeUnknownMsgItemView)
                    ((NoticeUnknownMsgItemView) convertView).onItemLongClick(getItem(position));
                break;
        }

    }

    public void setMenuListener(NotifyItemMenuListener listener) {
        mMenuListener = listener;
    }

    /**
     * Copies the message references into the adapter's own list, so later adds or removes on the
     * caller's list do not change the rows. A null or empty input leaves the list empty and still
     * notifies the list, which clears the shown rows.
     */
    public void updateData(List<CTNMessage> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        if (dataList != null && dataList.size() > 0) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CTNMessage getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever updateData changes the order or
        // size of the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    /**
     * Maps a message's content type to a row type. For example, 6 gives 0, 20 gives 1, and 7 falls
     * through to -1. It reads mDataList without a null check, so it is valid only after updateData
     * has filled the list.
     */
    @Override
    public int getItemViewType(int position) {
        int type = ITEM_UNKNOWN_NOTICE_TYPE;
        int contentType = mDataList.get(position).getContentType();
        // map message content types to item view types
        switch (contentType) {
            case 6:
                type = ITEM_NORMAL_NOTICE_TYPE;
                break;
            case 20:
                type = ITEM_CUSTOM_NOTICE_TYPE;
                break;
        }
        return type;
    }


    /**
     * When convertView is reused, the cast assumes the list hands back a view built for this
     * position's type. A listener is attached only to new views, and every path returns the
     * created or reused view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CTNMessage bean = getItem(position);
        switch (getItemViewType(position)) {
            case ITEM_NORMAL_NOTICE_TYPE:
                NoticeMsgItemView msgItemView;
                if (null == convertView) {
                    msgItemView = new NoticeMsgItemView(mContext,mSessionName);
                    msgItemView.setMenuListener(mMenuListener);
                    convertView = msgItemView;
                } else {
                    msgItemView = (NoticeMsgItemView) convertView;
                }
                msgItemView.refreshView(bean, true);
                break;
            case ITEM_CUSTOM_NOTICE_TYPE:
                NoticeCustomMsgItemView customItemView;
                if (null == convertView) {
                    customItemView = new NoticeCustomMsgItemView(mContext);
                    customItemView.setMenuListener(mMenuListener);
                    convertView = customItemView;
                } else {
                    customItemView = (NoticeCustomMsgItemView) convertView;
                }
                // The custom item view is the only one that also gets the context on each refresh.
                customItemView.refreshView(mContext, bean, true);
                break;
            case ITEM_UNKNOWN_NOTICE_TYPE:
            default:
                NoticeUnknownMsgItemView unknownMsgItemView;
                if (null == convertView) {
                    unknownMsgItemView = new NoticeUnknownMsgItemView(mContext);
                    unknownMsgItemView.setMenuListener(mMenuListener);
                    convertView = unknownMsgItemView;
                } else {
                    unknownMsgItemView = (NoticeUnknownMsgItemView) convertView;
                }
                unknownMsgItemView.refreshView(bean, true);
                break;
        }
        return convertView;
    }

    public interface OnNoticeItemLongClickListener {
        void onItemLongClick(CTNMessage messageBean);
    }
}
