/*
 * RecyclerView adapter for a single-choice category list. Selection is tracked as a
 * "categoryId@categoryName" string rather than a position, starting from the value passed to the
 * constructor. A row shows its mark only when its string matches the current selection. Tapping a
 * row stores its string, passes the position to the registered OnItemClickListener, and rebinds
 * every row so the mark moves. getSelectedCategory returns the current string.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.listener.OnItemClickListener;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.util.ArrayList;
import java.util.List;

public class ForumCategoryAdapter extends RecyclerView.Adapter<ForumCategoryAdapter.CategoryHolder> {

    private Context mContext;
    private List<TNPSubscribeCategory> mDataList;
    private OnItemClickListener mItemClickListener;

    private String mSelectedCategory;

    public ForumCategoryAdapter(Context context, String selectedCategory) {
        mContext = context;
        mSelectedCategory = selectedCategory;
        mDataList = new ArrayList<>();
    }

    /**
     * Null or empty lists are ignored, leaving the previous data shown; a non-empty list is held
     * by reference.
     */
    public void setDataList(List<TNPSubscribeCategory> dataList) {
        if (dataList != null && dataList.size() > 0) {
            mDataList = dataList;
            notifyDataSetChanged();
        }
    }

    public String getSelectedCategory() {
        return mSelectedCategory;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return new CategoryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_forum_category, viewgroup, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        TNPSubscribeCategory bean = mDataList.get(position);
        holder.name.setText(bean.getCategoryName());

        // Builds the key compared against the selection; for example, id 12 with name Sports gives
        // "12@Sports".
        final String mCategory = bean.getCategoryId() + "@" + bean.getCategoryName();
        if (mCategory.equals(mSelectedCategory)) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedCategory = mCategory;
                // setOnItemClickListener must be called before any tap, since the listener is used
                // without a null check.
                mItemClickListener.onItemClick(v, position);
                // A full refresh clears the old mark and shows the new one, because marks are only
                // decided during binding.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Never null: the constructor starts with an empty list, and setDataList only replaces it
        // with a non-empty one.
        return mDataList.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView name;
        private ImageView icon;

        public CategoryHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_category_name);
            icon = (ImageView) itemView.findViewById(R.id.iv_select_mark);
            this.itemView = itemView;
        }
    }
}
