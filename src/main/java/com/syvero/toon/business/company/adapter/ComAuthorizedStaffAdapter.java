/*
 * Binds authorised-contact feeds into staff rows, with title and subtitle as name and position and
 * null shown as empty text. The avatar is loaded through FeedRouter, and the selection checkbox is
 * hidden.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 授权联系人Adapter
 */

public class ComAuthorizedStaffAdapter  extends BaseAdapter<TNPFeed> {

	private FeedRouter mFeedRouter = new FeedRouter();

	public ComAuthorizedStaffAdapter(Context context) {
		super(context, null, R.layout.item_company_staff);
	}

	@Override
	public void onBind(ItemHolder holder, TNPFeed data, int viewType, int position) {
			ShapeImageView header = (ShapeImageView) holder.getView(R.id.siv_ivAvatar);
			TextView name = (TextView) holder.getView(R.id.tv_staff_name);
			TextView spread = (TextView) holder.getView(R.id.tv_position);
			View divider = holder.getView(R.id.bottom_line);
			// INVISIBLE rather than GONE keeps the checkbox's space in the row.
			holder.getView(R.id.cb_keyword_choose).setVisibility(View.INVISIBLE);

			final String sName = data.getTitle() == null ? "" : data.getTitle();
			final String sPosition = data.getSubtitle() == null ? "" : data.getSubtitle();

			name.setText( sName );
			spread.setText( sPosition );

		mFeedRouter.showAvatar(null, "3", data.getAvatarId(), header, null, null);

		// Only the last row of mDatas hides its bottom line; every other row sets it visible
		// explicitly.
		if(position == (mDatas.size() -1)) {
			divider.setVisibility(View.GONE);
		}
		else {
			divider.setVisibility(View.VISIBLE);
		}

	}
}
