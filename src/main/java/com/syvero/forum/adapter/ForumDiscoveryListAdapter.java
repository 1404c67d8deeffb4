/*
 * Feeds a ListView with the forums offered on the discovery page, one row per MyForumBean with
 * name, level badge, member count, avatar and a join button. The adapter keeps its own copy of the
 * beans, filled by the constructor and replaced by setList, and getViewData binds a row from that
 * copy on each getView. After a join, updateItemData repaints just that row in place, which needs
 * setListView to have been called first. Join taps go to the OnItemBtnClickListener with the row's
 * bean, and onDestory drops the list and the held references.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForumDiscoveryListAdapter extends BaseAdapter {
    /**
     * Private copy of the beans; the caller's list contents are copied in, and the list itself is
     * not kept.
     */
    private List<MyForumBean> forumData = new ArrayList<>();
    private Context context;
    private ListView listView;
    private ForumFeedModuleRouter mFeedRouter;
    private OnItemBtnClickListener mBtnClickListener;
    /**
     * Built once in the constructor and reused to create the background of every unjoined row's
     * join button.
     */
    private TCShape mBorderShape;

    public ForumDiscoveryListAdapter(Context context, List<MyForumBean> data, OnItemBtnClickListener listener) {
        this.context = context;
        // A null or empty list leaves the adapter empty.
        if (data != null && data.size() > 0) {
            forumData.clear();
            forumData.addAll(data);
        }

        mFeedRouter = new ForumFeedModuleRouter();
        this.mBtnClickListener = listener;

        mBorderShape = new TCShape();
        mBorderShape.setCornersRadius("", 2f)
                .setSolid("", R.color.transparent)
                .setStrokeWidth("", 0.3f)
                .setStrokeColor("25_2_button_border_color", R.color.c3);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setList(List<MyForumBean> list) {
        // A null or empty list is ignored, so the previous rows stay and no refresh is triggered.
        if (list != null && list.size() > 0) {
            forumData.clear();
            forumData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<MyForumBean> getList() {
        return forumData;
    }

    @Override
    public int getCount() {
        return forumData == null ? 0 : forumData.size();
    }

    @Override
    public MyForumBean getItem(int position) {
        // Out-of-range positions return null instead of throwing, and getViewData then skips
        // binding.
        if (forumData != null && position >= 0 && position < forumData.size()) {
            return forumData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = getViewData(position, convertView);
        return convertView;
    }

    private View getViewData(final int position, View convertView) {
        if (convertView == null) {
            // Rows are inflated without a parent and are reused when ListView passes one back as
            // convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_discovery_list, null);
        }
        TextView forumnametext = (TextView) ViewHolder.get(convertView, R.id.forumnametext);
        CardLevelView leveltext = (CardLevelView) ViewHolder.get(convertView, R.id.leveltext);
        TextView membertext = (TextView) ViewHolder.get(convertView, R.id.membertext);
        TextView joinforumtext = (TextView) ViewHolder.get(convertView, R.id.joinforumtext);
        ShapeImageView avatar_image = (ShapeImageView) ViewHolder.get(convertView, R.id.avatar_image);

        final MyForumBean bean = getItem(position);
        if (bean != null) {
            // A new listener is set on each bind, so it reports the bean at this row's current
            // position.
            joinforumtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnClickListener.onClick(forumData.get(position));
                }
            });
            // Both branches set text, colour, background and clickability, because a recycled row
            // may still carry the other state.
            if (bean.isJoin()) {
                joinforumtext.setText(R.string.have_join);
                joinforumtext.setTextColor(context.getResources().getColor(R.color.c8));
                joinforumtext.setBackgroundResource(R.color.transparent);
                joinforumtext.setClickable(false);
            } else {
                joinforumtext.setText(R.string.join);
                joinforumtext.setTextColor(ToonConfigs.getInstance().getColor("25_2_text_color", R.color.c1));
                joinforumtext.setBackground(mBorderShape.createDrawable());
                joinforumtext.setClickable(true);
            }
            TextActionUtil.showText(forumnametext, bean.getGroupName());
            // Member text is the count formatted by StrUtils.convertNumber, followed by the member
            // suffix string.
            TextActionUtil.showText(membertext, StrUtils.convertNumber(context, bean.getGroupMemberCount()) + context.getString(R.string.forum_member));
            // An empty level falls back to level 1.
            if (!TextUtils.isEmpty(bean.getLevel())) {
                leveltext.setLevelText(bean.getLevel());
            } else {
                leveltext.setLevelText("1");
            }
            // The card type passed to showAvatar is derived from the same group feed id.
            mFeedRouter.showAvatar(bean.getGroupFeedId(), mFeedRouter.getCardType(bean.getGroupFeedId(), null), bean.getGroupLogo(), avatar_image);

            convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
        }
        return convertView;
    }


    /**
     * Repaints one visible row as joined without rebuilding the list. It acts only when the bean
     * at position still has groupFeedId, and it reads the member count from that bean, so the
     * caller should update the bean first. An off-screen row is skipped and picks up the bean's
     * state when getViewData binds it later.
     */
    public void updateItemData(String groupFeedId, int position) {
        MyForumBean model = getList().get(position);
        if (model.getGroupFeedId().equals(groupFeedId)) {
            // 子View下标以第一个可见项为起点
            View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
            if (view != null) {
                TextView joinforumtext = (TextView) ViewHolder.get(view, R.id.joinforumtext);
                TextView membertext = (TextView) ViewHolder.get(view, R.id.membertext);
                MyForumBean bean = getList().get(position);
                TextActionUtil.showText(membertext, StrUtils.convertNumber(context, bean.getGroupMemberCount()) + context.getString(R.string.forum_member));
                if(joinforumtext!=null){
                    joinforumtext.setText(R.string.have_join);
                    joinforumtext.setTextColor(context.getResources().getColor(R.color.c8));
                    joinforumtext.setBackgroundResource(R.color.transparent);
                    joinforumtext.setClickable(false);
                }
            }
        }
    }

    /**
     * Afterwards forumData is null, so getCount reports 0.
     */
    public void onDestory() {
        if (forumData != null) {
            forumData.clear();
            forumData = null;
        }
        context = null;
        listView = null;
        mFeedRouter = null;
        mBtnClickListener=null;
    }
}
