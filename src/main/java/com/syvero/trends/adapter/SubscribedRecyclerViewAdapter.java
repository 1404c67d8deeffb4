/*
 * Shows the user's subscribed topics in a RecyclerView, with the first row inflated from a
 * separate layout and each row offering a cancel button and a tappable area that opens the topic's
 * article list. The holder's cancel click records its bean and hands the holder, feed id, topic id
 * and bound position to the presenter, and clickSubscriptionButton takes a holder, result and
 * position and removes the matching row. All methods share mList, which most of them first replace
 * with CommonUtils.nonNullList before reading it. Removals send RxBus events, and emptying the
 * list makes the fragment reload an empty result.
 */
package com.syvero.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.trends.R;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.trends.bean.GetSubscriptionTopicOutput;
import com.syvero.trends.bean.IsClickSubscriptionOrCancerSub;
import com.syvero.trends.bean.SubscriptionStatusChangeEvent;
import com.syvero.trends.bean.TopicsBean;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.presenter.TopicSubscriptionPresenter;
import com.syvero.trends.util.TrendsToast;
import com.syvero.trends.view.SubscribedFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SubscribedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids: HEAD_TYPE marks position 0, COMMON_TYPE every later row, and NULL_TYPE is
     * returned when the list is empty; onCreateViewHolder gives NULL_TYPE and COMMON_TYPE the same
     * layout.
     */
    private static final int HEAD_TYPE = 745;
    private static final int COMMON_TYPE = 782;
    private static final int NULL_TYPE = 132;
    private static final int ITEM_POSITION_FIRST = 0;
    /**
     * Passed as the first argument of every cancel request sent to the presenter from this
     * adapter.
     */
    private static final int CLICK_TYPE_RECOMMEND = 0;

    private LayoutInflater mInflater;
    private List<TopicsBean> mList = new ArrayList<TopicsBean>();
    private TopicSubscriptionPresenter mPresenter;
    private Context mContext;
    private String mFeedId;
    private SubscribedFragment mSubscribedFragment;
    /**
     * One event instance is reused for every "no subscriptions left" broadcast; only its
     * subscription flag is set before each send.
     */
    private  SubscriptionStatusChangeEvent event = new SubscriptionStatusChangeEvent();

    public SubscribedRecyclerViewAdapter(Context
                                                 context, TopicSubscriptionPresenter presenter, String feedId, SubscribedFragment subscribedFragment) {
        this.mContext = context;
        mPresenter = presenter;
        mFeedId = feedId;
        mSubscribedFragment = subscribedFragment;
        // Without a context mInflater stays null, which onCreateViewHolder checks before
        // inflating.
        if (mContext != null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * Full refresh: the old list object is cleared before mList points at the new one, and the
     * whole view is redrawn.
     */
    public void update(List<TopicsBean> list) {
        List<TopicsBean> newList = CommonUtils.nonNullList(list);
        mList = CommonUtils.nonNullList(mList);
        mList.clear();
        mList = newList;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes a caller makes to it show up
     * only after a notify call.
     */
    public List<TopicsBean> getDataList() {
        return mList;
    }

    public void setDataList(List<TopicsBean> list) {
        mList = CommonUtils.nonNullList(list);
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void loadMoreData(List<TopicsBean> data) {
        // Paging append that skips topics already shown, matched by topic id; an empty page
        // returns before any notify.
        List<TopicsBean> moreDataList = CommonUtils.nonNullList(data);
        if (moreDataList.size() == 0) {
            return;
        }

        int insertSize = 0;
        TopicsBean bean;
        String id;

        //填充旧数据
        Map<String, TopicsBean> tempAdapterData = new HashMap<>();
        // Map of every current row keyed by topic id; rows with a null bean or an empty id are
        // left out, so they never block an incoming topic.
        mList = CommonUtils.nonNullList(mList);
        for (Iterator<TopicsBean> iterator = mList.iterator(); iterator.hasNext(); ) {
            bean = iterator.next();
            id = bean != null ? bean.getTopicId() : null;
            if (!TextUtils.isEmpty(id)) {
                tempAdapterData.put(id, bean);
            }
        }

        //填充新数据
        for (Iterator<TopicsBean> iterator = moreDataList.iterator(); iterator.hasNext(); ) {
            bean = iterator.next();
            // Only old rows are in the map, so two beans with the same new id in one page are both
            // appended. Example: rows [A, B] plus page [B, C] appends only C and gives insertSize
            // 1.
            if (tempAdapterData.get(bean.getTopicId()) == null) {
                mList.add(bean);
                insertSize++;
            }
        }

        //刷新数据
        if (insertSize > 0) {
            // New rows sit at the end, so the range starts at size minus insertSize; in the
            // example that is notifyItemRangeInserted(2, 1).
            notifyItemRangeInserted(mList.size() - insertSize, insertSize);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemLayoutId = R.layout.item_topic_subscription_all_topic_layout;
        if (viewType == HEAD_TYPE) {
            // Only the head row gets the first-topic layout; every other type uses the all-topic
            // layout.
            itemLayoutId = R.layout.item_topic_subscribed_first_topic_layout;
        }
        View itemView = null;
        if (mInflater != null) {
            itemView = mInflater.inflate(itemLayoutId, parent, false);
        }
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int
            position) {
        if (holder instanceof ContentViewHolder) {
            mList = CommonUtils.nonNullList(mList);
            // Guards against a position outside the list, such as a bind that arrives after rows
            // were removed.
            if (position < 0 || position >= mList.size()) {
                return;
            }
            TopicsBean topicsBean = mList.get(position);
            ((ContentViewHolder) holder).onBindHolder(topicsBean, position);
        }
    }


    @Override
    public int getItemCount() {
        mList = CommonUtils.nonNullList(mList);
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        mList = CommonUtils.nonNullList(mList);
        if (mList.size() == 0) {
            return NULL_TYPE;
        }
        // Position 0 is the head row whenever the list has at least one topic.
        return position == ITEM_POSITION_FIRST ? HEAD_TYPE : COMMON_TYPE;
    }

    /**
     * 判断集合是否为空
     */
    private void isSubscribeNull(){
        mList = CommonUtils.nonNullList(mList);
        // Once the last topic is removed, a subscription-false event goes out over RxBus so
        // listeners can react to the empty state.
        if (mList.size() == 0 && event != null){
          event.setSubscription(false);
            RxBus.getInstance().send(event);
        }
    }

    /**
     * 点击订阅或者取消订阅按钮设置结果
     */
    public void clickSubscriptionButton(RecyclerView.ViewHolder holder,
                                        ClickSubscriptionOrCancelOutput result,
                                        int position) {
        //点击过了订阅或者取消订阅按钮
        setClickSubscribe();

        // Order matters: the click broadcast goes out first, then the row is removed, then the
        // emptiness check and reload run against the shortened list.
        mList = CommonUtils.nonNullList(mList);
        // The position captured at bind time can be stale once earlier rows are removed, so the
        // topic recorded at click time is looked up instead; out-of-range values are ignored.
        int index = position;
        if (holder instanceof ContentViewHolder && ((ContentViewHolder) holder).mCancelBean != null) {
            index = mList.indexOf(((ContentViewHolder) holder).mCancelBean);
        }
        // If a recorded bean is no longer in the list, indexOf gives -1 and nothing is removed;
        // the bound position is used only when the holder has no recorded bean.
        if (index >= 0 && index < mList.size()) {
            mList.remove(index);
        }

         isSubscribeNull();
        //如果取消了所有订阅内容,则重新加载空结果,显示“推荐”入口UI
        if(mSubscribedFragment != null && mList.size() == 0){
            // An empty output lets the fragment rebuild its empty state.
            mSubscribedFragment.loadData(new GetSubscriptionTopicOutput());
        }
        // A full refresh rather than notifyItemRemoved, so every remaining row rebinds with its
        // new position and the head layout moves to the new first row.
        notifyDataSetChanged();
        TrendsToast.showCancelSubscribe();
    }


    /**
     * 点击了订阅或者取消订阅按钮(事件传递)
     */
    private void setClickSubscribe(){
        // Broadcasts that a subscribe or cancel button was pressed, whatever the result of the
        // request.
        IsClickSubscriptionOrCancerSub classSub = new IsClickSubscriptionOrCancerSub();
        classSub.setClickSubscription(true);
        RxBus.getInstance().send(classSub);
    }


    private void clickTopic(String feedId, String topicId) {
        // Opening the article list needs an Activity; with any other context the tap does nothing.
        if (mContext instanceof Activity){
            TrendsAssist.openTopicArticleListActivity((Activity) mContext,feedId,topicId);
        }
    }

    /**
     * 自定义订阅按钮显示样式
     */

    private void customizationSubscriptionUi(TextView mTopicSubscriptionTextView) {
        // Styles the already-subscribed button's text color and background shape through
        // CustomizationUtils keys, each given together with a color resource.
        if (mTopicSubscriptionTextView != null) {
            CustomizationUtils.customizationFontSizeAndColor(mTopicSubscriptionTextView, "", 0,
                    "95_0_button_checked_text_color", R.color.text_gray);
            CustomizationUtils.customizationViewStyle(mTopicSubscriptionTextView,
                    "95_0_button_checked_text_style_radius", 2, "95_0_button_checked_text_style_solid", R.color.white,
                    "95_0_button_checked_text_style_strokewidth",
                    (float) 0.5, "95_0_button_checked_border_color"
                    , R.color.c27);

        }

    }

    /**
     * Holds one row's views; mIsParentViewNull is true when no item view was inflated, and binding
     * then sets nothing.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView mTopicNameTextView;
        private TextView mTopicNumberTextView;
        private TextView mTopicSubscriptionTextView;
        private ShapeImageView mTopicImageView;
        private View mTopicItemView;
        private View mTopicSubscriptionView;
        private ImageView mSubscribedIcon;
        private boolean mIsParentViewNull;
        /**
         * Bean of the last row whose cancel button was tapped; clickSubscriptionButton finds the
         * row to remove through it.
         */
        private TopicsBean mCancelBean;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mIsParentViewNull = false;
            if (itemView == null) {
                mIsParentViewNull = true;
                return;
            }
            mTopicImageView = (ShapeImageView) itemView.findViewById(R.id.iv_topicImg);
            mTopicNameTextView = (TextView) itemView.findViewById(R.id.tv_topicName);
            mTopicNumberTextView = (TextView) itemView.findViewById(R.id.tv_topicNum);
            mTopicSubscriptionTextView = (TextView) itemView.findViewById(R.id.tv_topicSubscription);
            mTopicItemView = itemView.findViewById(R.id.ll_trendsClick);
            mTopicSubscriptionView = itemView.findViewById(R.id.rl_topicSubscription);
            mSubscribedIcon  = (ImageView) itemView.findViewById(R.id.my_subscribed_icon);
            // Applies the customized background to the subscribed badge once, when the holder is
            // created.
            CustomizationUtils.customizationBackground(mSubscribedIcon,"m180",0);
        }


        /**
         * The position is captured in the click listener and later passed back to
         * clickSubscriptionButton as a fallback row to remove.
         */
        public void onBindHolder(final TopicsBean bean, final int position) {
            if (bean == null) {
                return;
            }
            if (!mIsParentViewNull) {
                // Every row here is a subscribed topic, so the button always reads as subscribed.
                mTopicSubscriptionTextView.setText(R.string.trends_txt_subscribed);
                customizationSubscriptionUi(mTopicSubscriptionTextView);
                mTopicNameTextView.setText(bean.getTitle());
                // The discussion label is taken from the current activity's resources and the
                // total count is appended to it as text.
                mTopicNumberTextView.setText( AppContextUtils
                        .getCurrentActivity().getString(R.string.trends_subscribe_discuss) + bean.getSumTotalCount());
                ToonImageLoader.getInstance().displayImage(bean.getListImg(),
                        mTopicImageView, DISPLAY_IMAGE_CONFIG);

                // Listeners are replaced on every bind, so they capture the bean and position of
                // the latest bind of this holder.
                mTopicSubscriptionView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // Recorded before the presenter call so the row can be located by identity
                        // even if its position has shifted by the time the result is handled.
                        mCancelBean = bean;
                        if (mPresenter != null) {
                            mPresenter.clickSubscribedPageCancelSubscribe
                                    (CLICK_TYPE_RECOMMEND, ContentViewHolder.this, mFeedId,
                                            bean.getTopicId(),
                                            position);
                        }

                    }
                });
                mTopicItemView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        clickTopic(mFeedId, bean.getTopicId());

                    }
                });
            }
        }
    }



    /**
     * Shared by every row: the same topic icon is shown while loading, for an empty URI and on
     * failure, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
     */
    private static final ToonDisplayImageConfig DISPLAY_IMAGE_CONFIG = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_topic_img)
            .showImageOnFail(R.drawable.icon_topic_img)
            .showImageOnLoading(R.drawable.icon_topic_img)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();
}
