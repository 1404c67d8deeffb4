/*
 * Turns a forest of company, department and colleague Node objects into rows of an Android list
 * that can expand and collapse. The constructor or refreshData flattens every tree depth-first
 * into mAllNodes, marks nodes expanded up to a default level, and then derives mShowNodes, the
 * rows actually listed. Count, item and view-type lookups all index mShowNodes, so row positions
 * refer to visible nodes only. expandOrCollapse flips one node's flag and rebuilds the visible
 * list. getView picks one of three layouts from the node's level and fills it, with staff rows
 * drawing styling, avatars and tags from shared helpers.
 */
package com.syvero.companycontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.companycontact.R;
import com.syvero.companycontact.bean.Node;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two lists over the same Node objects, the full flattened tree and its visible subset; the
 * expand flags live on the nodes themselves, so both lists see the same state.
 */
public class CompanyContactColleagueTreeAdapter extends BaseAdapter {
    /**
     * Key passed to the pinyin highlighter for colleague names; it is only read while isSearch is
     * true.
     */
    private String searchKey;
    /**
     * When false, department rows hide their member count.
     */
    private boolean isShow = true;
    private boolean isSearch = false;

    private static final int COMPANY_TYPE=0;

    private static final int DEPARTMENT_TYPE=1;
    private static final int COLLEAGUE_TYPE=2;

    /**
     * Pre-order flattening of all trees, in which each node comes right before its descendants.
     */
    private List<Node> mAllNodes;
    /**
     * Subset of mAllNodes made of roots and of nodes for which Node.isParentExpand holds; every
     * row position in this adapter indexes this list.
     */
    private List<Node> mShowNodes;
    private Context mContext;
    private FeedModuleRouter feedRouter;

    /**
     * Both values are set together and read by getView on the next draw; nothing here notifies the
     * list.
     */
    public void setSearchKey(boolean search,String key){
        this.isSearch = search;
        this.searchKey = key;
    }

    public void setShowNum(boolean isShow){
        this.isShow = isShow;
    }

    /**
     * Same rebuild as the constructor but without notifyDataSetChanged, so the list shows the new
     * rows only once it is notified. Expand flags are only ever set to true during the rebuild, so
     * nodes that are already expanded stay expanded.
     */
    public void refreshData(List<Node> listAllNode, int defaultExpandLevel){
        mAllNodes = getAllNodes(listAllNode, defaultExpandLevel);
        mShowNodes=filterVisibleNode(mAllNodes);
    }

    /**
     * @param listAllNode
     * @param defaultExpandLevel 默认展开层级，1:展开第一级，4:不展开
     */
    public CompanyContactColleagueTreeAdapter(Context context, List<Node> listAllNode, int defaultExpandLevel){
        mContext=context;
        //平铺所有节点
        mAllNodes = getAllNodes(listAllNode, defaultExpandLevel);
        //将可显示的节点添加进来
        mShowNodes=filterVisibleNode(mAllNodes);
        // Used in getView to resolve each staff card's type and draw its avatar.
        feedRouter = new FeedModuleRouter();
    }

    /**
     * 平铺传入集合的所有节点，并按默认层级设置展开状态
     * @param listAllNode
     * @param defaultExpandLevel 默认展开层级，1:只展开第一级，4:不展开
     * @return
     */
    public List<Node> getAllNodes(List<Node> listAllNode, int defaultExpandLevel){
        // Only nodes for which isRoot() is true start a walk; every other node reaches the result
        // only through its root's getChildren chain.
        List<Node> listAllNodes=new ArrayList<>();
        //遍历出所有根节点
        List<Node> listRootNodes=getRootNodes(listAllNode);
        for (int i = 0; i < listRootNodes.size(); i++) {
            addNode(listAllNodes,listRootNodes.get(i),defaultExpandLevel);
        }
        return listAllNodes;
    }

    /**
     * 平铺所有节点
     * @param listAllNodes
     * @param rootNode
     */
    private static void addNode(List<Node> listAllNodes,Node rootNode,int defaultExpandLevel){
        // Adding the node before recursing gives pre-order: for a root C with departments D1 and
        // D2 the order is C, D1, D1's children, D2, D2's children.
        listAllNodes.add(rootNode);
        //默认展开层级以内的节点展开，层级4时不展开
        if (defaultExpandLevel != 4 && defaultExpandLevel >= rootNode.getLevel()){
            rootNode.setExpand(true);
        }

        // Recursion depth equals tree depth; leaves stop it.
        if (!rootNode.isLeaf()){
            for (int j = 0, count = rootNode.getChildren().size(); j < count; j++) {
                addNode(listAllNodes,rootNode.getChildren().get(j), defaultExpandLevel);
            }
        }
    }

    /**
     * 获取可见节点
     */
    public List<Node> getShowNodeList(){
        return mShowNodes;
    }

