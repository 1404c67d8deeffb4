/*
 * Shows a content detail page as a RecyclerView list in which each row is driven by one
 * AContentDetailBinder from detailItemBinders. The binder at a position supplies the layout
 * resource id, which serves as the view type, and binds its row. While binding, the adapter
 * records the laid-out pixel height of comment rows or like rows, and tracks fixed bar heights
 * plus an empty-state height. It reports these through getUnavailableSpace and getUGCViewHeight,
 * and it hands itself to the empty footer binder as its UnavailableSpaceSupplier. Clicks raised by
 * binders are forwarded with the row position to the OnItemClickListener set on the adapter.
 */
package com.syvero.content.detail.impl;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.syvero.content.detail.IContentDetailAdapter;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.binder.ContentDetailCommentBinder;
import com.syvero.content.detail.binder.ContentDetailCommentEmptyBinder;
import com.syvero.content.detail.binder.ContentDetailEmptyFooterBinder;
import com.syvero.content.detail.binder.ContentDetailLikeBinder;
import com.syvero.content.detail.binder.ContentDetailLikeEmptyBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AContentDetailAdapter extends RecyclerView.Adapter implements IContentDetailAdapter, ContentDetailEmptyFooterBinder.UnavailableSpaceSupplier {
    /**
     * Holds one binder per row, indexed by adapter position. setDetail replaces the whole list, so
     * the count stays zero until it is called.
     */
    private List<AContentDetailBinder> detailItemBinders;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Pixel heights summed by getUnavailableSpace. commentBarViewHeight stays zero until
     * setCommentBarViewHeight is called.
     */
    protected int statusBarViewHeight;
    protected int headBarViewHeight;
    protected int commentBarViewHeight;
    protected int tabBarViewHeight;
    /**
     * Starts at zero and becomes 180dp when a comment-empty or like-empty row is bound. setDetail
     * and both append methods reset it to zero.
     */
    protected int emptyViewHeight;
    /**
     * Maps position to measured pixel height for comment rows (and for like rows in the map
     * below). Binding or clicking one kind clears the other map, so normally only the most
     * recently shown list is counted.
     */
    protected Map<Integer, Integer> commentListHeight;
    protected Map<Integer, Integer> likeListHeight;



    public AContentDetailAdapter() {
        detailItemBinders = new ArrayList<>(7);
        statusBarViewHeight = ScreenUtil.getStatusBarHeight();
        // Head and tab bars default to 48dp each. setHeadBarViewHeight can override the head bar.
        headBarViewHeight = ScreenUtil.dp2px(48);
        tabBarViewHeight = ScreenUtil.dp2px(48);
        emptyViewHeight = 0;
        commentListHeight = new HashMap<>();
        likeListHeight = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the binder's layout resource id, so it is inflated directly. Passing
        // false lets RecyclerView attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AContentDetailBinder aContentDetailBinder = detailItemBinders.get(position);
        if (aContentDetailBinder instanceof ContentDetailCommentBinder) {
            // Showing comment rows discards any stored like-row heights.
            likeListHeight.clear();
            // Real heights exist only after layout, so this one-shot listener records the height
            // and then removes itself. Without the removal, every rebind would add another
            // listener. A rebind at the same position overwrites the earlier entry.
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    commentListHeight.put(position, holder.itemView.getHeight());
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
        } else if (aContentDetailBinder instanceof ContentDetailLikeBinder) {
            // Showing like rows discards any stored comment-row heights.
            commentListHeight.clear();
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    likeListHeight.put(position, holder.itemView.getHeight());
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
        } else if (aContentDetailBinder instanceof ContentDetailEmptyFooterBinder) {
            ((ContentDetailEmptyFooterBinder) aContentDetailBinder).onBindViewHolder((ContentViewHolder) holder, position, 0, this);
        } else if (aContentDetailBinder instanceof ContentDetailCommentEmptyBinder) {
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
            // The empty placeholder reserves 180dp, which getUnavailableSpace adds to the bar
            // heights.
            emptyViewHeight = ScreenUtil.dp2px(180);
        } else if (aContentDetailBinder instanceof ContentDetailLikeEmptyBinder) {
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
            emptyViewHeight = ScreenUtil.dp2px(180);
        } else {
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
        }
        ((ContentViewHolder) holder).setParentPosition(position);
        // The listener is replaced on every bind so that it captures the current position. Clicks
        // are dropped while no adapter listener is set.
        aContentDetailBinder.setOnDetailItemClickListener(new AContentDetailBinder.OnDetailItemClickListener() {
            @Override
            public void clickItemBinder(IContentDetailItemBean bean) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.clickItem(position, bean);
                }
            }

            @Override
            public void clickCommentTab() {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.clickCommentTab();
            }

            @Override
            public void clickLikeTab() {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.clickLikeTab();
                }
            }
        });
        bottomLineChange(position, aContentDetailBinder);

    }

    /**
     * Tells a like or comment binder whether its row is the last of its kind. For binders [header,
     * tab, comment, comment, footer], row 3 gets true and row 2 gets false. Other binder types, a
     * null binder or position -1 change nothing.
     */
    private void bottomLineChange(int position, AContentDetailBinder contentDetailBinder) {
        if (contentDetailBinder == null || position == -1) {
            return;
        }
        if (contentDetailBinder instanceof ContentDetailLikeBinder) {
            ((ContentDetailLikeBinder) contentDetailBinder).bottomLineChange(position == getLastLikePosition());
        } else if (contentDetailBinder instanceof ContentDetailCommentBinder) {
            ((ContentDetailCommentBinder) contentDetailBinder).bottomLineChange(position == getLastCommentPosition());
        }
    }

    /**
     * Scans from the end and returns the index of the last like binder, or -1 when the list is
     * empty or has none.
     */
    private int getLastLikePosition() {
        if (detailItemBinders == null || detailItemBinders.size() == 0) {
            return -1;
        }
        int length = detailItemBinders.size() - 1;
        for (int i = length; i >= 0; i--) {
            if (detailItemBinders.get(i) != null && detailItemBinders.get(i) instanceof ContentDetailLikeBinder) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Same backward scan as getLastLikePosition, but for comment binders.
     */
    private int getLastCommentPosition() {
        if (detailItemBinders == null || detailItemBinders.size() == 0) {
            return -1;
        }
        int length = detailItemBinders.size() - 1;
        for (int i = length; i >= 0; i--) {
            if (detailItemBinders.get(i) != null && detailItemBinders.get(i) instanceof ContentDetailCommentBinder) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return detailItemBinders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose binders share a layout id also share recycled view holders.
        return detailItemBinders.get(position).getLayoutResId();
    }


    @Override
    public <O extends AContentDetailBinder> void setDetail(List<O> oList) {
        // Keeps the caller's list itself rather than a copy, and rebinds every row. An empty row
        // bound again sets emptyViewHeight back to 180dp.
        this.detailItemBinders = (List<AContentDetailBinder>) oList;
        emptyViewHeight = 0;
        notifyDataSetChanged();
    }

    @Override
    public <O extends AContentDetailBinder> void appendCommentList(List<O> oList) {
        // Only clears the empty-state height here, so it stops counting toward
        // getUnavailableSpace.
        emptyViewHeight = 0;
    }

    @Override
    public <O extends AContentDetailBinder> void appendLikeList(List<O> oList) {
        emptyViewHeight = 0;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void clickItem(int position, IContentDetailItemBean bean);

        void clickCommentTab();

        void clickLikeTab();
    }

    @Override
    public int getUnavailableSpace() {
        // Suppose the status bar is 60px, dp2px(48) gives 144, no empty row is bound and no
        // comment bar is set. The result is 60 + 144 + 144 + 0 + 0 = 348.
        return statusBarViewHeight + headBarViewHeight + tabBarViewHeight + emptyViewHeight + commentBarViewHeight;
    }

    @Override
    public int getUGCViewHeight() {
        // Sums every stored row height from both maps. Comment rows at positions 3 and 4 measured
        // at 200 and 150 give 350. The result is zero before any comment or like row has been laid
        // out.
        int ugcViewHeight = 0;
        if (commentListHeight.size() > 0) {
            Set<Map.Entry<Integer, Integer>> entries = commentListHeight.entrySet();
            for (Map.Entry<Integer, Integer> entry : entries) {
                ugcViewHeight = ugcViewHeight + entry.getValue();
            }
        }
        if (likeListHeight.size() > 0) {
            Set<Map.Entry<Integer, Integer>> entries = likeListHeight.entrySet();
            for (Map.Entry<Integer, Integer> entry : entries) {
                ugcViewHeight = ugcViewHeight + entry.getValue();
            }
        }
        return ugcViewHeight;
    }

    public void setHeadBarViewHeight(int headBarViewHeight) {
        this.headBarViewHeight = headBarViewHeight;
    }

    public void setCommentBarViewHeight(int commentBarViewHeight) {
        this.commentBarViewHeight = commentBarViewHeight;
    }

    public void clickCommentTab() {
        // Drops like-row heights so they stop counting toward getUGCViewHeight.
        likeListHeight.clear();
    }

    public void clickLikeTab() {
        // Drops comment-row heights so they stop counting toward getUGCViewHeight.
        commentListHeight.clear();
    }
}
