/*
 * Lists topic classifications, one row per TopicTypeListBean, showing its classify name and an
 * optional sort icon. Row clicks, row long clicks and sort-icon long clicks go to three listener
 * interfaces, and the last one receives the view holder rather than the bean. The list is replaced
 * by updateTypeList, grown by addOneItem and shrunk by delOneItem, and each of these refreshes all
 * rows. Every holder scales its text size and sort-icon dimensions once, at creation, through
 * FontConvertUtil with the DX_1 key.
 */
package com.syvero.forum.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.contract.TopicTypeManageContract;
import com.syvero.forum.content.listener.TopicTypeItemClickListener;
import com.syvero.forum.content.listener.TopicTypeItemLongClickListener;
import com.syvero.forum.content.listener.TopicTypeSortIconLongClickListener;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 *话题分类list的Adapter
 */
public class TopicTypeListAdapter extends RecyclerView.Adapter<TopicTypeListAdapter.TopicTypeViewHolder> {


    private Context mContext;
    private List<TopicTypeListBean> mTypeList;
    private boolean mIsSortIconVisable;
    /**
     * Key passed with each value to FontConvertUtil.getRealFloatValue, for both the name text and
     * the sort icon.
     */
    private static final String DX_1 = "DX1";
    private TopicTypeManageContract.Presenter mPresenter;
    //分类的长按事件监听
    private TopicTypeItemLongClickListener mItemLongClickListener;
    //分类的点击事件监听
    private TopicTypeItemClickListener mItemClickListener;
    //拖动排序图标的长按事件监听
    private TopicTypeSortIconLongClickListener mSortIconLongClickListener;

    public TopicTypeListAdapter(Context context, TopicTypeManageContract.Presenter presenter) {
        mContext = context;
        mPresenter = presenter;
        mTypeList = new ArrayList<>();

    }

    @Override
    public TopicTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_content_item_topic_type, parent, false);
        return new TopicTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TopicTypeViewHolder holder, int position) {
        // Listeners are rebuilt on every bind and capture this bean and holder, so a recycled row
        // reports its current item.
        final TopicTypeListBean bean = mTypeList.get(position);
        holder.mTypeName.setText(bean.getClassifyName());
        if (mIsSortIconVisable) {
            holder.mSortImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mSortImageView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                doOnClick(bean);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return doOnLongClick(bean);
            }
        });
        // The holder itself is handed on; without a listener, false leaves the long press
        // unconsumed.
        holder.mSortImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mSortIconLongClickListener != null) {
                    return mSortIconLongClickListener.onSortIconLongClick(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypeList != null ? mTypeList.size() : 0;
    }

    public void updateTypeList(List<TopicTypeListBean> typeList) {
        // The list is kept by reference, not copied, so addOneItem and delOneItem later change
        // that same list object.
        mTypeList = typeList == null ? new ArrayList<TopicTypeListBean>() : typeList;
        notifyDataSetChanged();
    }

    public void addOneItem(TopicTypeListBean changedItem) {
        mTypeList.add(changedItem);
        notifyDataSetChanged();
    }

    public void delOneItem(DelTypeItemOutput changedItem) {
        // Every entry with this classify id is removed, so duplicates all go. Removing through the
        // iterator avoids the ConcurrentModificationException that list.remove inside the loop
        // would raise. An id with no match still triggers a refresh.
        long del = changedItem.getClassifyId();
        Iterator<TopicTypeListBean> iterator = mTypeList.iterator();
        while (iterator.hasNext()) {
            TopicTypeListBean next = iterator.next();
            if (next.getClassifyId() == del) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Read only during binding and not followed by a refresh, so the change shows on rows bound
     * afterwards.
     */
    public void setSortIconVisable(boolean visable) {
        this.mIsSortIconVisable = visable;
    }

    private boolean doOnLongClick(TopicTypeListBean data) {
        if (mItemLongClickListener != null) {
            return mItemLongClickListener.onLongClick(data);
        }
        return false;
    }

    private void doOnClick(TopicTypeListBean data) {
        if (mItemClickListener != null) {
            mItemClickListener.onClick(data);
        }
    }

    public void setSortIconLongClickListener(TopicTypeSortIconLongClickListener listener) {
        // A null listener is ignored here and in the two setters below, so a listener once set
        // cannot be cleared through them.
        if (listener != null) {
            mSortIconLongClickListener = listener;
        }
    }

    public void setItemLongClickListener(TopicTypeItemLongClickListener listener) {
        if (listener != null) {
            mItemLongClickListener = listener;
        }
    }

    public void setItemClickListener(TopicTypeItemClickListener listener) {
        if (listener != null) {
            mItemClickListener = listener;
        }
    }


    class TopicTypeViewHolder extends RecyclerView.ViewHolder {
        TextView mTypeName;
        //移动排序的Icon
        ImageView mSortImageView;
        public TopicTypeViewHolder(View itemView) {
            super(itemView);
            mTypeName = (TextView) itemView.findViewById(R.id.forumcontent_item_topic_type_tv_name);
            mSortImageView =(ImageView) itemView.findViewById(R.id.forum_content_adapter_sort_icon);
            // Scaling is read once per holder at creation, not on each bind.
            setFontMultiple(mTypeName,15,DX_1);
            setImageViewMultiple(mSortImageView, DX_1, ResourcesUtils.getDimen(R.dimen
                    .dimen_37), ResourcesUtils.getDimen(R.dimen.dimen_24));
        }
    }
    private void setFontMultiple(TextView childView, float baseSize, String key) {
        // Returns unchanged for a missing view or a non-positive base size. Otherwise the 15 dp
        // base goes through dp2px, is passed through getRealFloatValue, and is applied back in dip
        // units; a non-positive result leaves the layout's text size in place.
        if (childView == null || baseSize <= 0) {
            return;
        }
        float screenSize = ScreenUtil.dp2px(baseSize);
        float size = FontConvertUtil.getRealFloatValue(key, screenSize);
        if (size > 0) {
            childView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(size));
        }
    }
    private void setImageViewMultiple(ImageView imageView, String key, float height, float width) {
        if (imageView == null) {
            return;
        }
        float someH = FontConvertUtil.getRealFloatValue(key, height);
        float someW = FontConvertUtil.getRealFloatValue(key, width);
        // The cast needs the icon's parent to be a RelativeLayout, or it throws
        // ClassCastException. The int casts truncate, so 36.9 becomes 36. The caller passes
        // dimen_37 as height and dimen_24 as width.
        RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        iconParam.height = (int) someH;
        iconParam.width = (int) someW;
        imageView.setLayoutParams(iconParam);
    }
}