    /**
     * 展开或隐藏组织
     * @param flag
     */
    public void expandOrCollapse(int flag){
        // flag is a position in the visible list, such as a clicked row, not in mAllNodes; an
        // out-of-range value throws from List.get.
        Node n= mShowNodes.get(flag);
        if (n!=null){//跳过空节点
            // Leaves have nothing to reveal, so toggling them would change nothing.
            if (!n.isLeaf()){
                n.setExpand(!n.isExpand());
                // The visible list is recomputed from the full list, so rows appear or vanish in
                // tree order; notifying afterwards makes the ListView re-query the count and the
                // views.
                mShowNodes=filterVisibleNode(mAllNodes);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取节点的布局类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Level decides the layout: 2 is a department, 3 is a colleague, and any other level,
        // including 1 or anything deeper than 3, falls back to the company layout.
        Node node = getItem(position);
        int type = COMPANY_TYPE;// COMPANY_TYPE
        if (2 == node.getLevel()){
            type = DEPARTMENT_TYPE;// DEPARTMENT_TYPE
        } else if (3 == node.getLevel()){
            type = COLLEAGUE_TYPE;// COLLEAGUE_TYPE
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three type constants so the ListView only hands getView a recycled view
        // of the same type; this is why each branch inflates only when convertView is null.
        return 3;
    }

    @Override
    public int getCount() {
        return mShowNodes.size();
    }

    @Override
    public Node getItem(int position) {
        return mShowNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever expanding or collapsing changes the
        // visible list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null node returns convertView unchanged, which may itself be null.
        Node node = getItem(position);
        if (node != null) {
            if (getItemViewType(position) == COMPANY_TYPE) {
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.company_contact_item_colleague_company_list, null);
                }
                TextView companyText = ViewHolder.get(convertView, R.id.name);
                companyText.setTextColor(ToonConfigs.getInstance().getColor("8_0_text_classify_color", R.color.c12));
                companyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,ToonConfigs.getInstance().getFloat("8_0_text_classify_font", 17));
                View topDividerView = ViewHolder.get(convertView, R.id.divider_long_top);
                View belowDividerView = ViewHolder.get(convertView, R.id.divider_long_below);

                if (!TextUtils.isEmpty(node.getName())) {
                    companyText.setText(node.getName());
                } else {
                    companyText.setText("");
                }
                topDividerView.setVisibility(View.GONE);
                // The last visible row drops its divider; because views are recycled, the visible
                // case must be set explicitly too.
                if(position == getCount()-1){
                    belowDividerView.setVisibility(View.GONE);
                }else{
                    belowDividerView.setVisibility(View.VISIBLE);
                }
            } else if (DEPARTMENT_TYPE == getItemViewType(position)) {
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.company_contact_item_colleague_department_list, null);
                }

                TextView departmentText = ViewHolder.get(convertView, R.id.name);
                TextView numberText = ViewHolder.get(convertView, R.id.number);
                ImageView arrow = ViewHolder.get(convertView, R.id.arrow);
                View viewLine = ViewHolder.get(convertView, R.id.view_line);

                departmentText.setTextColor(ToonConfigs.getInstance().getColor("8_0_text_classify_color", R.color.c12));
                departmentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat("8_0_text_classify_font", 15));
                if (!TextUtils.isEmpty(node.getName())) {
                    departmentText.setText(node.getName());
                }
                //设置是否显示人员个数
                if (isShow) {
                    numberText.setVisibility(View.VISIBLE);
                    // Counts the department node's direct children, not all of its descendants.
                    numberText.setText(node.getChildren().size() + "");
                } else {
                    numberText.setVisibility(View.GONE);
                }

                // Down arrow when expanded and right arrow when collapsed, matching the flag
                // toggled by expandOrCollapse.
                if (node.isExpand()) {
                    arrow.setBackgroundResource(R.drawable.company_contact_icon_colleague_arrow_down);
                } else {
                    arrow.setBackgroundResource(R.drawable.company_contact_icon_colleague_arrow_right);
                }

