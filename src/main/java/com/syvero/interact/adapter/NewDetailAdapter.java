/*
 * Backs a list of related news titles. setData swaps in a new list and redraws. getView reuses a
 * recycled row or inflates a new one, then writes the item's title into it. The list starts empty
 * so getCount works before any data arrives.
 */
package com.syvero.interact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The related news under a news article, one title a row.
 */
public class NewDetailAdapter extends BaseAdapter {

    private Context context;
    private List<NewsBean> data = new ArrayList<>();

    public NewDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewsBean> data) {
        // The list is kept as given, not copied. It must not be null, since getCount calls size on
        // it.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NewsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.interact_item_news_detail_about, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getItem(position).getTitle());
        return view;
    }
}
