/*
 * Binds a group chat search result: it sets the avatar, fills the name and subtitle according to
 * the item's group chat type, and makes the row open that group chat. Type "1" puts the
 * highlighted title in the name line and hides the subtitle. Type "2" shows the group name and
 * puts the highlighted title in the subtitle, after a prefix string. Type "3" does the same as
 * "2", but first looks up the contact remark name for the item's pair of feed ids and appends it
 * to the prefix when one exists.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.CheckHasKeyBean;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.contact.ContactFeed;

import java.util.List;

public class GsGroupChatHolder extends GsBaseRvViewHolder {
    public String cardType = "15";

    public GsGroupChatHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        super.bindViewHolder(item, positon, list);
        setGroupChatItem(convertView, item);
    }

    private void setGroupChatItem(ViewGroup itemView, GsResultCommonBeanImpl item) {
        final GsResultCommonBeanImpl gsGroupChatBean = item;
        TextView nameTv = itemView.findViewById(R.id.name);
        TextView subTitleTv = itemView.findViewById(R.id.subTitle);
        ShapeImageView shapeIv = itemView.findViewById(R.id.shapeIv);
        TextView view = itemView.findViewById(R.id.lineBottom);
        // Applies the customizable color and font size to the name (16) and the subtitle (13); the
        // trailing nulls and zeros leave the third text slot unused.
        SearchCustomUtil.setItemTextColorFont(nameTv, "72_0_text_color", R.color.c12,
                "72_0_text_font", 16, subTitleTv, "72_0_text_subtitle_color", R.color.c9,
                "72_0_text_subtitle_font", 13, null, null, 0, null, 0);
        // Clearing both texts keeps a recycled row from showing the previous item's text. For any
        // type other than "1", "2" or "3", both views stay empty.
        nameTv.setText("");
        subTitleTv.setText("");
        String type = gsGroupChatBean.getGroupChatType();
        String feedId = gsGroupChatBean.getFeedId();
        String avatarId = gsGroupChatBean.getAvatarId();
        GreatSearchRouter.setHeadImg(cardType, avatarId, shapeIv, false);
        String groupName = gsGroupChatBean.getGroupChatName();
        String title
                = gsGroupChatBean.getTitleName();
        // The highlight key comes from the first content match bean and stays empty when that bean
        // is null.
        String key = "";
        CheckHasKeyBean conent1 = gsGroupChatBean.getContentSb1();
        if (conent1 != null) {
            key = conent1.getKey();
        }
        String baohan = itemView.getContext().getString(R.string.groupChat_pre);
        if ("1".equals(type)) {
            setSubTitle(false, subTitleTv);
            itemClick(gsGroupChatBean, itemView);
            // A null prefix means the title is highlighted in the name line without any leading
            // text.
            baohan = null;
            ActivityUtil.setHighLightLocal(title, nameTv, baohan, key, true, false);

        } else if ("2".equals(type)) {
            setSubTitle(true, subTitleTv);
            itemClick(gsGroupChatBean, itemView);
            nameTv.setText(groupName);
            ActivityUtil.setHighLightLocal(title, subTitleTv, baohan, key, true, false);
        } else if ("3".equals(type)) {
            String remarkName = "";

            // The lookup may return null. remarkName then stays empty and the plain-prefix branch
            // below runs.
            ContactFeed contactFeedInfoById = GreatSearchRouter.getContactFeedInfoById(gsGroupChatBean.getMyFeedId(), feedId);
            if (contactFeedInfoById != null) {
                remarkName = contactFeedInfoById.getRemarkName();
            }
            setSubTitle(true, subTitleTv);
            itemClick(gsGroupChatBean, itemView);
            nameTv.setText(groupName);
            if (TextUtils.isEmpty(remarkName)) {
                ActivityUtil.setHighLightLocal(title, subTitleTv, baohan, key, true, false);
            } else {
                // The remark name is appended directly after the prefix text. Only this branch
                // passes true as the last highlight flag.
                baohan = baohan + remarkName;
                ActivityUtil.setHighLightLocal(title, subTitleTv, baohan, key, true, true);
            }


        }
    }

    private void itemClick(final GsResultCommonBeanImpl gsGroupChatBean, View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is the layout position plus one, so the first row reports
                // 1.
                BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick",
                        searchKey, gsGroupChatBean.getArgId(), "群聊", getLayoutPosition() + 1);
                // Opens the chat by the item's arg id. The view's context must be an Activity for
                // the cast to succeed.
                GreatSearchRouter.openGroupChatWindow((Activity) convertView.getContext(), "53", "", gsGroupChatBean.getArgId(), 1);

            }
        });
    }

    /**
     * A visible subtitle is limited to one line with an ellipsis at the end. Otherwise the view is
     * GONE, so it takes no space in the layout.
     */
    private void setSubTitle(boolean visible, TextView view) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
