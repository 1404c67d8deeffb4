/*
 * Flattens a forest of PublicNode objects into a ListView adapter that shows companies,
 * departments and people as a collapsible tree. The constructor and refreshData walk each root
 * depth-first through getAllNodes and addNode, expanding nodes up to a default level, and
 * filterVisibleNode then keeps roots plus nodes whose parent is expanded. expandOrCollapse flips
 * one node's expand flag and rebuilds the visible list from the full one, so the expand flags on
 * the nodes are the real state. getView chooses a layout by node level, and for level-3 rows by
 * the payload's class, and routes avatar loading through FeedModuleRouter.
 */
package com.syvero.companycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.companycontact.R;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.router.AddressBookModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.ToonButton;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the payload held by each node; getView reads it only for level-3 rows, where instanceof
 * checks against three card classes pick the binding, so a level-3 payload of any other class gets
 * no binding at all.
 */
public class CompanyContactCustomerTreeAdapter<T> extends BaseAdapter {
    private Context mContext;
    /**
     * The three view-type values 0, 1 and 2 must stay below getViewTypeCount(), because
     * BaseAdapter expects every type in the range 0 to count minus one.
     */
    private static final int COMPANY_TYPE = 0;
    private static final int DEPARTMENT_TYPE = 1;
    private static final int COLLEAGUE_TYPE = 2;
    /**
     * When true, getView highlights searchKey inside the name shown on level-3 rows.
     */
    private boolean isSearch = false;
    /**
     * Controls whether department rows show their direct-child count.
     */
    private boolean isShow = true;
    private String searchKey;
    /**
     * Every node reachable from a root, in depth-first preorder; the expand flags stored on these
     * nodes decide visibility.
     */
    private List<PublicNode<T>> mAllNodes;
    /**
     * Visible subset of mAllNodes in the same order; every adapter position indexes into this
     * list, and it is replaced rather than edited on each re-filter.
     */
    private List<PublicNode<T>> mShowNodes;
    private FeedModuleRouter feedRouter;

    /**
     * The level argument is the default expansion depth: with level 1 only nodes whose getLevel()
     * is 1 or less get setExpand(true) while the tree is walked.
     */
    public CompanyContactCustomerTreeAdapter(Context context, List<PublicNode<T>> nodeList, int level) {
        this.mContext = context;
        mAllNodes = getAllNodes(nodeList, level);
        mShowNodes = filterVisibleNode(mAllNodes);
        feedRouter = new FeedModuleRouter();
    }

    /**
     * Only stores the flags; nothing is redrawn until the list calls getView again, for example
     * after the caller notifies the adapter.
     */
    public void setSearchKey(boolean isSearch, String searchKey) {
        this.isSearch = isSearch;
        this.searchKey = searchKey;
    }

