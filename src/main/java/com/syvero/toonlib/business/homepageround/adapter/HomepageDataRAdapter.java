package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBean;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeAHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeBHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeCDHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeEHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeFHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeGHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeHHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeIHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeINewHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeJHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeKHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeMHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeNHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeOHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypePHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeQHolder;
import com.syvero.toonlib.business.homepageround.holder.HomepageBaseHolder;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomepageDataRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<AppGroupsBean> mList;
    /**
     * Passed only to HomeTypeAHolder when binding; it stays null if only the one-argument setList
     * has been used.
     */
    protected List<AppGroupsBean> orgList;
    /**
     * Headline entries given to HomeTypeIHolder before each of its binds.
     */
    protected List<HomepageRollBean> toplineList;
    protected OnItemClickAPP apponclick;
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;

    public HomepageDataRAdapter(Context context,OnItemClickAPP listener,HomepageCusPtrClassicFrameLayout mPtrFrame) {
        mContext = context;
        mList = new ArrayList<>();
        this.apponclick = listener;
        this.mPtrFrame = mPtrFrame;
    }

    public void setList(List<AppGroupsBean> list) {
        // Unlike the three-argument overload, this keeps a null list as given and leaves orgList
        // and toplineList unchanged.
        mList = list;
        notifyDataSetChanged();
    }

    public void setList(List<AppGroupsBean> list, List<AppGroupsBean> orgList, List<HomepageRollBean> toplineList) {
        // A null list becomes an empty one, so getItemCount and getItemViewType stay usable;
        // orgList and toplineList are stored as given, even when null.
        this.mList = list == null ? new ArrayList<AppGroupsBean>() : list;
        this.orgList = orgList;
        this.toplineList = toplineList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // 视图类型取自分组的 style 值
        switch (viewType) {
            case 1001:
                viewHolder = new HomeTypeAHolder(getHolderView(R.layout.adapter_recommend_app, parent), mContext, apponclick);
                break;
            case 1002:
                viewHolder = new HomeTypeBHolder(getHolderView(R.layout.adapter_item_view_type_b, parent), mContext, apponclick);
                break;
            case 10034:
                viewHolder = new HomeTypeCDHolder(getHolderView(R.layout.adapter_item_view_type_cd, parent), mContext, apponclick);
                break;
            case 1005:
                viewHolder = new HomeTypeEHolder(getHolderView(R.layout.adapter_item_view_type_e, parent), mContext, apponclick);
                break;
            case 1006:
                viewHolder = new HomeTypeFHolder(getHolderView(R.layout.adapter_item_view_type_f, parent), mContext, apponclick);
                break;
            case 1007:
                viewHolder = new HomeTypeGHolder(getHolderView(R.layout.adapter_item_view_type_g, parent), mContext, apponclick);
                break;
            case 1008:
                viewHolder = new HomeTypeINewHolder(getHolderView(R.layout.adapter_item_view_type_i_new, parent), mContext, apponclick);
                break;
            case 1009:
                viewHolder = new HomeTypeJHolder(getHolderView(R.layout.adapter_item_view_type_j, parent), mContext, apponclick);
                break;
            case 1010:
                // Unlike the other holders, the 1010 and 1011 holders also receive the
                // pull-to-refresh frame.
                viewHolder = new HomeTypeQHolder(getHolderView(R.layout.adapter_item_view_type_q, parent), mContext, apponclick,mPtrFrame);
                break;
            case 1011:
                viewHolder = new HomeTypeKHolder(getHolderView(R.layout.adapter_item_view_type_k, parent), mContext, apponclick,mPtrFrame);
                break;
            case 1012:
                viewHolder = new HomeTypeMHolder(getHolderView(R.layout.adapter_item_view_type_m, parent), mContext, apponclick);
                break;
            case 1013:
                viewHolder = new HomeTypeNHolder(getHolderView(R.layout.adapter_item_view_type_n, parent), mContext, apponclick);
                break;
            case 1014:
                viewHolder = new HomeTypeOHolder(getHolderView(R.layout.adapter_item_view_type_o, parent), mContext, apponclick);
                break;
            case 1015:
                viewHolder = new HomeTypePHolder(getHolderView(R.layout.adapter_item_view_type_p, parent), mContext, apponclick);
                break;
            // Any style with no case, including the 0 returned for a missing style, gets the H
            // holder with its layout.
            default:
                viewHolder = new HomeTypeHHolder(getHolderView(R.layout.adapter_item_type_g, parent), mContext, apponclick);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        String type = mList.get(position).getStyle();
        // A missing style takes the fallback holder; a non-numeric one throws here while laying out.
        return type == null ? 0 : Integer.parseInt(type);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomepageBaseHolder) {
            if (holder instanceof HomeTypeAHolder) {
                ((HomepageBaseHolder) holder).bindHolder(mList.get(position), orgList, position);
            } else if (holder instanceof HomeTypeIHolder) {
                ((HomeTypeIHolder) holder).setToplineList(toplineList);
                ((HomepageBaseHolder) holder).bindHolder(mList.get(position), position);
            } else {
                ((HomepageBaseHolder) holder).bindHolder(mList.get(position), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the groups in mList; after the three-argument setList this list is never null.
        return mList.size();
    }

    /**
     * Inflating against the parent with attachToRoot false takes layout params from the parent and
     * leaves attaching the view to RecyclerView.
     */
    protected View getHolderView(int resId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(resId, parent, false);
    }

    /**
     * Finds the first group whose style is "1001", replaces its app list and refreshes only that
     * row, with the group as payload. A null list does nothing, and any later "1001" groups are
     * left as they were.
     */
    public void setMyCustomApps(List<FirstPageInfo> appInfoList) {
        if (appInfoList == null) return;
        for (int j = 0; j < mList.size(); j++) {
            AppGroupsBean appGroupsBean = mList.get(j);
            if ("1001".equals(appGroupsBean.getStyle())) {
                appGroupsBean.setAppInfoList(appInfoList);
                notifyItemChanged(j, appGroupsBean);
                break;
            }
        }
    }
}
