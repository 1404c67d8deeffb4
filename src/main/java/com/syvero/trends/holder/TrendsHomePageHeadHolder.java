/*
 * Shows a banner row with the number of new messages and the avatar of the last sender. bindHolder
 * stores the bean, then showMessage reads its message bean. A positive count expands the row,
 * sizes the banner to 180×40 dp with 10 dp top and bottom margins, sets the text and avatar, and
 * adds a throttled click listener. A click passes the message to the listener's toMessageList and
 * collapses the row. A missing message or a count of zero or less collapses it at once. With app
 * type 101 the whole row gets zero height; otherwise only the banner's height and margins become
 * zero.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.router.FeedModuleRouter;

/**
 * 新消息数量提示头部
 */
public class TrendsHomePageHeadHolder extends TrendsHomePageHolder{
    protected RelativeLayout mMessageParent;
    protected ShapeImageView mMessageIcon;
    protected TextView mMessageCount;
    public TrendsHomePageHeadHolder(View itemView, Context context, String visitFeedId,OnTrendsItemClickListener listener) {
        super(itemView,context,visitFeedId, listener);
        mMessageParent = (RelativeLayout) mView.findViewById(R.id.trends_home_page_ac_group_message_parent);
        mMessageIcon = (ShapeImageView) mView.findViewById(R.id.trends_home_page_ac_group_message_icon);
        mMessageCount = (TextView) mView.findViewById(R.id.trends_home_page_ac_group_message_content);
    }
    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean,position);
        showMessage();
    }

    private void showMessage(){
        // This reads mBean set by super.bindHolder, so it must run after that call; there is no
        // null check on mBean.
        final TrendsMessageCountBean message = mBean.getMessage();
        if(message != null && message.getMsgCount() > 0){
            mMessageParent.setVisibility(View.VISIBLE);
            // The row's size is restored on every bind, because this recycled holder may have had
            // its height set to 0 by an earlier collapse.
            ViewGroup.LayoutParams paramsParent = mView.getLayoutParams();
            paramsParent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            paramsParent.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mView.setLayoutParams(paramsParent);

            // The banner's size and margins are set again for the same reason, undoing any zeroing
            // from the collapse branch or a click.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mMessageParent.getLayoutParams();
            params.height = ScreenUtil.dp2px(40);
            params.width = ScreenUtil.dp2px(180);
            params.topMargin = ScreenUtil.dp2px(10);
            params.bottomMargin = ScreenUtil.dp2px(10);
            mMessageParent.setLayoutParams(params);

            // A count of 3 gives the text "3条新消息".
            mMessageCount.setText(message.getMsgCount() + "条新消息");
            TNPFeed feed = message.getFeed();
            if(feed != null){
                String url = feed.getAvatarId();
                // Without a feed the icon keeps whatever image an earlier bind gave it.
                new FeedModuleRouter().showAvatar(message.getLastSendFeedId(), url, mMessageIcon);
            }
            // A new listener is set on each bind and captures this bind's message, so a click
            // always reports the message bound last.
            mMessageParent.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // The row collapses after a click only when a listener exists.
                    if(mListener != null){
                        mListener.toMessageList(message);
                    if (ToonMetaData.TOON_APP_TYPE == 101) {
                        ViewGroup.LayoutParams params = mView.getLayoutParams();
                        params.height = 0;
                        mView.setLayoutParams(params);
                    } else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageParent.getLayoutParams();
                        params.height = 0;
                        params.topMargin = 0;
                        params.bottomMargin = 0;
                        mMessageParent.setLayoutParams(params);
                    }
                    }
                }
            });
        }else{
            if (ToonMetaData.TOON_APP_TYPE == 101) {
                ViewGroup.LayoutParams params = mView.getLayoutParams();
                params.height = 0;
                mView.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageParent.getLayoutParams();
                params.height = 0;
                params.topMargin = 0;
                params.bottomMargin = 0;
                mMessageParent.setLayoutParams(params);
            }
        }
    }
}
