/*
 * Shows a list of recommended cards, each with an avatar, a title, a sex/age line and a selection
 * mark, and tracks which cards are selected. The constructor starts with every card selected.
 * setSelectIndex toggles one card in two parallel lists: feed ids, which onBindViewHolder checks
 * to pick the mark drawable, and card objects, which getSelectCard returns. After each toggle
 * every row is redrawn, so the marks always follow the lists.
 */
package com.syvero.relationship.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.util.RelationshipToolUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardRecommendAdapter extends BaseRecyclerAdapter<TNPGetListCardResult> {

    /**
     * This is the same list handed to the base adapter, and positions in onBindViewHolder and
     * setSelectIndex index into it.
     */
    private List<TNPGetListCardResult> mCardList;
    private FeedModuleRouter feedModuleRouter;
    /**
     * Feed ids of the selected cards, used for the membership test when binding. mSelectList holds
     * the matching card objects; the constructor and setSelectIndex keep the two lists in step.
     */
    private List<String> mSelectIdList;
    private List<TNPGetListCardResult> mSelectList;

    public CardRecommendAdapter(Context context, List<TNPGetListCardResult> cardList) {
        super(context, cardList);
        this.mCardList = cardList;
        feedModuleRouter = new FeedModuleRouter();
        mSelectIdList = new ArrayList<>();
        mSelectList = new ArrayList<>();
        feedModuleRouter = new FeedModuleRouter();

        // Every card in the initial list is added to both selection lists, so the list opens fully
        // selected. A null or empty list starts with nothing selected.
        if (cardList != null && cardList.size() > 0) {
            for (TNPGetListCardResult tnpGetListCardResult : cardList) {
                mSelectIdList.add(tnpGetListCardResult.getFeedId());
                mSelectList.add(tnpGetListCardResult);
            }
        }

    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_dialog_recommend_card;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView imageView = holder.get(R.id.lv_relationship_recommend_photo);
        ImageView iv_select = holder.get(R.id.iv_relationship_card_select);
        TextView tv_name = holder.get(R.id.tv_relationship_recommend_name);
        TextView tv_info = holder.get(R.id.tv_relationship_recommend_info);
        TNPGetListCardResult listCardResult = mCardList.get(position);
        if (listCardResult != null) {
            // The router chooses a card type from the feed id, and showAvatar uses that type with
            // the avatar id to draw into the photo view.
            String cardType = feedModuleRouter.getCardType(listCardResult.getFeedId());
            feedModuleRouter.showAvatar(listCardResult.getFeedId(), cardType, listCardResult.getAvatarId(), imageView);

            //如果选择列表里边有 传过来的 feedId，那么则选中，否则不选中
            if (mSelectIdList.contains(listCardResult.getFeedId())) {
                iv_select.setBackgroundResource(R.drawable.icon_select_right_corner_blue);
            } else {
                iv_select.setBackgroundResource(R.drawable.icon_relationship_corner_no_select);
            }

            if (!TextUtils.isEmpty(listCardResult.getTitle())) {
                tv_name.setText(listCardResult.getTitle());
            }

            // Sex 0 is male and 1 is female; any other value leaves sexStr empty.
            String sexStr = "";
            if (listCardResult.getSex() != null) {
                if (0 == listCardResult.getSex()) {
                    sexStr = mContext.getResources().getString(R.string.relationship_fale);
                } else if (1 == listCardResult.getSex()) {
                    sexStr = mContext.getResources().getString(R.string.relationship_female);
                }
            }
            // Age stays empty unless the birthday is present and parses.
            String age = "";

            //年龄信息
            if (!TextUtils.isEmpty(listCardResult.getBirthday())) {
                Calendar cal = Calendar.getInstance();
                // The birthday must be in yyyy-MM-dd form; a ParseException is caught and leaves
                // age empty, so only the sex text can show.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    cal.setTime(sdf.parse(listCardResult.getBirthday()));
                    int ageInt = BirthdayUtils.getAge(cal);
                    age = ageInt + "";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Example: sex 1 with an age of 25 gives the female string, a slash, then 25. When
            // both are empty the text is cleared so a recycled row does not keep the previous
            // card's info.
            if (!TextUtils.isEmpty(sexStr) && !TextUtils.isEmpty(age)) {
                tv_info.setText(sexStr + "/" + age);
            } else if (!TextUtils.isEmpty(sexStr)) {
                tv_info.setText(sexStr);
            } else if (!TextUtils.isEmpty(age)) {
                tv_info.setText(age);
            } else {
                tv_info.setText("");
            }

            // Colour and font settings are looked up by these style keys, with R.color.c12/c8 and
            // sizes 12/10 passed alongside; this runs on every bind.
            RelationshipToolUtil.changeUIColor(tv_name, "29_0_text_name_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(tv_name, "29_0_text_name_font", 12);
            RelationshipToolUtil.changeUIColor(tv_info, "29_0_text_subTitle_color", R.color.c8);
            RelationshipToolUtil.changeUIFont(tv_info, "29_0_text_subTitle_font", 10);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 切换该位置名片的选中状态
     *
     * @param position
     */
    public void setSelectIndex(int position) {

        // A null or empty list is ignored; otherwise position must be a valid index. A selected
        // card is removed from both lists and an unselected one is appended to both, and
        // notifyDataSetChanged then redraws every row so the mark changes.
        if (mCardList == null || mCardList.size() == 0) {
            return;
        }

        TNPGetListCardResult listCardResult = mCardList.get(position);
        if (mSelectIdList.contains(listCardResult.getFeedId())) {
            mSelectIdList.remove(listCardResult.getFeedId());
            mSelectList.remove(listCardResult);
        } else {
            mSelectIdList.add(listCardResult.getFeedId());
            mSelectList.add(listCardResult);
        }
        notifyDataSetChanged();
    }

    /**
     * The internal list itself is returned, so later toggles show up in it and any change the
     * caller makes alters the adapter's selection.
     */
    public List<TNPGetListCardResult> getSelectCard() {
        return mSelectList;
    }

}
