/*
 * Shows unread trend messages in a RecyclerView, each with the sender's avatar, a relative time,
 * text and an optional picture, with an optional trailing "more" row. update replaces the backing
 * list and refreshes. getItemViewType chooses the footer only for a last item whose type is MORE,
 * and onCreateViewHolder and onBindViewHolder then build and fill the matching holder. Clicks go
 * through ClickMoreListener: message rows by their show type, the footer to clickMore.
 * setVisitFeedId should be called before binding, because the name prefix in the message text is
 * resolved against it.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.content.util.TitleSubUtils;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.interact.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.interact.trends.router.ImageModuleRouter;
import com.syvero.content.util.DateUtil;
import com.syvero.trends.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class TrendsMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * 正常的状态
	 */
	private final int TYPE_DATA = 1;
	/**
	 * 查看更多状态
	 */
	private final int TYPE_FOOTER = 2;

	/**
	 * Item type that marks the "more" entry; an item with this type in the last position is drawn
	 * as the footer instead of a message.
	 */
	public static final int MORE = -1;

	private Context mContext;

	private List<TrendsMessageUnreadListItem> mList;
	private View mLineView;
	private FooterHolder mFooterHolder;
	private ClickMoreListener mClickMoreListener;
	/**
	 * Feed id of the viewer, passed to GetRemarkNameUtil when resolving names for message text;
	 * null until setVisitFeedId is called.
	 */
	private String mVisitFeedId;

	public TrendsMessageAdapter(Context context, ClickMoreListener mClickMoreListener) {
		this.mContext = context;
		mList = new ArrayList<>();
		this.mClickMoreListener = mClickMoreListener;
	}

	public void setVisitFeedId(String mVisitFeedId) {
		this.mVisitFeedId = mVisitFeedId;
	}

	/**
	 * A null list becomes an empty list, so getItemCount and get never see null; the given list is
	 * kept by reference, so outside changes to it appear on the next refresh.
	 */
	public void update(List<TrendsMessageUnreadListItem> list) {
		mList = list == null ? new ArrayList<TrendsMessageUnreadListItem>() : list;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type other than TYPE_DATA gets the footer layout.
		if (viewType == TYPE_DATA) {
			return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_myfocusandshare_message_list, parent, false));
		} else {
			return new FooterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_myfocusandshare_message_list_footer, parent, false));
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 5 items only position 4 is inspected; if its type is MORE (-1) it returns
		// TYPE_FOOTER, and every other position is TYPE_DATA. An item of type MORE anywhere else
		// is drawn as a normal message.
		int n = TYPE_DATA;

		// only the last item can be the "more" footer
		if (position >= getItemCount() - 1) {
			TrendsMessageUnreadListItem latest = mList.get(position);
			if (latest != null && latest.getType() == MORE) {
				n = TYPE_FOOTER;
			}
		}
		return n;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof CommentHolder) {
			final CommentHolder viewHolder = (CommentHolder) holder;
			final TrendsMessageUnreadListItem bean = mList.get(position);
			setHeadView(bean, viewHolder.headView);

			viewHolder.timeView.setText(DateUtil.getTime_Circle(Long.valueOf(bean.getCreateTime())));
			setContentText(bean, viewHolder.contentView);

			// Holders are reused, so the picture view is hidden or shown on every bind; otherwise
			// a recycled row could keep the previous row's visibility.
			if (TextUtils.isEmpty(bean.getRssIcon())) {
				viewHolder.picView.setVisibility(View.GONE);
			} else {
				new ImageModuleRouter().displayImageWithOptions(viewHolder.picView, bean.getRssIcon(), R.drawable.icon_trend_default_image, R.drawable.icon_trend_default_image, true, false);

				viewHolder.picView.setVisibility(View.VISIBLE);
			}

			// A new listener is set on every bind and captures this position's bean, so a recycled
			// row never reports the item it showed before. Show types other than 1, 3, 4 and 20
			// ignore the click.
			viewHolder.view.setOnClickListener(new OnClickListenerThrottle() {
				@Override
				public void onClickBack(View view) {
					// show type 1 opens the rich detail, 3/4/20 open the link body
					switch (bean.getShowType()) {
						case 1:
							if (mClickMoreListener != null) {
								mClickMoreListener.toRichDetail(bean);
							}
							break;
						case 3:
						case 4:
						case 20:
							if (mClickMoreListener != null) {
								mClickMoreListener.openLinkBody(bean);
							}
							break;
						default:
							break;
					}
				}
			});
		}
		if (holder instanceof FooterHolder) {
			// The last bound footer holder is kept so that showFooter can reach its more view;
			// showFooter needs a footer to have been bound first.
			mFooterHolder = (FooterHolder) holder;
			mFooterHolder.mMoreView.setOnClickListener(new OnClickListenerThrottle() {
				@Override
				public void onClickBack(View view) {
					if (mClickMoreListener != null) {
						mClickMoreListener.clickMore();
					}
				}
			});
		}
	}

	public void showFooter() {
		mFooterHolder.mMoreView.setVisibility(View.VISIBLE);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	private class CommentHolder extends RecyclerView.ViewHolder {
		ShapeImageView headView;
		TextView timeView;
		TextView contentView;
		SquareImageView picView;
		View line;
		View view;

		public CommentHolder(View itemView) {
			super(itemView);
			this.headView = itemView.findViewById(R.id.message_list_head);
			this.timeView = itemView.findViewById(R.id.message_list_time);
			this.contentView = itemView.findViewById(R.id.message_list_content);
			this.picView = itemView.findViewById(R.id.message_list_photo);
			this.line = itemView.findViewById(R.id.message_list_bottom_line);
			view = itemView;

		}
	}

	private class FooterHolder extends RecyclerView.ViewHolder {
		LinearLayout mMoreView;

		public FooterHolder(View itemView) {
			super(itemView);
			this.mMoreView = itemView.findViewById(R.id.message_list_more);
		}
	}

	/**
	 * Without a feed the raw content is shown. With a feed, the resolved name (or the anonymity
	 * label when it is empty) is prefixed through TitleSubUtils.subTitle, but only when status is
	 * 1. Example: status 1 with an empty name gives the anonymity prefix plus the content; status
	 * 0 gives the content alone.
	 */
	private void setContentText(TrendsMessageUnreadListItem beanMessage, TextView contentView) {
		if (beanMessage == null || contentView==null) {
			return;
		}
		TNPFeed tnpFeed = beanMessage.getFeed();
		if (tnpFeed == null) {
			contentView.setText(beanMessage.getContent());
			return;
		}
		String remarkName = GetRemarkNameUtil.getName(tnpFeed.getTitle(), mVisitFeedId, tnpFeed.getFeedId());

		String contentText = beanMessage.getContent();
		// The anonymity fallback needs a Context; with a null context remarkName stays empty.
		if (TextUtils.isEmpty(remarkName) && mContext != null) {
			remarkName = mContext.getResources().getString(R.string.trends_feed_anonymity);
		}
		if (beanMessage.getStatus() == 1) {
			contentText = TitleSubUtils.subTitle(remarkName, tnpFeed.getFeedId())+contentText;
		}
		contentView.setText(contentText);
	}

	public interface ClickMoreListener {
		void clickMore();
		void toRichDetail(TrendsMessageUnreadListItem bean);
		void openLinkBody(TrendsMessageUnreadListItem bean);
	}

	/**
	 * With a feed, the avatar is shown with shape type 1. An empty avatar id first clears the
	 * drawable and then sets the default head; otherwise FeedModuleRouter loads the avatar by the
	 * sender's feed id. Without a feed the view becomes INVISIBLE, which keeps its layout space so
	 * the rows stay aligned.
	 */
	private void setHeadView(TrendsMessageUnreadListItem messageUnreadListItem, ShapeImageView commentHeadView) {
		if (messageUnreadListItem.getFeed() != null) {
			commentHeadView.setVisibility(View.VISIBLE);
			commentHeadView.changeShapeType(1);
			String avatarId = messageUnreadListItem.getFeed().getAvatarId();
			if (TextUtils.isEmpty(avatarId)) {
				commentHeadView.setImageDrawable(null);
				commentHeadView.setImageResource(R.drawable.default_head_person132);
			} else {
				new FeedModuleRouter().showAvatar(messageUnreadListItem.getSendFeedId(), avatarId, commentHeadView);
			}
		} else {
			commentHeadView.setVisibility(View.INVISIBLE);
		}
	}

	private SpannableString getEmojiText(String text) {
		return null;
	}
}
