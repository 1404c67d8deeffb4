/*
 * Lists feeds in a RecyclerView below a head row that has an add button. Each bean's getType
 * chooses the layout: 0 for the head and 1 for a feed row. updateList swaps the list, toggles the
 * head's divider by the list size and refreshes. Rows report add, avatar and delete clicks to
 * OnTrendsStatusSetListener. The head divider is stored in mLineView when a HeadHolder is created,
 * which is how updateList can reach it later.
 */
package com.syvero.trends.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.AllowFollowBean;
import com.syvero.trends.listener.OnTrendsStatusSetListener;
import com.syvero.trends.router.FeedModuleRouter;

import java.util.ArrayList;
import java.util.List;

public class TrendsStatusSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<AllowFollowBean> mList;
	private OnTrendsStatusSetListener mListener;
	private Activity mContext;
	/**
	 * Divider in the head row, assigned by HeadHolder's constructor; null until a head holder
	 * exists, which is why updateList checks it.
	 */
	private View mLineView;
	private String mVisitFeedId;
	public void setVisitFeedId(String mVisitFeedId) {
		this.mVisitFeedId = mVisitFeedId;
	}

	public TrendsStatusSetAdapter(Activity context) {
		this.mContext = context;
		mList = new ArrayList<>();
	}

	public void setListener(OnTrendsStatusSetListener listener) {
		this.mListener = listener;
	}

	/**
	 * A null list becomes an empty list. The divider shows only when there is more than one entry:
	 * size 1 gives GONE, size 2 gives VISIBLE.
	 */
	public void updateList(List<AllowFollowBean> list) {
		this.mList = list == null ? new ArrayList<AllowFollowBean>() : list;
		if (mLineView != null) {
			mLineView.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
		}
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Types other than 0 and 1 leave the holder null, and onBindViewHolder then binds nothing.
		RecyclerView.ViewHolder holder = null;
		// 0: head, 1: data item
		switch (viewType) {
			case 0:
				holder = new HeadHolder(LayoutInflater.from(mContext).inflate(R.layout.trends_status_set_head, null));
				break;
			case 1:
				holder = new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.trends_status_set_item, null));
				break;
			default:
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder != null) {
			// The bean is read for both row types; the head row uses only its text.
			final AllowFollowBean mBean = mList.get(position);
			if (holder instanceof HeadHolder) {
				final HeadHolder headHolder = (HeadHolder) holder;
				headHolder.mText.setText(mBean.getText());
				headHolder.mAddView.setOnClickListener(new OnClickListenerThrottle() {
					@Override
					public void onClickBack(View view) {
						if (mListener != null) {
							mListener.clickAdd();
						}
					}
				});
			} else if (holder instanceof ItemHolder) {
				final ItemHolder itemHolder = (ItemHolder) holder;
				// The last row's divider gets a left margin of 0 so it runs edge to edge, and
				// other rows are inset by 15 dp. The margin is set on every bind because holders
				// are reused.
				if (position == mList.size() - 1) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.lineView.getLayoutParams();
					params.leftMargin = 0;
					itemHolder.lineView.setLayoutParams(params);
				} else {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.lineView.getLayoutParams();
					params.leftMargin = ScreenUtil.dp2px(15);
					itemHolder.lineView.setLayoutParams(params);
				}
				// With a feed, the name is resolved against mVisitFeedId and the avatar is loaded
				// by the feed's own id, or the default head is shown when the avatar id is empty.
				// Without a feed, the name is cleared and the default head is shown, so a recycled
				// row drops the previous data.
				if (mBean.getFeed() != null) {
					itemHolder.nameView.setText(GetRemarkNameUtil.getName(mBean.getFeed().getTitle(), mVisitFeedId, mBean.getFeed().getFeedId()));
					itemHolder.imageView.setVisibility(View.VISIBLE);
					itemHolder.imageView.changeShapeType(1);
					String avatarId = mBean.getFeed().getAvatarId();
					if (TextUtils.isEmpty(avatarId)) {
						itemHolder.imageView.setImageDrawable(null);
						itemHolder.imageView.setImageResource(R.drawable.default_head_person132);
					} else {
						new FeedModuleRouter().showAvatar(mBean.getFeed().getFeedId(), avatarId, itemHolder.imageView);
					}

				} else {
					itemHolder.nameView.setText("");
					itemHolder.imageView.changeShapeType(1);
					itemHolder.imageView.setImageDrawable(null);
					itemHolder.imageView.setImageResource(R.drawable.default_head_person132);
					itemHolder.imageView.setVisibility(View.VISIBLE);
				}
				itemHolder.imageView.setOnClickListener(new OnClickListenerThrottle() {
					@Override
					public void onClickBack(View view) {
						if (mListener != null) {
							mListener.clickHead(mBean);
						}
					}
				});

				// Passes the bean together with the adapter position it was bound at.
				itemHolder.deleteView.setOnClickListener(new OnClickListenerThrottle() {
					@Override
					public void onClickBack(View view) {
						if (mListener != null) {
							mListener.clickDelete(mBean, position);
						}
					}
				});
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The bean's own type field chooses the layout, so the data must use 0 for the head and 1
		// for feed rows to match onCreateViewHolder.
		return mList.get(position).getType();
	}


	@Override
	public int getItemCount() {
		return mList.size();
	}


	/**
	 * Styling for the name text and the delete icon comes from CustomizationUtils, which receives
	 * string keys along with the values 15 and R.color.c12 and the delete drawable.
	 */
	class ItemHolder extends RecyclerView.ViewHolder {
		ShapeImageView imageView;
		TextView nameView;
		LinearLayout deleteView;
		View lineView;
		ImageView delateImageView;

		public ItemHolder(View itemView) {
			super(itemView);
			if (itemView == null) return;
			imageView = itemView.findViewById(R.id.trends_status_set_item_head);
			nameView = itemView.findViewById(R.id.trends_status_set_item_name);
			deleteView = itemView.findViewById(R.id.trends_status_set_item_delete);
			lineView = itemView.findViewById(R.id.trends_status_set_item_line);
			delateImageView = itemView.findViewById(R.id.trends_status_set_item_delete_img);
			CustomizationUtils.customizationFontSizeAndColor(nameView,
					"9_0_text_title_font",15,
					"9_0_text_title_color", R.color.c12);
			CustomizationUtils.customizationBackground(delateImageView,
					"m46",
					R.drawable.icon_trends_status_set_delete);
		}
	}


	class HeadHolder extends RecyclerView.ViewHolder {
		LinearLayout mAddView;
		TextView mText;
		TextView mTextView;
		ImageView mImageView;

		public HeadHolder(View itemView) {
			super(itemView);
			if (itemView == null) return;
			mAddView = itemView.findViewById(R.id.trends_status_set_head_add);
			mText = itemView.findViewById(R.id.trends_status_set_head_text);
			mTextView = itemView.findViewById(R.id.trends_status_set_head_add_textView);
			mImageView = itemView.findViewById(R.id.trends_status_set_head_add_img);
			// Assigning the adapter's mLineView here lets updateList toggle it later. The same
			// size rule is applied at creation, so the divider is correct before the next update.
			mLineView = itemView.findViewById(R.id.trends_status_set_head_line);
			CustomizationUtils.customizationFontSizeAndColor(mTextView,"",0,
					"65_0_button_text_color", R.color.c1);
			CustomizationUtils.customizationBackground(mImageView,
					"m4",
					R.drawable.icon_trends_status_set_add);
			CustomizationUtils.customizationFontSizeAndColor(mText,
					"37_0_text_title_font",14,
					"37_0_text_title_color", R.color.c9);
			mLineView.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
		}
	}
}
