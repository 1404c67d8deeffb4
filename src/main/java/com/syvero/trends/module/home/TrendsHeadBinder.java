/*
 * Shows the reminder header at the top of the trends home list: the number of unread reminders and
 * the avatar of the feed that sent the latest one. A tap opens the message screen. The constructor
 * marks the binder removed when there is no message or the count is not positive, so the header
 * appears only while reminders are pending. Binding fills the count, then loads the sender's feed
 * on an io thread and sets the avatar on the main thread. The loads are tracked in a shared
 * CompositeSubscription.
 */
package com.syvero.trends.module.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.trends.model.IMMessageLogic;
import com.syvero.trends.module.TrendsBinder;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.util.TrendsLog;
import com.syvero.trends.view.TrendsMessageActivity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

class TrendsHeadBinder extends TrendsBinder<String> {

    private final String TAG = "TrendsHeadBinder";
    /*session会话图标*/
    private ShapeImageView mShapeImageView;
    private final FeedModuleRouter mFeedModuleRouter;
    private CompositeSubscription compositeSubscription;
    private final FeedSupplier mSupplier;
    /**
     * Chooses the message type in startTrendsMessageActivity: 2 gives "157", and any other value
     * gives "121".
     */
    private int mModuleId;

    TrendsHeadBinder(TrendsHomePageListItem itemBean, FeedSupplier supplier, int moduleId) {
        super(itemBean, R.layout.trends_showtype_head, null);
        mFeedModuleRouter = new FeedModuleRouter();
        compositeSubscription = new CompositeSubscription();
        mSupplier = supplier;
        mModuleId = moduleId;

        TrendsMessageCountBean messageBean = getItemBean().getMessage();
        // The removed state is decided only here from the count at construction, for example 0 or
        // a null message hides the header and 3 shows it.
        if (messageBean == null || messageBean.getMsgCount() <= 0) {
            //暂无提醒消息，不加载头布局
            remove(true);
        } else {
            remove(false);
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        super.onBindViewHolder(holder, position, viewType);
        TrendsMessageCountBean messageBean = getItemBean().getMessage();
        View messageContainer = holder.findViewById(R.id.trends_home_page_ac_group_message_parent);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageContainer.getLayoutParams();
        // Resets the container's margins to zero on every bind, so earlier margin changes on a
        // recycled view do not carry over.
        layoutParams.setMargins(0, 0,
                0, 0);
        messageContainer.setLayoutParams(layoutParams);
        if (messageContainer != null) {
            messageContainer.setVisibility(View.VISIBLE);
            messageContainer.setOnClickListener(mOnClickListener);
        }
        // Must be assigned before obtainFeedInfo, which returns early while this field is null.
        mShapeImageView = (ShapeImageView) holder.findViewById(R.id.trends_home_page_ac_group_message_icon);
        TextView msgContent = holder.getTextView(R.id.trends_home_page_ac_group_message_content);
        if (msgContent != null && messageBean != null) {
            msgContent.setText(msgContent.getResources().getString(R.string.content_binder_head_msg_count
                    , messageBean.getMsgCount()));

        }
        if (messageBean != null) {
            String feedId = messageBean.getLastSendFeedId();
            obtainFeedInfo(feedId);
        }

    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener reacts only to the message container, the one view it is attached to.
            if (v.getId() == R.id.trends_home_page_ac_group_message_parent) {
                try {
                    startTrendsMessageActivity(v.getContext());
                } catch (Exception e){
                    // A failure to open the screen is logged and swallowed, so a tap never crashes
                    // the list.
                    TrendsLog.d(TAG,"fail to start TrendsMessageActivity:"+e);
                }

            }
        }
    };


    private void startTrendsMessageActivity(Context context) {
        String messageType = "121";
        if (mModuleId == 2) {
            messageType = "157";
        }
        String visitant = mSupplier.currentVisitant();
        //清空公众号消息未读数量
        IMMessageLogic.getInstance().cleanMsgNum(visitant, messageType);
        TrendsMessageCountBean messageBean = getItemBean().getMessage();
        int count = messageBean.getMsgCount();
        // Caps the count passed to the message screen at 30, for example 45 becomes 30 while 12
        // stays 12.
        if (count > 30) {//超过上限，默认30
            count = 30;
        }
        Intent msgIntent = new Intent(context, TrendsMessageActivity.class);
        // The "feedId" extra carries the current visitant, not the sender of the last message.
        msgIntent.putExtra("feedId", visitant);
        msgIntent.putExtra("message_type", messageType);
        msgIntent.putExtra("count", count);
        context.startActivity(msgIntent);

    }


    private void obtainFeedInfo(final String feedId) {
        // Nothing is loaded without an avatar view or a sender id, so the icon keeps its layout
        // state.
        if (mShapeImageView == null || TextUtils.isEmpty(feedId)) {
            return;
        }
        // The callbacks read mShapeImageView when they run, so a result that arrives after a later
        // bind goes to the newest holder's icon.
        Subscription subscription = mFeedModuleRouter.obtainFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFeed>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mShapeImageView != null) {
                            mShapeImageView.setVisibility(View.VISIBLE);
                            // On failure a default person avatar is shown instead of leaving the
                            // icon blank.
                            mShapeImageView.setImageResource(R.drawable.default_head_person132);
                        }
                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {
                        // A null feed leaves the icon as it was.
                        if (mShapeImageView != null && tnpFeed != null) {
                            mFeedModuleRouter.showAvatar(feedId, tnpFeed.getAvatarId(), mShapeImageView);
                            mShapeImageView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // Each load is collected so that all pending avatar requests can be unsubscribed together.
        compositeSubscription.add(subscription);
    }
}