    /**
     * Like setSearchKey, this changes only a flag read during binding and does not notify the
     * list.
     */
    public void setShowNum(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Rebuilds both lists with the same walk as the constructor but does not call
     * notifyDataSetChanged, so the caller has to do that for the list to pick up the new rows.
     */
    public void refreshData(List<PublicNode<T>> nodeList, int level) {
        mAllNodes = getAllNodes(nodeList, level);
        mShowNodes = filterVisibleNode(mAllNodes);
    }

    /**
     * Output order is preorder: each root in nodeList order, followed recursively by its children
     * in getChildren() order. Children are reached through getChildren(), not looked up in
     * nodeList, so a node that is neither a root nor under one is dropped; an empty nodeList
     * yields an empty list.
     */
    public List<PublicNode<T>> getAllNodes(List<PublicNode<T>> nodeList, int level) {
        List<PublicNode<T>> result = new ArrayList<>();
        // 获取所有根节点
        List<PublicNode<T>> rootNodes = getRootNodes(nodeList);
        // 添加节点到集合
        for (PublicNode<T> node : rootNodes) {
            // addNode has a side effect besides collecting: it sets expand flags on the nodes
            // themselves.
            addNode(result, node, level);
        }
        return result;
    }

    /**
     * 获取所有的根节点
     *
     * @param nodeList 转化为树形的Node对象集合
     */
    private List<PublicNode<T>> getRootNodes(List<PublicNode<T>> nodeList) {
        List<PublicNode<T>> rootNodeLists = new ArrayList<>();
        for (PublicNode<T> node : nodeList) {
            // Root status comes only from isRoot(); if no node reports it, the adapter has no rows
            // at all.
            if (node.isRoot()) {
                rootNodeLists.add(node);
            }
        }
        return rootNodeLists;
    }

    /**
     * 将节点加入到可显示Node集合
     *
     * @param nodes 可显示Node集合
     * @param node  当前Node
     * @param level 默认展开层级
     */
    private void addNode(List<PublicNode<T>> nodes, PublicNode<T> node, int level) {
        // The parent is added before its children, which is what places each node directly above
        // its own subtree in the list.
        nodes.add(node);
        // With level 2, company nodes (level 1) and department nodes (level 2) are expanded while
        // level-3 nodes are not; the flag is only ever set to true here, never cleared.
        if (level >= node.getLevel()) {
            node.setExpand(true);
        }
        // Leaves stop the recursion; the child list is fetched through getChildren() on every step
        // of the loop.
        if (!node.isLeaf()) {
            int size = node.getChildren().size();
            for (int i = 0; i < size; i++) {
                PublicNode<T> childNode = node.getChildren().get(i);
                addNode(nodes, childNode, level);
            }
        }
    }

    /**
     * 获取显示的node集合
     */
    public List<PublicNode<T>> getShowNodeList() {
        // Returns the adapter's own list; after a later expandOrCollapse or refreshData the
        // adapter holds a new list, and a previously returned reference no longer matches the
        // rows.
        return mShowNodes;
    }

    /**
     * 折叠或展开树形节点
     */
    public void expandOrCollapse(int position) {
        // position must be below getCount(), otherwise the list lookup throws; the null check only
        // covers a null element stored in the list.
        PublicNode<T> n = mShowNodes.get(position);
        if (n != null) {
            if (!n.isLeaf()) {
                // Only this node's flag changes; the flags of its descendants are left as they
                // were.
                n.setExpand(!n.isExpand());
                // Visibility is recomputed from the flags on every node, so the visible list must
                // be rebuilt before the view is refreshed, or the rows would not follow the new
                // flag.
                mShowNodes = filterVisibleNode(mAllNodes);
                notifyDataSetChanged();// 刷新视图
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Levels 1, 2 and 3 map to the three types; the start value means any other level is
        // treated as a company row.
        int flag = COMPANY_TYPE;
        PublicNode<T> node = getItem(position);
        if (1 == node.getLevel()) {
            flag = COMPANY_TYPE;
        } else if (2 == node.getLevel()) {
            flag = DEPARTMENT_TYPE;
        } else if (3 == node.getLevel()) {
            flag = COLLEAGUE_TYPE;
        }
        return flag;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, or recycled views
        // could be handed to the wrong branch.
        return 3;
    }

    @Override
    public int getCount() {
        return mShowNodes.size();
    }

    @Override
    public PublicNode<T> getItem(int position) {
        return mShowNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a node's id changes whenever rows above it are expanded or
        // collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublicNode<T> node = getItem(position);
        // A null node is rendered by handing back whatever view the list passed in, unchanged.
        if (node == null) {
            return convertView;
        }
        if (getItemViewType(position) == COMPANY_TYPE) {
            if (convertView == null) {
                // Inflated only when nothing is recycled; because the view type separates
                // companies from other rows, a recycled view here already has the company layout.
                convertView = View.inflate(mContext, R.layout.company_contact_item_colleague_company_list, null);
            }
            TextView companyText = ViewHolder.get(convertView,
                    R.id.name);
            View topDividerView = ViewHolder.get(convertView,
                    R.id.divider_long_top);
            View belowDividerView = ViewHolder.get(convertView,
                    R.id.divider_long_below);
            // An empty name is written as an empty string, so a recycled row does not keep the
            // previous company's text.
            if (!TextUtils.isEmpty(node.getName())) {
                companyText.setText(node.getName());
            } else {
                companyText.setText("");
            }
            // The top divider is always hidden and the bottom one is hidden only on the final row,
            // e.g. with getCount() of 5 only position 4 loses it.
            topDividerView.setVisibility(View.GONE);
            if (position == getCount() - 1) {
                belowDividerView.setVisibility(View.GONE);
            } else {
                belowDividerView.setVisibility(View.VISIBLE);
            }

        } else if (DEPARTMENT_TYPE == getItemViewType(position)) {
            if (convertView == null) {
                // Recycled views of this type already carry the department layout, so inflation
                // happens only on first use.
                convertView = View.inflate(mContext, R.layout.company_contact_item_colleague_department_list, null);
            }

            TextView departmentText = ViewHolder.get(convertView,
                    R.id.name);
            TextView numberText = ViewHolder.get(convertView,
                    R.id.number);
            ImageView arrow = ViewHolder.get(convertView,
                    R.id.arrow);
            View viewLine = ViewHolder.get(convertView,
                    R.id.view_line);
            // When the name is empty, the text view keeps whatever text the recycled view already
            // had.
            if (!TextUtils.isEmpty(node.getName())) {
                departmentText.setText(node.getName());
            }
            if (isShow) {
                numberText.setVisibility(View.VISIBLE);
                // The number shown is the count of direct children, e.g. a department with four
                // member nodes shows "4"; appending "" turns the int into a String for setText.
                numberText.setText(node.getChildren().size() + "");
            } else {
                numberText.setVisibility(View.GONE);
            }
            // The arrow mirrors the expand flag that expandOrCollapse toggles for this position.
            if (node.isExpand()) {
                arrow.setBackgroundResource(R.drawable.company_contact_icon_colleague_arrow_down);
            } else {
                arrow.setBackgroundResource(R.drawable.company_contact_icon_colleague_arrow_right);
            }

            if (position == getCount() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }

        } else {
            // A node at a level outside 1 to 3 is already typed COMPANY_TYPE and never reaches here.
            if (COLLEAGUE_TYPE == getItemViewType(position)) {
                // All level-3 rows share one view type, so the branch below is picked by the
                // payload's runtime class rather than by the view type.
                final T data = node.getData();
                if(data instanceof TNPStaffCardItem){
                    TNPStaffCardItem staffCardItem = (TNPStaffCardItem)data;
                    // The same type-2 view type can carry three different data classes and
                    // different layouts. A recycled view is reused here only if it holds the
                    // forum layout.
                    if(convertView == null || convertView.findViewById(R.id.iv_item_feed_contact_forum_avatar) == null)
                        convertView = View.inflate(mContext, R.layout.item_feed_contact_forum, null);
                    // The background is set on every bind, not just on inflation, so a reused row
                    // always gets it.
                    convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
                    ShapeImageView avatarImage = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_avatar);
                    TextView nameText = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_name);
                    CardLevelView level = ViewHolder.get(convertView, R.id.v_item_feed_contact_forum_level);
                    // The level badge, position text and permission icon of the shared forum
                    // layout are hidden for every row bound here.
                    level.setVisibility(View.GONE);
                    TextView forumPosition = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_position);
                    forumPosition.setVisibility(View.GONE);
                    ImageView forumpermission = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_permission);
                    forumpermission.setVisibility(View.GONE);
                    TextView subtitleText = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_subtitle);
                    View viewLine = ViewHolder.get(convertView, R.id.v_item_feed_contact_forum_divider_short);

                    LinearLayout llTag = ViewHolder.get(convertView, R.id.ll_item_feed_contact_forum_classLabel);
                    TextView classLabelText1 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel1);
                    TextView classLabelText2 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel2);
                    TextView classLabelText3 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel3);
                    // Up to three comma-separated labels from the tag string are shown; see
                    // showTag for the split rules.
                    showTag(staffCardItem.getTag(), llTag, classLabelText1, classLabelText2, classLabelText3);

                    // The card type is looked up from the feed id and then passed, with the avatar
                    // id, to the router, which fills the avatar view.
                    String cardType = feedRouter.getCardType(staffCardItem.getFeedId());
                    feedRouter.showAvatar(staffCardItem.getFeedId(), cardType, staffCardItem.getAvatarId(), avatarImage);

                    String title = staffCardItem.getTitle();
                    String subtitle = staffCardItem.getSubtitle();
                    nameText.setText(title == null ? "" : title);
                    subtitleText.setText(subtitle == null ? "" : subtitle);
                    // Highlighting runs after setText and works on the same title, so the
                    // highlighted text matches what was just set.
                    if (isSearch) {
                        SearchResultUtil.hightLightKeyWordsWithPinyin(nameText, title, searchKey,
                                                                      null, 19);
                    }

                    // Same rule as the other row types: only the final visible row hides its short
                    // divider.
                    if (position == getCount() - 1) {
                        viewLine.setVisibility(View.GONE);
                    } else {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                }
                else if(data instanceof TNPCustomerCardItem){
                    final TNPCustomerCardItem customerItem = (TNPCustomerCardItem)data;
                    // Customer items whose type string is "3" or "4" use the forum layout; this
                    // branch inflates a new view on every bind and never reuses convertView.
                    if(TextUtils.equals(customerItem.getType(), "3") ||
                            TextUtils.equals(customerItem.getType(), "4")){
                        convertView = View.inflate(mContext, R.layout.item_feed_contact_forum, null);
                        convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
                        ShapeImageView avatarImage = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_avatar);
                        TextView nameText = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_name);
                        CardLevelView level = ViewHolder.get(convertView, R.id.v_item_feed_contact_forum_level);
                        level.setVisibility(View.GONE);
                        TextView forumPosition = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_position);
                        forumPosition.setVisibility(View.GONE);
                        ImageView forumpermission = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_permission);
                        forumpermission.setVisibility(View.GONE);
                        TextView subtitleText = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_subtitle);
                        View viewLine = ViewHolder.get(convertView, R.id.v_item_feed_contact_forum_divider_short);

                        LinearLayout llTag = ViewHolder.get(convertView, R.id.ll_item_feed_contact_forum_classLabel);
                        TextView classLabelText1 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel1);
                        TextView classLabelText2 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel2);
                        TextView classLabelText3 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel3);
                        showTag(customerItem.getTag(), llTag, classLabelText1, classLabelText2, classLabelText3);

                        String cardType = feedRouter.getCardType(customerItem.getFeedId());
                        feedRouter.showAvatar(customerItem.getFeedId(), cardType, customerItem.getAvatarId(), avatarImage);

                        String title = customerItem.getTitle();
                        // Name precedence is custRemarks, then remarkName, then the plain title;
                        // each fallback applies only when the earlier value is empty.
                        if (!TextUtils.isEmpty(customerItem.getCustRemarks())) {
                            title = customerItem.getCustRemarks();
                        } else if (!TextUtils.isEmpty(customerItem.getRemarkName())) {
                            title = customerItem.getRemarkName();
                        }
                        String subtitle = customerItem.getSubtitle();
                        nameText.setText(title == null ? "" : title);
                        subtitleText.setText(subtitle == null ? "" : subtitle);
                        if (isSearch) {
                            SearchResultUtil.hightLightKeyWordsWithPinyin(nameText, title, searchKey,
                                    null, 19);
                        }

                        if (position == getCount() - 1) {
                            viewLine.setVisibility(View.GONE);
                        } else {
                            viewLine.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        // Every other customer type uses the customer-list layout, again inflated
                        // afresh on each bind.
                        convertView = View.inflate(mContext, R.layout.company_contact_item_customer_list_new, null);
                        ShapeImageView headView = ViewHolder.get(convertView, R.id.im_head_icon);
                        TextView name = ViewHolder.get(convertView, R.id.tv_name);
                        TextView subtitle = ViewHolder.get(convertView, R.id.tv_introduction);
                        ToonButton exchange = ViewHolder.get(convertView, R.id.tv_install);
                        exchange.setStyle6();
                        //分割线
                        View viewLine = ViewHolder.get(convertView, R.id.divider_short);

                        // The listener captures this row's customerItem, which is final for that
                        // reason, so a tap opens the detail for the item bound here; a new
                        // listener is attached on every bind.
                        exchange.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AddressBookBean addressBookBean = new AddressBookBean();
                                // The status written into the bean follows the same type test that
                                // chooses the button text below: "1" for type "5", "0" for
                                // anything else.
                                if(TextUtils.equals(customerItem.getType(), "5")){
                                    addressBookBean.setStatus("1");
                                }else {
                                    addressBookBean.setStatus("0");
                                }
                                List<String> phone = new ArrayList<>();
                                // The bean gets a one-element phone list built from the customer's
                                // phone.
                                phone.add(customerItem.getCustPhone());
                                addressBookBean.setPhoneList(phone);
                                addressBookBean.setName(customerItem.getCustName());
                                // mContext is cast to Activity here, so the adapter must be
                                // constructed with an Activity context or this click throws
                                // ClassCastException.
                                new AddressBookModuleRouter().openAddressBookDetail((Activity) mContext, addressBookBean,
                                        mContext.getResources().getString(R.string.company_contact_customer_name));
                            }
                        });


                        // The button label uses the same type "5" test as the click handler, so
                        // label and status agree.
                        if(TextUtils.equals(customerItem.getType(), "5")){
                            exchange.setText(mContext.getResources().getString(R.string.company_contact_address_book_exchange));
                        }else {
                            exchange.setText(mContext.getResources().getString(R.string.company_contact_customer_un_exchange));
                        }
                        exchange.setVisibility(View.VISIBLE);
                        // Rows in this layout always show the default person drawable; no avatar
                        // is loaded through the router.
                        headView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_head_person132));
                        // A null customer name becomes an empty string, and the same raw name is
                        // then used for search highlighting.
                        name.setText(customerItem.getCustName()==null? "": customerItem.getCustName());
                        subtitle.setText(customerItem.getSubTitle());
                        if( isSearch){
                            SearchResultUtil.hightLightKeyWordsWithPinyin(name, customerItem.getCustName(), searchKey,
                                    null, 19);
                        }

                        if (position == getCount() - 1) {
                            viewLine.setVisibility(View.GONE);
                        } else {
                            viewLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else if(data instanceof TNPCooperativeCardItem){
                    TNPCooperativeCardItem cooperativeCardItem = (TNPCooperativeCardItem)data;
                    // Unlike the "3"/"4" customer branch, a recycled view is reused here when it
                    // already holds the forum layout, detected by the presence of the forum avatar
                    // view.
                    if(convertView == null || convertView.findViewById(R.id.iv_item_feed_contact_forum_avatar) == null)
                        convertView = View.inflate(mContext, R.layout.item_feed_contact_forum, null);
                    convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
                    ShapeImageView avatarImage = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_avatar);
                    TextView nameText = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_name);
                    CardLevelView level = ViewHolder.get(convertView, R.id.v_item_feed_contact_forum_level);
                    level.setVisibility(View.GONE);
                    TextView forumPosition = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_position);
                    forumPosition.setVisibility(View.GONE);
                    ImageView forumpermission = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_permission);
                    forumpermission.setVisibility(View.GONE);
                    TextView subtitleText = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_subtitle);
                    View viewLine = ViewHolder.get(convertView, R.id.v_item_feed_contact_forum_divider_short);

                    LinearLayout llTag = ViewHolder.get(convertView, R.id.ll_item_feed_contact_forum_classLabel);
                    TextView classLabelText1 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel1);
                    TextView classLabelText2 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel2);
                    TextView classLabelText3 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel3);
                    showTag(cooperativeCardItem.getTag(), llTag, classLabelText1, classLabelText2, classLabelText3);

                    String cardType = feedRouter.getCardType(cooperativeCardItem.getFeedId());
                    feedRouter.showAvatar(cooperativeCardItem.getFeedId(), cardType, cooperativeCardItem.getAvatarId(), avatarImage);

                    String title = cooperativeCardItem.getTitle();
                    // Name precedence is partRemarks, then remarkName, then the plain title.
                    if (!TextUtils.isEmpty(cooperativeCardItem.getPartRemarks())) {
                        title = cooperativeCardItem.getPartRemarks();
                    } else if (!TextUtils.isEmpty(cooperativeCardItem.getRemarkName())) {
                        title = cooperativeCardItem.getRemarkName();
                    }

                    String subtitle = cooperativeCardItem.getSubtitle();
                    // TextUtils.isEmpty maps both null and empty to "", so the row never shows
                    // stale text from a recycled view.
                    nameText.setText(TextUtils.isEmpty(title) ? "" : title);
                    subtitleText.setText(TextUtils.isEmpty(subtitle) ? "" : subtitle);
                    if (isSearch) {
                        SearchResultUtil.hightLightKeyWordsWithPinyin(nameText, title, searchKey,
                                null, 19);
                    }

                    // The divider rule again depends only on whether this is the final visible
                    // position.
                    if (position == getCount() - 1) {
                        viewLine.setVisibility(View.GONE);
                    } else {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Shows at most the first three comma-separated labels, one per text view. For example
     * "a,b,c,d" shows a, b and c; "a,b" shows a and b and hides the third; "a," splits to just "a"
     * because split drops trailing empty strings; "," splits to an empty array, which hides tv1
     * while the tag container stays visible.
     */
    private void showTag(String classLabelTemp, LinearLayout llTag, TextView tv1, TextView tv2,
                                TextView tv3) {
        if (TextUtils.isEmpty(classLabelTemp)) {
            llTag.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
            // Without a comma the whole string is shown as a single label.
            if (classLabelTemp.contains(",")) {
                String[] lists = classLabelTemp.split(",");
                if (lists.length > 2) {
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText(lists[0]);
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(lists[1]);
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(lists[2]);
                } else if (lists.length > 1) {
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText(lists[0]);
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(lists[1]);
                    tv3.setVisibility(View.GONE);
                } else {
                    tv1.setVisibility(lists.length > 0 ? View.VISIBLE : View.GONE);
                    tv1.setText(lists.length > 0 ? lists[0] : "");
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                }
            } else {
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(classLabelTemp);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 过滤出所有可见的Node
     *
     * @param nodes 所有的nodes
     * @return 所有的根节点和上层目录为展开状态的子节点
     */
    private List<PublicNode<T>> filterVisibleNode(List<PublicNode<T>> nodes) {
        // Input order is kept, so the visible rows stay in the same preorder as mAllNodes.
        List<PublicNode<T>> result = new ArrayList<>();
        for (PublicNode<T> node : nodes) {
            // 如果为根节点，或者上层目录为展开状态
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

}
