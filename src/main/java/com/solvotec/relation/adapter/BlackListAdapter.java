/*
 * Binds TNPFeedRelation items into contact-style rows with avatar, sex and age, subtitle, name,
 * credit stars, up to three tags and dividers. fillFriendMap first counts how many rows share each
 * friend feed id and loads the titles of my own cards. onBindViewHolder reads both maps to show
 * which of my cards a row belongs to when one friend appears more than once. The constructor and
 * replaceList rebuild those maps, so new data must come in through them for the labels to match.
 * Most views are set or hidden on each bind because rows are recycled.
 */
package com.solvotec.relation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.relation.R;
import com.solvotec.relation.router.CardModuleRouter;
import com.solvotec.relation.router.FeedModuleRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListAdapter extends BaseRecyclerAdapter<TNPFeedRelation> {
    private String KEY_MAN = "男";
    private String KEY_GIRL = "女";
    private String KEY_LEVEL = "0";//服务等级0级，不显示
    private String KEY_CONTAINS_TAG = ",";
    /**
     * Maps each friend feed id to the number of rows in the current list that carry it, so 1 means
     * the friend appears once.
     */
    private Map<String, Integer> mFeedMap;
    /**
     * Maps the feed id of each of my own cards to that card's title, looked up by
     * feed.getActiveFeedId() during binding.
     */
    private Map<String, String> mMyCardMap;
    /**
     * When true, each bound row gets the tab_contacts_layout background; when false, the
     * background is left untouched.
     */
    protected boolean mChangeBackground;

    public BlackListAdapter(Context context, List<TNPFeedRelation> data) {
        super(context, data);
        // The maps are built before any row is bound, since onBindViewHolder reads them.
        fillFriendMap(data);
    }

    public void setChangeBackground(boolean isChangeBg) {
        mChangeBackground = isChangeBg;
    }

    @Override
    public void replaceList(List<TNPFeedRelation> list) {
        // The maps are rebuilt before the base class takes the list, so the counts already match
        // it when rows are bound again.
        fillFriendMap(list);
        super.replaceList(list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_contact_list;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final TNPFeedRelation feed = getItem(position);
        if (feed == null) {
            return;
        }
        //头像
        ShapeImageView avatarImage = (ShapeImageView) holder.get(R.id.avatar_image);
        //昵称
        TextView nameText = (TextView) holder.get(R.id.name);
        //备注
        TextView remarkText = (TextView) holder.get(R.id.remark);
        //我的名片名称
        TextView myNameText = (TextView) holder.get(R.id.my_name);
        //性别
        TextView sexText = (TextView) holder.get(R.id.sex_and_age);
        //二级标题
        TextView subtitleText = (TextView) holder.get(R.id.subtitle);
        //信用布局
        LinearLayout creditLayout = (LinearLayout) holder.get(R.id.credit_layout);
        //信用等级
        LinearLayout creditLevel = (LinearLayout) holder.get(R.id.credit_level);
        //标签布局
        LinearLayout classLabelLayout = (LinearLayout) holder.get(R.id.ll_classLabel);
        //标签1
        TextView classLabelText1 = (TextView) holder.get(R.id.classLabel1);
        //标签2
        TextView classLabelText2 = (TextView) holder.get(R.id.classLabel2);
        //标签3
        TextView classLabelText3 = (TextView) holder.get(R.id.classLabel3);
        //长分割线(上)
        View dividerLongTop = holder.get(R.id.divider_long_top);
        //短分割线(中)
        View dividerShort = holder.get(R.id.divider_short);
        //长分割线(下)
        View dividerLongBottom = holder.get(R.id.divider_long_bottom);

        // The card type decides how the avatar is drawn and, further down, whether credit stars
        // may show.
        String cardType = new FeedModuleRouter().getCardType(feed.getFeedId(), feed.getTag());
        //设置头像
        new FeedModuleRouter().showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), avatarImage);

        //若是需要更换背景
        if (mChangeBackground) {
            holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        }

        //二级标题
        if (!TextUtils.isEmpty(feed.getSubtitle())) {
            subtitleText.setText(feed.getSubtitle());
        } else {
            subtitleText.setText("");
        }

        //性别,男孩，女孩，不显示
        if (KEY_MAN.equals(feed.getSex())) {
            // The sex text is compared with the literal KEY_MAN or KEY_GIRL value; any other value
            // hides the view and clears its icon.
            sexText.setVisibility(View.VISIBLE);
            sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sex_boy, 0, 0, 0);
        } else if (KEY_GIRL.equals(feed.getSex())) {
            sexText.setVisibility(View.VISIBLE);
            sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sex_girl, 0, 0, 0);
        } else {
            sexText.setVisibility(View.GONE);
            sexText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //年龄
        if (!TextUtils.isEmpty(feed.getBirthday())) {
            // The age step runs after the sex step and decides final visibility: no birthday, or
            // an age of 0, hides the view even when a sex icon was set. A birthday such as
            // "1990-05-01" that parses as yyyy-MM-dd gives a visible age. If parsing fails, the
            // sex step's visibility and any earlier text stay.
            Calendar birthday = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                birthday.setTime(simpleDateFormat.parse(feed.getBirthday()));
                int age = BirthdayUtils.getAge(birthday);
                if (age == 0) {
                    sexText.setVisibility(View.GONE);
                } else {
                    sexText.setVisibility(View.VISIBLE);
                    //设置年龄
                    sexText.setText(age + "");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            sexText.setVisibility(View.GONE);
        }
        //屏蔽备注
        remarkText.setVisibility(View.GONE);

        //显示我自己的名片名称
        String myFeedId = feed.getActiveFeedId();
        // My card name only shows when the same friend appears more than once in the list. For
        // example, a count of 2 means two of my cards hold this friend, so the row names which
        // card it is. It is hidden first, so a recycled row keeps no earlier my-name label.
        myNameText.setVisibility(View.GONE);
        if (mFeedMap != null && mFeedMap.size() > 0 && mMyCardMap != null && mMyCardMap.size() > 0) {
            // A label shows only when the friend was counted and the row's active feed id is one
            // of my cards; otherwise the hide above stands.
            if (mFeedMap.containsKey(feed.getFeedId()) && mMyCardMap.containsKey(myFeedId)) {
                int count = mFeedMap.get(feed.getFeedId());
                if (count > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {
                    myNameText.setVisibility(View.VISIBLE);
                    myNameText.setText(mMyCardMap.get(myFeedId));
                } else {
                    myNameText.setVisibility(View.GONE);
                }
            }
        }
        //显示朋友名字，优先显示朋友备注名，其次是名字
        String remark = feed.getFriendRemarkName();
        // The remark name wins over the title. An empty string is set last so a recycled row drops
        // its old name.
        if (!TextUtils.isEmpty(remark)) {
            nameText.setText(remark);
        } else if (!TextUtils.isEmpty(feed.getTitle())) {
            nameText.setText(feed.getTitle());
        } else {
            nameText.setText("");
        }

        //信用
        if (!TextUtils.isEmpty(feed.getServiceLevel()) && !KEY_LEVEL.equals(feed.getServiceLevel()) && "103".equals(cardType)) {
            // This branch is reached only when the level is non-empty, not "0", and the card type
            // is "103".
            creditLayout.setVisibility(View.VISIBLE);
            int level = Integer.parseInt(feed.getServiceLevel());
            // Without this clear, a recycled row would keep its old stars and add new ones on top.
            creditLevel.removeAllViews();//清除其他view
            if (level > 0) {
                for (int i = 0; i < level; i++) {
                    // One rating view is added per level, so a level of 3 shows three; a negative
                    // level adds none but the layout stays visible.
                    View ratingView = LayoutInflater.from(mContext).inflate(R.layout.service_common_ratingbar, creditLevel, false);
                    creditLevel.addView(ratingView);
                }
            }
        } else {
            creditLayout.setVisibility(View.GONE);
        }

        //标签显示
        if (TextUtils.isEmpty(feed.getTag())) {
            // The layout and all three labels are hidden together so no tag from a recycled row
            // shows.
            classLabelLayout.setVisibility(View.GONE);
            classLabelText1.setVisibility(View.GONE);
            classLabelText2.setVisibility(View.GONE);
            classLabelText3.setVisibility(View.GONE);
        } else {
            classLabelLayout.setVisibility(View.VISIBLE);
            if (feed.getTag().contains(KEY_CONTAINS_TAG)) {
                // Up to three comma-separated tags are shown, and extra ones are dropped. For
                // example, "a,b,c,d" shows a, b and c. Label views not used in a branch are
                // hidden. A tag of only "," splits to an empty array, so contactTag[0]
                // then throws.
                String[] contactTag = feed.getTag().split(KEY_CONTAINS_TAG);
                if (contactTag.length > 2) {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(contactTag[0]);
                    classLabelText2.setVisibility(View.VISIBLE);
                    classLabelText2.setText(contactTag[1]);
                    classLabelText3.setVisibility(View.VISIBLE);
                    classLabelText3.setText(contactTag[2]);
                } else if (contactTag.length > 1) {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(contactTag[0]);
                    classLabelText2.setVisibility(View.VISIBLE);
                    classLabelText2.setText(contactTag[1]);
                    classLabelText3.setVisibility(View.GONE);
                } else {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(contactTag[0]);
                    classLabelText2.setVisibility(View.GONE);
                    classLabelText3.setVisibility(View.GONE);
                }
            } else {
                classLabelText1.setVisibility(View.VISIBLE);
                classLabelText1.setText(feed.getTag());
                classLabelText2.setVisibility(View.GONE);
                classLabelText3.setVisibility(View.GONE);
            }
        }

        //通用的分割线显示
        commonDividerLine(position, dividerLongBottom, dividerShort, dividerLongTop);
    }

    /**
     * Position 0 gets the long top line, other rows get the short line, and the last row also gets
     * the long bottom line. For 3 rows: row 0 has top long, row 1 short, row 2 short plus bottom
     * long; a single row gets both long lines.
     */
    private void commonDividerLine(int i, View dividerLongBottom, View dividerShort, View dividerLongTop) {
        if (i == 0) {
            dividerLongTop.setVisibility(View.VISIBLE);
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerLongTop.setVisibility(View.GONE);
            dividerShort.setVisibility(View.VISIBLE);
        }
        if (i == getItemCount() - 1) {
            dividerLongBottom.setVisibility(View.VISIBLE);
        } else {
            dividerLongBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 构建好友的Map
     */
    private void fillFriendMap(List<TNPFeedRelation> mFeedList) {
        if (mFeedList == null || mFeedList.size() == 0) {
            return;
        }
        // Counting example: rows for friends X, Y, X give X=2 and Y=1, so both X rows may show my
        // card name.
        mFeedMap = new HashMap<>();
        for (TNPFeedRelation feed : mFeedList) {
            String feedId = feed.getFeedId();
            if (mFeedMap.containsKey(feedId)) {
                int coumter = mFeedMap.get(feedId);
                coumter++;
                mFeedMap.put(feedId, coumter);
            } else {
                mFeedMap.put(feedId, 1);
            }
        }
        mMyCardMap = new HashMap<>();
        // My cards are reloaded whenever the friend list is non-empty, so the card titles are
        // refreshed along with the counts.
        List<TNPFeed> myFeedList = new CardModuleRouter().getAllMyCards(true);
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed feed : myFeedList) {
                mMyCardMap.put(feed.getFeedId(), feed.getTitle());
            }
        }
    }
}
