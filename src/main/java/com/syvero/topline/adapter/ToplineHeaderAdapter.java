/*
 * Builds the header area as a RecyclerView in which each row is a module chosen by its bean's
 * module type string. getItemViewType turns "function-application" into 1000, "recommend-topic"
 * into 1001 and anything else into -1. onCreateViewHolder builds the matching holder and passes it
 * the shared context and click listener. onBindViewHolder hands each bean to the holder's
 * bindHolder. setList swaps the data and refreshes the whole list.
 */
package com.syvero.topline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.topline.R;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.holder.TopLineHotTalkHolder;
import com.syvero.topline.holder.ToplineBaseHolder;
import com.syvero.topline.holder.ToplineHeaderAppServerHolder;
import com.syvero.topline.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class ToplineHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Given once in the constructor and passed on to every holder that is created.
     */
    protected OnItemClickAPP apponclick;
    protected Context mContext;
    protected List<ToplineHeaderBean> mList;

    public ToplineHeaderAdapter(Context context, OnItemClickAPP listener) {
        mContext = context;
        mList = new ArrayList<>();
        apponclick = listener;
    }

    public void setList(List<ToplineHeaderBean> list) {
        // A null list becomes an empty list, so getItemCount and getItemViewType never see null. A
        // non-null list is kept by reference, not copied.
        mList = null == list ? new ArrayList<ToplineHeaderBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1000:
                // Each header holder gets its own inflated layout, plus mContext and the listener,
                // to handle its module.
                holder = new ToplineHeaderAppServerHolder(getHolderView(R.layout.topline_adapter_app_view, parent), mContext, apponclick);
                break;
            case 1001:
                holder = new TopLineHotTalkHolder(getHolderView(R.layout.top_line_hot_talk_layout, parent), mContext, apponclick);
                break;
            // Type -1 (a null or unknown module type) falls here and gets the app service holder
            // and layout.
            default:
                holder = new ToplineHeaderAppServerHolder(getHolderView(R.layout.topline_adapter_app_view, parent), mContext, apponclick);
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null module type returns -1 before the string switch below.
        String moduleType = mList.get(position).getModuleType();
        int itemType=-1;
        if (moduleType == null) {
            return itemType;
        }
        // Any string not listed leaves itemType at -1, which onCreateViewHolder's default branch
        // handles.
        switch (moduleType){
            case "function-application"://应用服务
                itemType=1000;
                break;
            case "recommend-topic":
                itemType=1001;
                break;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder that is not a ToplineBaseHolder is given no data.
        if (holder instanceof ToplineBaseHolder) {
            ((ToplineBaseHolder) holder).bindHolder(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Passing parent lets the layout params be resolved, while attachToRoot false leaves attaching
     * the view to RecyclerView.
     */
    protected View getHolderView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }
}
