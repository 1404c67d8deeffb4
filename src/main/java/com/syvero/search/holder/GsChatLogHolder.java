/*
 * Binds one chat-history search result into a recycler row and chooses what a tap opens.
 * setChatLogItem sets the avatar by message type, shows the talker title, and fills the subtitle
 * with either the single matching message, highlighted, or a count of matches. The same count
 * decides which listener itemClick installs. The own-feed avatar and the swap icon are shown or
 * hidden together, depending on whether the router finds info for the item's own feed id.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.view.activities.GsChatLogDetailActivity;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class GsChatLogHolder extends GsBaseRvViewHolder {

    public GsChatLogHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView,inputBean);
    }

    @Override
    public void bindViewHolder(final GsResultCommonBeanImpl item, int positon,
                               final List<GsResultCommonBeanImpl> list){
        super.bindViewHolder(item,positon,list);
        setChatLogItem(convertView, item);
    }

    private void setChatLogItem( final View itemView, final GsResultCommonBeanImpl bean) {

        TextView name = (TextView) itemView.findViewById(R.id.name);

        final TextView subTitle = (TextView) itemView.findViewById(R.id.subTitle);
        subTitle.setVisibility(View.VISIBLE);

        ShapeImageView shapeImageView = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
        ShapeImageView fromImg = (ShapeImageView) itemView.findViewById(R.id.fromImg);//头像来源
        ImageView exchangeIcon = (ImageView) itemView.findViewById(R.id.exchangeIcon);//换用小图标
        TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);
        SearchCustomUtil.setItemTextColorFont(name, "72_0_text_color", R.color.c12,  "72_0_text_font", 16,
                subTitle, "72_0_text_subtitle_color", R.color.c9,  "72_0_text_subtitle_font", 13,
                null, null, 0, null, 0.0F);

        String messageType = bean.getMessageType();//类型 单条 1 群消息 2
        String avatarId = bean.getAvatarId();

        // Type "1" loads the talker's avatar by talker feed id. Type "2" loads with the fixed "15"
        // argument and a false flag. Any other type loads nothing here.
        if ("1".equals(messageType)) {//判断会话消息类型 设置头像
            GreatSearchRouter.setHeadImg(bean.getTalkerFeedId(),avatarId,shapeImageView);
        } else if ("2".equals(messageType)) {//判断会话消息类型 设置头像
            GreatSearchRouter.setHeadImg("15",avatarId,shapeImageView,false);
        }

        //昵称
        String titleName = bean.getTitleName();
        name.setText(titleName);


        //设置聊天内容
        subTitle.setMaxLines(1);
        subTitle.setEllipsize(TextUtils.TruncateAt.END);

        long count = bean.getCount();

        // A count of 1 shows the matched message with searchKey highlighted, and a tap opens that
        // message. A count above 1 shows the number followed by the chatLogRelativeChatCount text,
        // and a tap opens the match list. A count of 0 or below sets neither subtitle text nor a
        // listener.
        if (1 == count) {//一条 带高亮

            ActivityUtil.setHighLight(bean.getSubTitle(), subTitle, null, searchKey, true);
            itemClick(false, bean, itemView);
        } else if (count > 1) {//更多

            subTitle.setText(count + itemView.getContext().getString(R.string.chatLogRelativeChatCount));
            itemClick(true, bean, itemView);

        }

        //主feed
        String myFeedId = bean.getMyFeedId();

        TNPFeed myFeedInfo = GreatSearchRouter.getMyFeedInfo(myFeedId);

        // The own-feed avatar is loaded with type "1", and both icons are made visible only in
        // this branch.
        if (myFeedInfo != null) {
            GreatSearchRouter.setHeadImg(myFeedId,"1",myFeedInfo.getAvatarId(), fromImg,null);
            exchangeIcon.setVisibility(View.VISIBLE);
            fromImg.setVisibility(View.VISIBLE);
        } else {//若主feed信息为空
            exchangeIcon.setVisibility(View.GONE);
            fromImg.setVisibility(View.GONE);
        }

    }


    /**
     * Sets the row's click action. The click log is sent inside onClick, so it records each tap,
     * with the position as it is at the time of the tap.
     */
    private void itemClick(boolean isMultiChatItem, final GsResultCommonBeanImpl bean, final View itemView) {
        // Rows with several matches open the chat-log detail screen. It receives the title,
        // talker, own feed id and searchKey so it can list those matches.
        if (isMultiChatItem) {//多条消息
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BuriedPointUtil.resultItemBuried("SearchRListClick","SearchRListClick",searchKey,bean.getTalkerFeedId(),
                            "\u804a\u5929\u8bb0\u5f55",getLayoutPosition()+1);
                    //会话整体点击
                    GsChatLogDetailActivity.startToGroupChatDetailActivity(convertView.getContext(),
                            bean.getTitleName(), bean.getTalkerFeedId(), bean.getMyFeedId(), searchKey);
                }
            });

        } else {//一条消息
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuriedPointUtil.resultItemBuried("SearchRListClick","SearchRListClick",searchKey,bean.getTalkerFeedId(),
                            "\u804a\u5929\u8bb0\u5f55",getLayoutPosition()+1);
                    //点击单条聊天
                    String IMType = "52";
                    // The IM type starts at "52" and becomes "53" only for message type "2", so an
                    // unknown type opens as "52". The matched message's seqId is passed along with
                    // the two feed ids.
                    String messageType = bean.getMessageType();

                    if ("1".equals(messageType)) {
                        IMType = "52";
                    } else if ("2".equals(messageType)) {
                        IMType = "53";
                    }

                    GreatSearchRouter.openGroupChatActivityBySeqId((Activity) convertView.getContext(), IMType,
                            bean.getMyFeedId(), bean.getTalkerFeedId(), 1, bean.getSeqId());

                }
            });

        }
    }

}