                if(position == getCount()-1){
                    viewLine.setVisibility(View.GONE);
                }else{
                    viewLine.setVisibility(View.VISIBLE);
                }
            } else if (COLLEAGUE_TYPE == getItemViewType(position)) {
                // Colleague rows read their tag, feed id, avatar id, title and subtitle from the
                // node's staff item.
                TNPStaffCardItem staff = node.getStaff();
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_feed_contact_forum, null);
                }
                convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
                ShapeImageView avatarImage = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_avatar);
                TextView nameText = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_name);
                CardLevelView level = ViewHolder.get(convertView, R.id.v_item_feed_contact_forum_level);
                // The level, position and permission views are hidden on every bind, whatever a
                // recycled row showed before.
                level.setVisibility(View.GONE);
                TextView forumPosition = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_position);
                forumPosition.setVisibility(View.GONE);
                ImageView forumpermission = ViewHolder.get(convertView, R.id.iv_item_feed_contact_forum_permission);
                forumpermission.setVisibility(View.GONE);
                TextView subtitleText = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_subtitle);
                LinearLayout llTag = ViewHolder.get(convertView, R.id.ll_item_feed_contact_forum_classLabel);
                TextView classLabelText1 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel1);
                TextView classLabelText2 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel2);
                TextView classLabelText3 = ViewHolder.get(convertView, R.id.tv_item_feed_contact_forum_classLabel3);
                showTag(staff.getTag(), llTag, classLabelText1, classLabelText2, classLabelText3);
                View viewLine = ViewHolder.get(convertView, R.id.v_item_feed_contact_forum_divider_short);

                nameText.setTextColor(ToonConfigs.getInstance().getColor("8_0_text_title_color", R.color.c12));
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat("8_0_text_title_font", 16));

                subtitleText.setTextColor(ToonConfigs.getInstance().getColor("8_0_text_subtitle_color", R.color.c37));
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat("8_0_text_subtitle_font", 13));

                // The card type is looked up from the feed id first because showAvatar takes it
                // along with the avatar id.
                String cardType = feedRouter.getCardType(staff.getFeedId());
                feedRouter.showAvatar(staff.getFeedId(), cardType, staff.getAvatarId(), avatarImage);
                String name = staff.getTitle();

                String subTitle = staff.getSubtitle();

                // Empty or null titles become "" so a recycled row never keeps a previous person's
                // text.
                nameText.setText(TextUtils.isEmpty(name) ? "" : name);
                subtitleText.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
                // Runs only in search mode, after the plain name has been set.
                if (isSearch){SearchResultUtil.hightLightKeyWordsWithPinyin(nameText, name, searchKey, null,19);}
                if(position == getCount()-1){
                    viewLine.setVisibility(View.GONE);
                }else{
                    viewLine.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Shows up to three comma-separated tags in the three label views and hides the unused ones;
     * every branch sets each label's visibility because the views are recycled.
     */
    private void showTag(String classLabel, LinearLayout llTag, TextView classLabelText1, TextView classLabelText2, TextView classLabelText3) {
        if (!TextUtils.isEmpty(classLabel)) {
            llTag.setVisibility(View.VISIBLE);
            if (classLabel.contains(",")){
                // String.split drops trailing empty pieces: "a,b,c,d" shows a, b and c, "a,b"
                // shows two labels, and "a," yields one piece and shows only a.
                String[] split = classLabel.split(",");
                if (split.length > 2) {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(split[0]);
                    classLabelText2.setVisibility(View.VISIBLE);
                    classLabelText2.setText(split[1]);
                    classLabelText3.setVisibility(View.VISIBLE);
                    classLabelText3.setText(split[2]);
                } else if (split.length > 1) {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(split[0]);
                    classLabelText2.setVisibility(View.VISIBLE);
                    classLabelText2.setText(split[1]);
                    classLabelText3.setVisibility(View.GONE);
                } else {
                    classLabelText1.setVisibility(View.VISIBLE);
                    // A label made only of commas, such as ",", splits into an empty array, so the
                    // first label is shown with empty text.
                    classLabelText1.setText(split.length > 0 ? split[0] : "");
                    classLabelText2.setVisibility(View.GONE);
                    classLabelText3.setVisibility(View.GONE);
                }
            }else{
                classLabelText1.setVisibility(View.VISIBLE);
                classLabelText1.setText(classLabel);
                classLabelText2.setVisibility(View.GONE);
                classLabelText3.setVisibility(View.GONE);
            }
        } else {
            // Hiding the container and each label keeps a recycled row from showing an earlier
            // staff member's tags.
            llTag.setVisibility(View.GONE);
            classLabelText1.setVisibility(View.GONE);
            classLabelText2.setVisibility(View.GONE);
            classLabelText3.setVisibility(View.GONE);
        }
    }

    /**
     * 过滤出可见的节点
     */
    private List<Node> filterVisibleNode(List<Node> listAllNode){
        // Keeps the order of mAllNodes, so visible rows stay in pre-order.
        List<Node> listFilterNode=new ArrayList<>();
        for (Node node:listAllNode){
            // Roots are always listed; every other node depends on Node.isParentExpand, which this
            // adapter affects only through the expand flags it sets.
            if (node.isRoot()||node.isParentExpand()){
                listFilterNode.add(node);
            }
        }
        return listFilterNode;
    }
    /**
     * 获取根节点
     * @param listAllNode
     * @return
     */
    private List<Node> getRootNodes(List<Node> listAllNode){
        // Root status comes from Node.isRoot, and the input order of the roots becomes the order
        // of the trees in the list.
        List<Node> listRootNodes=new ArrayList<>();
        for (Node node:listAllNode){
            if (node.isRoot()){
                listRootNodes.add(node);
            }
        }
        return listRootNodes;
    }
}
