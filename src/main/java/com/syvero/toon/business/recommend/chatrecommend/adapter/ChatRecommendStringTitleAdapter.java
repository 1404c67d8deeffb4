/*
 * Binds a list of Strings as title rows, putting each string into the name text view of one shared
 * layout.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;

import java.util.List;

@Deprecated
public class ChatRecommendStringTitleAdapter extends BaseAdapter<String> {

    public ChatRecommendStringTitleAdapter(Context context, List<String> mDatas) {
        super(context, mDatas, R.layout.chat_recommend_chat_recommend_item);
    }

    @Override
    public void onBind(ItemHolder holder, String data, int itemType, int position) {
        TextView name = holder.getView(R.id.tv_item_name);
        // The string is set as-is, with no highlighting or visibility changes.
        name.setText(data);
    }

}
