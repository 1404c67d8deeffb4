/*
 * RecyclerView adapter for search results that maps each result's integer item type to a holder
 * class and layout. Every holder receives the same GsCommonAdapterInputBean, which carries the
 * search key, scene, search type, single-page flag, one-type flag and click listener. setSearchKey
 * and setIsOneType change that one shared bean and then rebind all rows. resetList replaces the
 * rows and update appends to them.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.search.R;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.holder.GsActivityHolder;
import com.syvero.search.holder.GsBBsPostHolder;
import com.syvero.search.holder.GsBaseRvViewHolder;
import com.syvero.search.holder.GsBbsIntimeSearchHolder;
import com.syvero.search.holder.GsCardHolder;
import com.syvero.search.holder.GsChatLogHolder;
import com.syvero.search.holder.GsContentHolder;
import com.syvero.search.holder.GsFooterHolder;
import com.syvero.search.holder.GsGroupChatHolder;
import com.syvero.search.holder.GsInfomationHolder;
import com.syvero.search.holder.GsInfomationPostHolder;
import com.syvero.search.holder.GsLocalBbsHolder;
import com.syvero.search.holder.GsNetBbsHolder;
import com.syvero.search.holder.GsPlaceHolder;

import java.util.List;

/**
 * 搜索通用adapter
 */
public class GsCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GsResultCommonBeanImpl> list;
    /**
     * Created once and passed by reference to every holder, so later setter calls reach holders
     * that already exist.
     */
    private final GsCommonAdapterInputBean inputBean;

    public GsCommonAdapter(Context mContext, List<GsResultCommonBeanImpl> datas, String searchKey,
                           String scene, String searchType,
                           boolean fromSingleSearchPage,
                           OnSearchItemClickListener listener) {
        this.mContext = mContext;
        // The caller's list object is kept, and resetList and update modify it in place.
        this.list = datas;
        inputBean = new GsCommonAdapterInputBean();
        inputBean.setSearchKey(searchKey);
        inputBean.setScene(scene);
        inputBean.setListener(listener);
        inputBean.setSearchType(searchType);
        inputBean.setFromSingleSearchPage(fromSingleSearchPage);
    }
    /**
     * 重置list中数据
     *
     * @param datas 新数据
     */
    public void resetList(List<GsResultCommonBeanImpl> datas) {
        // A null or empty argument is ignored, so the old rows stay on screen instead of being
        // cleared.
        if (datas != null && !datas.isEmpty()) {
            list.clear();
            list.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * 说明 :变更是否需要照顾其他type
     */
    public void setIsOneType(boolean isOneType, String searchKey, String searchType) {
        // One-type mode is switched together with the key and type it applies to, then every
        // visible row is rebound with them.
        inputBean.setOneType(isOneType);
        inputBean.setSearchKey(searchKey);
        inputBean.setSearchType(searchType);
        notifyDataSetChanged();
    }
    /**
     * 说明 : 更新搜索关键字
     */
    public void setSearchKey(String searchKey) {
        inputBean.setSearchKey(searchKey);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types not listed below, such as 5, 6, 7 or 14, leave this null.
        GsBaseRvViewHolder holder = null;
        switch (viewType) {
            case 0:
                // Types 0 to 3 and 10 share the item_card layout and differ only in their holder
                // class.
                holder = new GsGroupChatHolder(getHolderView(R.layout.item_card, parent), inputBean);
                break;
            case 1:
                holder = new GsLocalBbsHolder(getHolderView(R.layout.item_card, parent), inputBean);
                break;
            case 2:
                holder = new GsCardHolder(getHolderView(R.layout.item_card, parent), inputBean);
                break;
            case 3:
                holder = new GsChatLogHolder(getHolderView(R.layout.item_card, parent), inputBean);
                break;
            case 4:
                holder = new GsActivityHolder(getHolderView(R.layout.item_activity, parent), inputBean);
                break;
            case 8:
                holder = new GsPlaceHolder(getHolderView(R.layout.item_place, parent), inputBean);
                break;
            case 9:
                holder = new GsNetBbsHolder(getHolderView(R.layout.item_net_bbs_v30, parent), inputBean);
                break;
            // 91 is a separate type value with its own holder and layout, not related to 9 by the
            // switch.
            case 91:
                holder = new GsBbsIntimeSearchHolder(getHolderView(R.layout.item_bbs_intime_search, parent), inputBean);
                break;
            case 10:
                holder = new GsBBsPostHolder(getHolderView(R.layout.item_card, parent), inputBean);
                break;
            case 11:
                holder = new GsContentHolder(getHolderView(R.layout.item_content, parent), inputBean);
                break;
            case 12:
                holder = new GsInfomationHolder(getHolderView(R.layout.item_infomation, parent), inputBean);
                break;
            case 13:
                holder = new GsInfomationPostHolder(getHolderView(R.layout.item_content, parent), inputBean);
                break;
            case 15:
                // Type 15 is a footer row that comes from the data list like any other row.
                holder = new GsFooterHolder(getHolderView(R.layout.layout_footer, parent), inputBean);
                break;
            default:
                break;
        }
        return holder;
    }

    public void update(List<? extends GsResultCommonBeanImpl> subList) {
        // Appends without clearing, and notifies even when nothing was added.
        if (subList != null && !subList.isEmpty()) {
            list.addAll(subList);
        }
        notifyDataSetChanged();
    }

    private View getHolderView(int resId, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it to the parent.
        return LayoutInflater.from(mContext).inflate(resId, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own item type drives the switch in onCreateViewHolder, so each result type
        // must have a case there.
        return list.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not GsBaseRvViewHolder are skipped. Each bound holder gets the whole
        // list as well as its row.
        if (holder instanceof GsBaseRvViewHolder) {
            ((GsBaseRvViewHolder) holder).bindViewHolder(list.get(position), position, list);
        }
    }


    /**
     * The listener is stored in the shared bean, where holders can reach it.
     */
    public interface OnSearchItemClickListener {
        void afterTabClick(List<GsResultCommonBeanImpl> subList);
    }
}
