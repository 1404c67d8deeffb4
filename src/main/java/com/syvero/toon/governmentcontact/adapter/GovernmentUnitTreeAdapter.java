/*
 * Drives an expandable tree list of GovernmentNode items for a ListView-style widget. The
 * constructor and refreshData flatten the tree depth-first from its root nodes into mAllNodes,
 * marking shallow nodes as expanded. They then keep in mShowNodes only the roots and the nodes
 * that report isParentExpand. Count, item and position all refer to mShowNodes. expandOrCollapse
 * flips a non-leaf node and filters again. getView picks one of three layouts by node level: an
 * organisation header, a unit row with an arrow, or a staff or phone/guest-book entry.
 */
package com.syvero.toon.governmentcontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class GovernmentUnitTreeAdapter extends BaseAdapter {

	/**
	 * These values also serve as indices from 0 to getViewTypeCount() minus 1, which the list
	 * widget needs in order to recycle views by type.
	 */
	private static final int ORG_TYPE = 0;
	private static final int UNIT_TYPE = 1;
	private static final int USER_TYPE = 2;
	private Context mContext;
	/**
	 * 传入的所有节点
	 */
	private List<GovernmentNode> mAllNodes;
	/**
	 * 过滤后的需要展示的节点
	 */
	private List<GovernmentNode> mShowNodes;

	public GovernmentUnitTreeAdapter(Context mContext, List<GovernmentNode> datas, int defaultLevel) {
		this.mContext = mContext;
		mAllNodes = getAllNodes(datas, defaultLevel);
		mShowNodes = filterVisibleNode(mAllNodes);
	}

	/**
	 * Rebuilds both lists from the new data and redraws. addNode only ever sets the expand flag to
	 * true, so node objects passed in already expanded stay expanded.
	 */
	public void refreshData(List<GovernmentNode> mDataList, int defaultLevel) {

		mAllNodes = getAllNodes(mDataList, defaultLevel);
		mShowNodes = filterVisibleNode(mAllNodes);
		notifyDataSetChanged();
	}

	/**
	 * Only nodes whose isRoot() is true start a walk; other entries in datas are reached only as
	 * descendants of a root. Example: root A (level 1) with child B (level 2) and grandchild C
	 * (level 3), at default level 2, gives [A, B, C] with A and B expanded.
	 */
	public List<GovernmentNode> getAllNodes(List<GovernmentNode> datas, int defaultExpandLevel) {
		List<GovernmentNode> mRealNodes = new ArrayList<>();
		List<GovernmentNode> mRootNodes = getRootNodes(datas);
		for (GovernmentNode mRootNode : mRootNodes) {
			addNode(mRealNodes, mRootNode, defaultExpandLevel);
		}
		return mRealNodes;
	}

	private List<GovernmentNode> getRootNodes(List<GovernmentNode> datas) {
		List<GovernmentNode> mRootNodes = new ArrayList<>();
		for (GovernmentNode node : datas) {
			if (node.isRoot()) {
				mRootNodes.add(node);
			}
		}
		return mRootNodes;
	}

	/**
	 * 把一个节点的所有子节点和孙子节点都加入
	 *
	 * @param result
	 * @param node
	 * @param defaultExpandLevel 默认展开等级，层级不超过该值的节点展开
	 */
	private static void addNode(List<GovernmentNode> result, GovernmentNode node, int defaultExpandLevel) {

		// Adding the node before its children keeps each parent ahead of its subtree, and that
		// order becomes the display order.
		result.add(node);

		// Nodes whose level number is not greater than the default level open. Deeper nodes keep
		// whatever flag they already have.
		if (defaultExpandLevel >= node.getLevel()) {
			node.setExpand(true);
		}

		// Leaves end the recursion, so getChildren is read only for non-leaf nodes.
		if (node.isLeaf()) {
			return;
		}
		for (int i = 0; i < node.getChildren().size(); i++) {
			addNode(result, node.getChildren().get(i), defaultExpandLevel);
		}
	}

	/**
	 * Returns the live visible list, not a copy. Each filter pass replaces it with a new list, so
	 * a reference held by a caller goes stale after an expand, a collapse or a refresh.
	 */
	public List<GovernmentNode> getShowNodeList(){
		return mShowNodes;
	}


	/**
	 * 点击某个Node
	 *
	 * @param position
	 */
	public void expandOrCollapse(int position) {
		// The position indexes the visible list, so callers pass the clicked row position. An
		// index outside that list throws from get.
		GovernmentNode node = mShowNodes.get(position);
		if (node == null) {
			return;
		}
		// A click on a leaf changes nothing and skips the redraw.
		if (!node.isLeaf()) {
			node.setExpand(!node.isExpand());

			//根据当前展开收缩关系，对所有节点重新过滤
			mShowNodes = filterVisibleNode(mAllNodes);
			notifyDataSetChanged();
		}
	}


	@Override
	public int getItemViewType(int position) {
		// Level 1 maps to ORG_TYPE, level 2 to UNIT_TYPE and level 3 to USER_TYPE. Any other level
		// falls back to ORG_TYPE.
		int rlt = ORG_TYPE;
		GovernmentNode mode = getItem(position);
		if (UNIT_TYPE == mode.getLevel()) {
			rlt = ORG_TYPE;
		} else if (2 == mode.getLevel()) {
			rlt = UNIT_TYPE;
		} else if (3 == mode.getLevel()) {
			rlt = USER_TYPE;
		}
		return rlt;
	}

	@Override
	public int getViewTypeCount() {
		// This must cover every value getItemViewType returns, so that recycled views go back only
		// to rows of the same layout.
		return 3;
	}

	@Override
	public int getCount() {
		return mShowNodes.size();
	}

	@Override
	public GovernmentNode getItem(int position) {
		return mShowNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it changes whenever rows above are shown or hidden.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final GovernmentNode node = getItem(position);
		if (node != null) {
			switch (getItemViewType(position)) {
				case ORG_TYPE:
					// A view is inflated only when none is offered. A recycled one already has
					// this type's layout, because view types are kept apart.
					if (convertView == null) {
						convertView = View.inflate(mContext, R.layout.item_government_org_list, null);
					}

					final TextView tvGovernmentOrgName = (TextView) ViewHolder.get(convertView, R.id.tv_government_org_name);
					View divider = ViewHolder.get(convertView, R.id.divider_long_top);
					// An expanded row shows the full name across several lines. A collapsed row
					// fits on one line and cuts from the start, so the end of the name stays
					// visible.
					if (node.isExpand()) {
						tvGovernmentOrgName.setEllipsize(null);
						tvGovernmentOrgName.setSingleLine(false);
						tvGovernmentOrgName.setText(node.getName());
					} else {
						tvGovernmentOrgName.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
						tvGovernmentOrgName.setSingleLine(true);
						tvGovernmentOrgName.setText(node.getName());
					}
					// Only the first visible row shows the top divider. The else branch hides it
					// again on recycled views.
					if (position == 0) {
						divider.setVisibility(View.VISIBLE);
					} else {
						divider.setVisibility(View.GONE);
					}
					break;

				case UNIT_TYPE:
					if (convertView == null) {
						convertView = View.inflate(mContext, R.layout.item_government_unit_list, null);
					}

					final TextView tvGovernmentUnitName = (TextView) ViewHolder.get(convertView, R.id.tv_government_unit_name);
					ImageView ivGovernmentUnitArrow = (ImageView) ViewHolder.get(convertView, R.id.iv_government_unit_arrow);
					if (node.isExpand()) {
						tvGovernmentUnitName.setEllipsize(null);
						tvGovernmentUnitName.setSingleLine(false);
						tvGovernmentUnitName.setText(node.getName());
					} else {
						tvGovernmentUnitName.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
						tvGovernmentUnitName.setSingleLine(true);
						tvGovernmentUnitName.setText(node.getName());
					}
					// The arrow points down for an expanded unit and right for a collapsed one,
					// and is set on every bind.
					if (node.isExpand()) {
						ivGovernmentUnitArrow.setBackgroundResource(R.drawable.common_arrow_down);
					} else {
						ivGovernmentUnitArrow.setBackgroundResource(R.drawable.common_arrow_right);
					}
					break;

				case USER_TYPE:
					if (convertView == null) {
						convertView = View.inflate(mContext, R.layout.item_government_user_list, null);
					}

					LinearLayout llGovernmentUserAvatar = (LinearLayout) ViewHolder.get(convertView, R.id.ll_government_user_avatar);
					ShapeImageView ivGovernmentUserAvatar = (ShapeImageView) ViewHolder.get(convertView, R.id.siv_government_user_avatar);
					final TextView tvGovernmentUserName = (TextView) ViewHolder.get(convertView, R.id.tv_government_user_name);
					final TextView tvGovernmentUserSubtitle = (TextView) ViewHolder.get(convertView, R.id.tv_government_user_subtitle);
					LinearLayout llBook = (LinearLayout) ViewHolder.get(convertView, R.id.ll_government_book);
					ShapeImageView sivUserBook = (ShapeImageView) ViewHolder.get(convertView, R.id.siv_government_user_book);
					TextView tvBook = (TextView) ViewHolder.get(convertView, R.id.tv_government_book);
					final TextView tvBookSubtitle = (TextView) ViewHolder.get(convertView, R.id.tv_government_book_subtitle);
					final TNPFeed tnpFeed = node.getStaff();

					// A node with a staff feed shows the avatar block and hides the book block;
					// otherwise the reverse. Both branches set all four visibilities, because the
					// row view may be reused.
					if (tnpFeed != null) {
						llBook.setVisibility(View.GONE);
						sivUserBook.setVisibility(View.GONE);
						ivGovernmentUserAvatar.setVisibility(View.VISIBLE);
						llGovernmentUserAvatar.setVisibility(View.VISIBLE);
						String cardType = FeedUtils.getCardType(tnpFeed.getFeedId(),tnpFeed.getTitle());
						AvatarUtils.showAvatar(mContext,tnpFeed.getFeedId(),cardType,tnpFeed.getAvatarId(),ivGovernmentUserAvatar);
						tvGovernmentUserName.setText(tnpFeed.getTitle());
						tvGovernmentUserSubtitle.setText(tnpFeed.getSubtitle());
					} else {
						ivGovernmentUserAvatar.setVisibility(View.GONE);
						llGovernmentUserAvatar.setVisibility(View.GONE);
						llBook.setVisibility(View.VISIBLE);
						sivUserBook.setVisibility(View.VISIBLE);
						// A node named exactly like the contact_guest_book string gets the
						// guest-book icon. Any other name gets the telephone icon. In both cases
						// the node's telephone number is shown as the subtitle.
						if (node.getName().equals(mContext.getResources().getString(R.string.contact_guest_book))) {
							sivUserBook.setImageResource(R.drawable.icon_government_guestbook);
						} else {
							sivUserBook.setImageResource(R.drawable.icon_government_tel);
						}
						tvBook.setText(node.getName());
						tvBookSubtitle.setText(node.getTelNo());
					}

					break;

			}
		}
		// For a null node, convertView is returned just as it was passed in.
		return convertView;
	}

	/**
	 * 过滤出可见的Node
	 *
	 * @param nodes
	 * @return
	 */
	private List<GovernmentNode> filterVisibleNode(List<GovernmentNode> nodes) {
		// A single in-order pass keeps the depth-first order of mAllNodes, so visible rows stay in
		// tree order.
		List<GovernmentNode> result = new ArrayList<>();
		for (GovernmentNode node : nodes) {

			// 如果为根节点，或者上层目录为展开状态
			if (node.isRoot() || node.isParentExpand()) {
				result.add(node);
			}
		}
		return result;
	}
}
