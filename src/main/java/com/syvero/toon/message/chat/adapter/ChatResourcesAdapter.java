/*
 * Lists a chat's file messages as selectable resources. Each row shows the file's description, a
 * file or video icon, and a background colour chosen by the MIME type prefix of its format. The
 * adapter keeps its own copy of the messages, replaced by refreshData, plus a parallel array of
 * selection numbers from the caller. In selection mode a value above zero marks a row as selected
 * and is shown as its number, and updateSelectedIndex swaps only that array and redraws.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天资源
 *
 */
public class ChatResourcesAdapter extends BaseAdapter {
    /**
     * MIME type prefixes: video, application, text and audio formats get the c33 background, and
     * all other formats get c19.
     */
    private static final String VIDEO_PREFIX = "video/";
    private static final String OFFICE_PREFIX = "application/";
    private static final String TXT_PREFIX = "text/";
    private static final String AUDIO_PREFIX = "audio/";
    /**
     * Own copy of the messages; the constructor and refreshData add into it rather than keeping
     * the caller's list.
     */
    private List<CTNMessage> mDataList = new ArrayList<>();
    private Context mContext;
    private boolean mIsSelected = false;
    /**
     * Per-row selection value indexed by position; 0 means unselected, and a positive value is
     * drawn as the row's number.
     */
    private int[] mSelectIndex;



    public ChatResourcesAdapter(Context context, List<CTNMessage> localData) {
        mContext = context;
        if (localData != null) {
            mDataList.addAll(localData);
        }
    }
    /**
     * With a null selectIndex, a fresh all-zero array sized to the new data is used, so every row
     * starts unselected.
     */
    public void refreshData(boolean isSelected, int[] selectIndex, List<CTNMessage> data) {
        this.mIsSelected = isSelected;
        this.mDataList.clear();
        if (data != null) {
            this.mDataList.addAll(data);
        }
        if (selectIndex != null) {
            this.mSelectIndex = selectIndex;
        } else {
            mSelectIndex = new int[mDataList.size()];
        }
        notifyDataSetChanged();
    }

    /**
     * A null array is ignored, which keeps the previous selection and skips the redraw.
     */
    public void updateSelectedIndex(int[] selectIndex) {
        if (selectIndex != null) {
            this.mSelectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CTNMessage getItem(int i) {
        return mDataList == null ? null : mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_resources, null);
        }
        TextView tvSelect = ViewHolder.get(view, R.id.tv_item_chat_resources_select);
        TextView tvName =  ViewHolder.get(view, R.id.tv_item_chat_resources_name);
        ImageView ivMiniType = ViewHolder.get(view, R.id.iv_item_chat_resources_minitype);
        // Each message must carry a CommonBody.FileBody, because the cast throws for any other
        // body type.
        CommonBody.FileBody info = (CommonBody.FileBody) getItem(position).getMsgBody();
        if (info != null) {
            tvName.setText(info.getDesc());
            // The default file icon is set first so that a recycled row that showed a video icon
            // is reset; only video formats replace it.
            ivMiniType.setImageResource(R.drawable.chat_resource_file_icon);
            if (!TextUtils.isEmpty(info.getFormat())) {
                // For example, "video/mp4" gives the c33 background and the video icon,
                // "application/pdf" gives c33 with the file icon, and "image/png" or an empty
                // format gives c19.
                if (info.getFormat().startsWith(VIDEO_PREFIX) || info.getFormat().startsWith(TXT_PREFIX) ||
                        info.getFormat().startsWith(OFFICE_PREFIX) || info.getFormat().startsWith(AUDIO_PREFIX)) {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.c33));
                } else {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.c19));
                }

                if (info.getFormat().startsWith(VIDEO_PREFIX)) {
                    ivMiniType.setImageResource(R.drawable.chat_resources_video_icon);
                }
            } else {
                view.setBackgroundColor(mContext.getResources().getColor(R.color.c19));
            }
            // Outside selection mode the marker is INVISIBLE, which keeps its space so the name
            // does not shift.
            if (mIsSelected) {
                tvSelect.setVisibility(View.VISIBLE);
                if (mSelectIndex != null) {
                    // The array needs an entry for this position.
                    tvSelect.setSelected(mSelectIndex[position] > 0 ? true : false);
                    if (mSelectIndex[position] > 0) {
                        tvSelect.setText(String.valueOf(mSelectIndex[position]));
                    } else {
                        tvSelect.setText("");
                    }
                }
            } else {
                tvSelect.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }
}
