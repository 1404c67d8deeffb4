/*
 * Binds one contact-card search result into a recycler row and sets what a tap on it opens.
 * bindViewHolder runs the base binding, then setCardItem casts the item to GsTNPFeed, styles the
 * two text lines, and decides whether the title or the remark fills the main line and which key is
 * highlighted. It then loads the contact avatar and the small avatar of the user's own feed, and
 * installs a click listener. The fields cardType and isFriend are rewritten on every bind and read
 * afterwards, by the own-feed avatar load and at tap time, so they carry the values of the item
 * this holder bound most recently.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.CheckHasKeyBean;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.model.Constant;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class GsCardHolder extends GsBaseRvViewHolder {

    GsCommonAdapter.OnSearchItemClickListener listener;
    /**
     * Set on each bind to whether the item has a non-empty own feed id. The listener reads this
     * field when the tap happens, not when it is created, so it sees the latest bind of this
     * holder.
     */
    boolean isFriend;
    /**
     * Rewritten on each bind: "3" for colleague cards and "1" for every other contact type. It is
     * passed as the type argument when the own-feed avatar is loaded.
     */
    public String cardType = "3";

    public GsCardHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView,inputBean);
    }

        @Override
        public void bindViewHolder(final GsResultCommonBeanImpl item, int positon,
                                final List<GsResultCommonBeanImpl> list){
            super.bindViewHolder(item,positon,list);
            setCardItem(convertView, item);
    }

    private void setCardItem(final View itemView, final GsResultCommonBeanImpl bean){

        // The cast is unchecked, so the adapter must route only GsTNPFeed items to this holder;
        // any other item type throws ClassCastException here.
        final GsTNPFeed gsTNPFeed = (GsTNPFeed) bean ;

        final ShapeImageView shapeImageView = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
        final TextView name = (TextView) itemView.findViewById(R.id.name);
        final TextView subTitle = (TextView) itemView.findViewById(R.id.subTitle);
        final TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);
        final ShapeImageView fromImg = (ShapeImageView) itemView.findViewById(R.id.fromImg);//头像来源
        final ImageView exchangeIcon = (ImageView) itemView.findViewById(R.id.exchangeIcon);//换用小图标
        // Styles the name and subtitle through the shared customization helper, each with a colour
        // key, a colour resource and a size (16 and 13). The third view slot gets null and zeros.
        SearchCustomUtil.setItemTextColorFont(name, "72_0_text_color", R.color.c12,  "72_0_text_font", 16,
                        subTitle, "72_0_text_subtitle_color", R.color.c9,  "72_0_text_subtitle_font", 13,
                        null, null, 0, null, 0.0F);

        exchangeIcon.setVisibility(View.VISIBLE);

        String avatarId = gsTNPFeed.getAvatarId();//头像
        final String feedId = gsTNPFeed.getFeedId();
        final String titleName = gsTNPFeed.getTitleName();//一级名称
        String subTitleStr = gsTNPFeed.getSubTitle();//备注
        final String myFeedId = gsTNPFeed.getMyFeedId();//当前用户 主feedid
        // Reads the same getter as feedId, so both hold the same value.
        final String talkerFeedId = gsTNPFeed.getFeedId();//谈话者 名片feedid
        final String contactType = gsTNPFeed.getContactType();//名片类型
        final String customType = gsTNPFeed.getCustomType();//客户的类型

        //名片type
        if (TextUtils.equals("card_colleague", contactType)) {
            cardType = "3";
        } else {
            cardType = "1";
        }

        // Custom types "5" and "6" mark a visitor. Such rows get the bundled default person avatar
        // instead of a loaded one, and the customer branch of the click handler repeats the same
        // test.
        boolean isCustomFeedVisitor = false;//访客判断

        if (TextUtils.equals("5", customType) || TextUtils.equals("6", customType)) {
            isCustomFeedVisitor = true;
        }

        // Starts as the contentSb1 key, which is what gets highlighted when there is no remark. It
        // stays an empty string if contentSb1 is null.
        String keyStr = "";
        final CheckHasKeyBean contentSB1 = gsTNPFeed.getContentSb1();
        if (contentSB1 != null) {
            keyStr = contentSB1.getKey();
        }
        //二级信息
        if (TextUtils.isEmpty(subTitleStr)) {
            // With no remark, the title alone fills the main line, highlighted with the contentSb1
            // key, and the subtitle row is removed from layout.
            ActivityUtil.setHighLightLocal(titleName, name, null, keyStr, true, false);
            subTitle.setVisibility(View.GONE);
        } else {
            //昵称或备注 key
            boolean isKeyRemark = false;
            // contentSb2 tells whether the match was in the remark, and its key replaces keyStr.
            // The contentSb1 key is only a fallback when that key is empty; for example, an sb2
            // key of "" and an sb1 key of "li" highlight "li".
            final CheckHasKeyBean contentSB2 = gsTNPFeed.getContentSb2();
            if (contentSB2 != null) {
                isKeyRemark = contentSB2.isHadKey();
                keyStr = contentSB2.getKey();
            }

            //若备注无key则取昵称（昵称是一级）  备注优先
            if (TextUtils.isEmpty(keyStr)) {
                if (contentSB1 != null) {
                    keyStr = contentSB1.getKey();
                }
            }

            // When the remark matched, only the remark is shown, highlighted, in the main line.
            // Otherwise the remark is shown plain and the title moves to the subtitle behind the
            // cardPreNickName prefix, still highlighted with keyStr.
            if (isKeyRemark) {//备注有key
                ActivityUtil.setHighLightLocal(subTitleStr, name, null, keyStr, true, false);
                subTitle.setVisibility(View.GONE);
            } else {//备注没key
                name.setText(subTitleStr);
                subTitle.setVisibility(View.VISIBLE);
                ActivityUtil.setHighLightLocal(titleName, subTitle, R.string.cardPreNickName, keyStr, true, false);
            }

        }

        if (isCustomFeedVisitor) {// 访客
            shapeImageView.setImageResource(R.drawable.default_head_person132);
        } else {
            GreatSearchRouter.setHeadImg(feedId, avatarId, shapeImageView);
        }
        isFriend = TextUtils.isEmpty(myFeedId) ? false : true;

        /**从哪 联系到我 型头像*/
        fromImg.setVisibility(View.VISIBLE);
        // The own-feed avatar is loaded only when the router returns info for myFeedId, using the
        // cardType chosen above.
        TNPFeed myFeed = GreatSearchRouter.getMyFeedInfo(myFeedId);
        if (myFeed != null) {
            GreatSearchRouter.setHeadImg(myFeedId, cardType, myFeed.getAvatarId(), fromImg, null);
        }


        //事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap first logs the search key, the feed id and the 1-based row position
                // read at tap time, and then routes by contactType. Unknown contact types only
                // log.
                BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick", searchKey, gsTNPFeed.getFeedId(),
                        "\u540d\u7247", getLayoutPosition() + 1);
                // Colleague, cooperator and contact cards share one rule: the address-book scene
                // or a non-friend opens the detail page; otherwise a chat window opens with IM
                // type "52".
                if (TextUtils.equals("card_colleague", contactType)) {
                    /*同事 打开框架详情  (1通讯录入口进去的，全部进入详情;2非好友的都进入详情）*/
                    if (TextUtils.equals(scene, Constant.SCENE_BOOK) || !isFriend) {
                        GreatSearchRouter.openFramDetail((Activity) itemView.getContext(), myFeedId, feedId, "");
                    } else {
                        //好友模式直接对话
                        GreatSearchRouter.openGroupChatWindow((Activity) itemView.getContext(), "52", myFeedId, feedId, 1);
                    }


                } else if (TextUtils.equals("card_customer", contactType)) {
                    /*客户*/
                    if (TextUtils.equals(scene, Constant.SCENE_BOOK) || !isFriend) {
                        GreatSearchRouter.openFramDetail((Activity) itemView.getContext(), myFeedId, feedId, "");
                    } else {
                        //访客时要判断是否是访客（物料点 ，手机短号）
                        if (TextUtils.equals("5", customType) || TextUtils.equals("6", customType)) {
                            GreatSearchRouter.openPhone((Activity) itemView.getContext(), gsTNPFeed.getContactStatus(), gsTNPFeed.getPhoneNum(), titleName);
                        } else {
                            GreatSearchRouter.openGroupChatWindow((Activity) itemView.getContext(), "52", myFeedId, feedId, 1);
                        }
                    }
                } else if (TextUtils.equals("card_cooperator", contactType)) {
                    /*合作者  (1通讯录入口进去的，全部进入详情;2非好友的都进入详情）*/
                    if (TextUtils.equals(scene, Constant.SCENE_BOOK) || !isFriend) {
                        GreatSearchRouter.openFramDetail((Activity) itemView.getContext(), myFeedId, feedId, "");
                    } else {
                        //好友模式直接对话
                        GreatSearchRouter.openGroupChatWindow((Activity) itemView.getContext(), "52", myFeedId, feedId, 1);
                    }

                } else if (TextUtils.equals("card_contact", contactType)) {
                    /*个人 (1通讯录入口进去的，全部进入详情;2非好友的都进入详情）*/
                    if (TextUtils.equals(scene, Constant.SCENE_BOOK) || !isFriend) {
                        GreatSearchRouter.openFramDetail((Activity) itemView.getContext(), myFeedId, feedId, "");
                    } else {
                        //好友模式直接对话
                        GreatSearchRouter.openGroupChatWindow((Activity) itemView.getContext(), "52", myFeedId, feedId, 1);
                    }
                }
            }

        });
    }
}
