/*
 * Feeds a RecyclerView from a list of ITopicDetailBean rows, mapping each row's getType value to a
 * layout and a holder class. getItemViewType reads the type. onCreateViewHolder builds the
 * matching holder and passes it the activity, contentId, listener and flags it needs.
 * onBindViewHolder then hands the row and its position to the holder's bindHolder. The adapter
 * owns the list: update copies caller items into it, and destroy drops both the list and the
 * listener.
 */
package com.syvero.interact.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.interact.R;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.holder.InteractTopicAddCommentHolder;
import com.syvero.interact.holder.InteractTopicDetailBaseHolder;
import com.syvero.interact.holder.InteractTopicDetailBodyHolder;
import com.syvero.interact.holder.InteractTopicDetailQuestionHolder;
import com.syvero.interact.holder.InteractTopicDetailQuestionReplayHolder;
import com.syvero.interact.holder.InteractTopicNetErrReloadHolder;
import com.syvero.interact.holder.InteractTopicReplayDetailCommentHeaderHolder;
import com.syvero.interact.holder.InteractTopicReplayDetailCommentHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed only to the two question holders; set only by the five-argument constructor,
     * otherwise false.
     */
    private boolean isReplayDetail;
    private List<ITopicDetailBean> mList;
    private Activity activity;
    private String contentId;
    /**
     * Forwarded unchanged to the question and comment holders when they are created.
     */
    private boolean isUnfold = false;
    private OnHolderItemClickListener mListener;

    public TopicDetailAdapter(Activity activity, String contentId, OnHolderItemClickListener listener, boolean isUnfold) {
        this.activity = activity;
        this.contentId = contentId;
        mList = new ArrayList<>();
        this.mListener = listener;
        this.isUnfold = isUnfold;
    }

    public TopicDetailAdapter(Activity activity, String contentId, boolean isReplayDetail, OnHolderItemClickListener listener, boolean isUnfold) {
        this(activity, contentId, listener, isUnfold);
        this.isReplayDetail = isReplayDetail;
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the RecyclerView is not told until
     * the next update or notify call.
     */
    public void cleanSearchResult() {
        mList.clear();
    }

    /**
     * Drops the rows and the listener reference; the adapter holds no list after this.
     */
    public void destroy() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        mListener = null;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen; a null argument leaves the adapter empty. Everything is redrawn via
     * notifyDataSetChanged.
     */
    public void update(List<? extends ITopicDetailBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InteractTopicDetailBaseHolder holder = null;
        View view;
        switch (viewType) {
            case ITopicDetailBean.BODY: //内容体
                view = getHolderView(R.layout.interact_holder_topic_detail_body, parent);
                holder = new InteractTopicDetailBodyHolder(view, activity);
                break;
            // ALONE_REPLY and BOTH_REPLY share one layout and differ only in the holder class that
            // binds it.
            case ITopicDetailBean.ALONE_REPLY: //提问回复
                view = getHolderView(R.layout.interact_holder_topic_detail_question, parent);
                holder = new InteractTopicDetailQuestionHolder(view, activity, contentId, isReplayDetail, mListener, isUnfold);
                break;
            case ITopicDetailBean.BOTH_REPLY: //提问回复
                view = getHolderView(R.layout.interact_holder_topic_detail_question, parent);
                holder = new InteractTopicDetailQuestionReplayHolder(view, activity, contentId, isReplayDetail, mListener, isUnfold);
                break;
            case ITopicDetailBean.COMMENT: //评论
                view = getHolderView(R.layout.interact_holder_topic_detail_comment, parent);
                holder = new InteractTopicReplayDetailCommentHolder(view, activity, contentId, mListener, isUnfold);
                break;
            // Header and add-comment holders get only the view; no listener or ids are passed to
            // them.
            case ITopicDetailBean.COMMENT_HEADER: //评论标题头
                view = getHolderView(R.layout.interact_holder_topic_detail_comment_header, parent);
                holder = new InteractTopicReplayDetailCommentHeaderHolder(view);
                break;
            case ITopicDetailBean.RELOAD: //重新加载
                view = getHolderView(R.layout.interact_holder_topic_detail_reload, parent);
                holder = new InteractTopicNetErrReloadHolder(view, mListener);
                break;
            case ITopicDetailBean.ADDCOMMENT:
                view = getHolderView(R.layout.interact_holder_topic_detail_add_comment, parent);
                holder = new InteractTopicAddCommentHolder(view);
                break;
        }

        return holder;
    }

    private View getHolderView(int resId, ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView stays
        // responsible for adding the view.
        return LayoutInflater.from(activity).inflate(resId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null row maps to -1.
        return mList != null && mList.get(position) != null ? mList.get(position).getType() : -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ITopicDetailBean bean = null;
        // Every holder built in onCreateViewHolder is an InteractTopicDetailBaseHolder, so each
        // row is bound here with its bean and position.
        if (holder instanceof InteractTopicDetailBaseHolder) {
            bean = mList.get(position);
            ((InteractTopicDetailBaseHolder) holder).bindHolder(bean, position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Combines the question-reply and reload click interfaces, so one listener object can be
     * handed to the question, comment and reload holders.
     */
    public interface OnHolderItemClickListener extends InteractTopicDetailQuestionHolder.ITopicDetailReplayClickListener,
            InteractTopicNetErrReloadHolder.ITopicReloadClickListener {

    }
}
