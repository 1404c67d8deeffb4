/*
 * Binds a list of MyCommentBean entries to a RecyclerView through MyCommentHolder, which receives
 * the context and the click listener. update replaces the list only when the new list is non-null,
 * then redraws.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.forum.bean.MyCommentBean;
import com.syvero.forum.content.R;
import com.syvero.forum.holder.MyCommentHolder;
import com.syvero.forum.listener.OnMyCommentClickListener;

import java.util.LinkedList;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentHolder> {
	private Context context;
	private List<MyCommentBean> myCommentList = new LinkedList<>();
	private OnMyCommentClickListener onMyCommentClickListener;

	/**
	 * Set in onCreateViewHolder from the view that was just inflated, not from the holder being
	 * bound.
	 */
	private View mDivideLineView;

	public MyCommentAdapter(Context context, OnMyCommentClickListener onMyCommentClickListener) {
		this.context = context;
		this.onMyCommentClickListener = onMyCommentClickListener;
	}

	public void update(List<MyCommentBean> myCommentList) {
		if (myCommentList != null){
			this.myCommentList = myCommentList;
			notifyDataSetChanged();
		}

	}

	@Override
	public void onBindViewHolder(MyCommentHolder myCommentHolder, int position) {
		myCommentHolder.bindHolder(myCommentList.get(position), position);

		if (mDivideLineView != null){
			// Hidden at position 0 and shown at every other position.
			mDivideLineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return myCommentList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Each position gets its own view type, so holders are not shared between positions and a
		// holder is created for each position.
		return position;
	}

	@Override
	public MyCommentHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_act_my_comment_item, viewGroup, false);
		mDivideLineView = view.findViewById(R.id.content_act_my_comment_top_line);
		return new MyCommentHolder(view, context, onMyCommentClickListener);
	}
}
