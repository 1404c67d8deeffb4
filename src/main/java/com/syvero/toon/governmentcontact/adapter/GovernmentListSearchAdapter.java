/*
 * Binds search-result rows of TNPFeed items into item_government_list_search. Each row shows an
 * avatar, a title and a subtitle. setSearchOption stores a highlight flag and a query that every
 * later onBind reads. Neither setter calls a refresh, so rows already on screen keep their old
 * look until they are bound again. When the flag is on and the title is not null, changeTextColor
 * tints the query's first match in the title with guide_blue.
 */
package com.syvero.toon.governmentcontact.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class GovernmentListSearchAdapter extends BaseAdapter<TNPFeed> {

	/**
	 * Read on every bind. setSearchHighLight changes only this flag and keeps the last stored
	 * query.
	 */
	protected boolean mSearchHighLight;
	protected String mSearchContent;
	private Context mContext;

	public void setSearchOption(boolean searchHighLight, String searchContent) {
		this.mSearchHighLight = searchHighLight;
		this.mSearchContent = searchContent;
	}

	public void setSearchHighLight(boolean searchHighLight) {
		this.mSearchHighLight = searchHighLight;
	}

	public GovernmentListSearchAdapter(Context context, List<TNPFeed> datas) {
		super(context, datas, R.layout.item_government_list_search);
		mContext = context;
	}

	@Override
	public void onBind(ItemHolder holder, final TNPFeed item, int defineItem, final int position) {

		final ShapeImageView ivCompanyImage = (ShapeImageView) holder.getView(R.id.siv_government_avatar_image);
		final TextView tvCompanyName = (TextView) holder.getView(R.id.tv_government_name);
		final TextView tvCompanySubtitle = (TextView) holder.getView(R.id.tv_government_subtitle);

		// The card type comes from the feed id and tag. It is passed with the avatar id to
		// showAvatar, which fills the row's image view.
		String cardType = FeedUtils.getCardType(item.getFeedId(),item.getTag());
		AvatarUtils.showAvatar(mContext,item.getFeedId(),cardType,item.getAvatarId(),ivCompanyImage);

		// When highlighting is off the title is set as plain text, so a reused row does not keep
		// the title it last showed.
		if (mSearchHighLight && item.getTitle() != null) {
			changeTextColor(item.getTitle(), tvCompanyName);
		} else {
			tvCompanyName.setText(item.getTitle());
		}
		// A null subtitle and an empty one both end up as the empty string here.
		String title = item.getSubtitle();
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		tvCompanySubtitle.setText(title);
	}

	/**
	 * 搜索结果高亮显示
	 *
	 * @param info
	 * @param textView
	 */
	private void changeTextColor(String info, TextView textView) {
		// A new span and builder are made on each call, so each row's text carries its own span.
		ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue));
		SpannableStringBuilder spanString = new SpannableStringBuilder(info);
		// With empty search text the plain text is set; only the first
		// occurrence is tinted, e.g. "ab" in "xabab" spans 1 to 3.
		if (!TextUtils.isEmpty(mSearchContent)) {
			int start = info.indexOf(mSearchContent);
			// indexOf is case-sensitive, so a query that differs only in letter case counts as a
			// miss and the title is shown plain.
			if (start != -1) {
				spanString.setSpan(redSpan, start, start + mSearchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(spanString);
			} else {
				textView.setText(info);
			}
		} else {
			textView.setText(info);
		}
	}
}
