/*
 * Shows a topic-subscription list in which row 0 is a header holding up to two recommended topics
 * and every later row holds one topic, read from the first entry of its inner list. Binding sets
 * each topic's title, image and subscribe-button look from the topic's status, and attaches click
 * handlers. Button clicks go to the presenter with a click type and the holder. The result of that
 * request comes back through clickSubscription, which updates the topic's status and the button,
 * shows a toast and posts events on RxBus. Tapping a topic body opens that topic's article list.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.trends.R;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.trends.bean.IsClickSubscriptionOrCancerSub;
import com.syvero.trends.bean.SubscriptionStatusChangeEvent;
import com.syvero.trends.bean.TopicsBean;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.presenter.TopicSubscriptionPresenter;
import com.syvero.trends.util.TrendsToast;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder checks only HEAD_TYPE, so
     * any other code gets a content row.
     */
    private static final int HEAD_TYPE = 745;
    private static final int COMMON_TYPE = 782;
    protected Context mContext;
    private LayoutInflater mInflater;
    protected String mVisitFeedId;
    /**
     * Each element is one adapter row, so getItemCount is the number of inner lists, not the
     * number of topics.
     */
    protected List<List<TopicsBean>> mList = new ArrayList<>(); // 第一行为推荐话题，其余为全部话题
    /**
     * A single event instance is reused: each send mutates its subscription flag before posting
     * it, so receivers get the same object every time.
     */
    private SubscriptionStatusChangeEvent event = new SubscriptionStatusChangeEvent();
    /**
     * Kept from the last header creation so list updates can refresh the header's "all topics"
     * label without rebinding it; stays null until row 0 is first created.
     */
    private SubscriptionPageHeadViewHolder subscriptionPageHeadViewHolder;
    /**
     * Shared by every click handler: set to 0 or 1 for the header buttons and 3 for content rows
     * just before the presenter call, and passed to it as an argument.
     */
    private int clickType;
    private String feedId;
    private TopicSubscriptionPresenter presenter;

    public List<List<TopicsBean>> getmList() {
        return mList;
    }

    public void setmList(List<List<TopicsBean>> mList) {
        this.mList = mList;
    }

    /**
     * The context must be an Activity, because clickOtherTopic casts it to one to open a topic's
     * article list.
     */
    public SubscriptionRecyclerViewAdapter(Context context, TopicSubscriptionPresenter topicSubscriptionPresenter, String feedId) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.presenter = topicSubscriptionPresenter;
        this.feedId = feedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        mVisitFeedId = visitFeedId;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount never sees null afterwards.
     */
    public void update(List<List<TopicsBean>> list) {
        List<List<TopicsBean>> copyList = list;
        if (copyList == null)
            copyList = new ArrayList<>();
        // Clears the previous list in place before dropping it, so a list obtained earlier through
        // getmList is emptied too.
        this.mList.clear();
        this.mList = copyList;
        updateAllTopicSize();
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     *
     * @param list
     */
    public void loadMoreData(List<List<TopicsBean>> list) {
        // Rows are appended after the existing ones; with a null or empty list nothing is added,
        // but the header label and the whole list are still refreshed.
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
        updateAllTopicSize();
        notifyDataSetChanged();
    }

    /**
     * The label is driven by the row count including the header row; it does nothing until the
     * header view holder exists.
     */
    private void updateAllTopicSize() {
        if (subscriptionPageHeadViewHolder != null) {
            int allTopicSize = mList == null ? 0 : mList.size();
            subscriptionPageHeadViewHolder.updateAllTopicSize(allTopicSize);
        }
    }

    private static final int TYPE_SUBSCRIBE_NUM_0 = 0;
    private static final int TYPE_SUBSCRIBE_NUM_1 = 1;
    private static int TYPE_SUBSCRIBE_NUM = 0;

    /**
     * The header holder is stored in a field when created, so later update or loadMoreData calls
     * can reach it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        int type = viewType;
        switch (type) {
            case HEAD_TYPE:
                if (mList != null) {
                    int recommendsize = mList.size();
                }
                view = mInflater.inflate(R.layout.item_topic_subscription_recommend_topic_layout, parent, false);
                subscriptionPageHeadViewHolder = new SubscriptionPageHeadViewHolder(view);
                // Applies the current row count right away, since data may have been set before
                // the header was first created.
                updateAllTopicSize();
                holder = subscriptionPageHeadViewHolder;
                break;
            default:
                view = mInflater.inflate(R.layout.item_topic_subscription_all_topic_layout, parent, false);
                holder = new ContentViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Row 0 fills the header's two slots from entries 0 and 1 of its list; every other row uses
     * only entry 0.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Skips binding when the position has no matching row, for example when the list shrank
        // before a pending bind ran.
        if (holder == null || mList == null || mList.size() <= 0 || mList.size() <= position || mList.get(position) == null) {
            return;
        }
        List<TopicsBean> list = mList.get(position);
        TopicsBean topicsItemRecommend0 = null; // 第一个话题
        TopicsBean topicsItemRecommend1 = null; // 第二个话题
        // Each slot stays null when its entry is missing, so a header with one topic shows only
        // the first slot's data.
        if (list.size() > 0 && list.get(0) != null) {
            topicsItemRecommend0 = mList.get(position).get(0);
        }
        if (list.size() > 1 && list.get(1) != null) {
            topicsItemRecommend1 = mList.get(position).get(1);
        }
        if (holder instanceof SubscriptionPageHeadViewHolder) { // 推荐的两个话题
            final TextView btn_subscription1 = ((SubscriptionPageHeadViewHolder) holder).btn_subscription1;
            // All header binding, including the second slot, titles, images and click handlers, is
            // nested under this check, so a missing first button or context leaves the whole
            // header unbound.
            if (btn_subscription1 != null && mContext != null) {
                if (topicsItemRecommend0 != null) {
                    // Status "1" means subscribed: the button shows the subscribed text and the
                    // cancel style, and any other value, null included, shows the subscribe style.
                    if (TextUtils.equals(topicsItemRecommend0.getSubscribeStatus(), "1")) {
                        btn_subscription1.setText(R.string.trends_txt_subscribed);
                        btn_subscription1.setBackgroundResource(R.drawable.icon_btn_cancelsubscription_recommend_topic);
                        btn_subscription1.setTextColor(mContext.getResources().getColor(R.color.c27));
                    } else {
                        btn_subscription1.setText(R.string.trends_txt_subscription);
                        btn_subscription1.setBackgroundResource(R.drawable.icon_btn_subscription_recommend_topic);
                        btn_subscription1.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                }

                final TextView btn_subscription2 = ((SubscriptionPageHeadViewHolder) holder).btn_subscription2;
                if (btn_subscription2 != null && mContext != null) {
                    if (topicsItemRecommend1 != null) {
                        if ("1".equals(topicsItemRecommend1.getSubscribeStatus())) {
                            btn_subscription2.setText(R.string.trends_txt_subscribed);
                            btn_subscription2.setBackgroundResource(R.drawable.icon_btn_cancelsubscription_recommend_topic);
                            btn_subscription2.setTextColor(mContext.getResources().getColor(R.color.c27));
                        } else {
                            btn_subscription2.setText(R.string.trends_txt_subscription);
                            btn_subscription2.setBackgroundResource(R.drawable.icon_btn_subscription_recommend_topic);
                            btn_subscription2.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    }

                    final TextView tv_recommendTopic1 = ((SubscriptionPageHeadViewHolder) holder).tv_recommendTopic1;
                    ShapeImageView iv_recommendTopic1 = ((SubscriptionPageHeadViewHolder) holder).iv_recommendTopic1;
                    final TextView tv_recommendTopic2 = ((SubscriptionPageHeadViewHolder) holder).tv_recommendTopic2;
                    ShapeImageView iv_recommendTopic2 = ((SubscriptionPageHeadViewHolder) holder).iv_recommendTopic2;
                    RelativeLayout rl_recommendTopic1 = ((SubscriptionPageHeadViewHolder) holder).rl_recommendTopic1;
                    RelativeLayout rl_recommendTopic2 = ((SubscriptionPageHeadViewHolder) holder).rl_recommendTopic2;
                    if (tv_recommendTopic1 != null && topicsItemRecommend0 != null) {
                        tv_recommendTopic1.setText(topicsItemRecommend0.getTitle());
                    }

                    // Both header images share one config with the recommended-topic placeholder
                    // for empty, failing or loading URLs, cached in memory and on disk with
                    // RGB_565 bitmaps.
                    ToonDisplayImageConfig toonDisplayImageConfig = new ToonDisplayImageConfig.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .showImageForEmptyUri(R.drawable.icon_recommend_topic_img)
                            .showImageOnFail(R.drawable.icon_recommend_topic_img)
                            .showImageOnLoading(R.drawable.icon_recommend_topic_img)
                            .considerExifParams(true)
                            .build();
                    if (iv_recommendTopic1 != null && topicsItemRecommend0 != null) {
                        ToonImageLoader.getInstance().displayImage(topicsItemRecommend0.getListImg(), iv_recommendTopic1, toonDisplayImageConfig);
                    }
                    if (tv_recommendTopic2 != null && topicsItemRecommend1 != null) {
                        tv_recommendTopic2.setText(topicsItemRecommend1.getTitle());
                    }
                    if (iv_recommendTopic2 != null && topicsItemRecommend1 != null) {
                        ToonImageLoader.getInstance().displayImage(topicsItemRecommend1.getListImg(), iv_recommendTopic2, toonDisplayImageConfig);
                    }
                    ((SubscriptionPageHeadViewHolder) holder).setRecommendOnClick(holder, feedId, position, mList);

                    // Tapping a topic's body, as opposed to its button, opens that topic's article
                    // list for the adapter's feed id.
                    if (rl_recommendTopic1 != null && topicsItemRecommend0 != null) {
                        final TopicsBean finalTopicsItemRecommend0 = topicsItemRecommend0;
                        rl_recommendTopic1.setOnClickListener(new OnClickListenerThrottle() {
                            @Override
                            public void onClickBack(View v) {
                                clickOtherTopic(feedId, finalTopicsItemRecommend0.getTopicId());
                            }
                        });
                    }
                    if (rl_recommendTopic2 != null && topicsItemRecommend1 != null) {
                        final TopicsBean finalTopicsItemRecommend1 = topicsItemRecommend1;
                        rl_recommendTopic2.setOnClickListener(new OnClickListenerThrottle() {
                            @Override
                            public void onClickBack(View v) {
                                clickOtherTopic(feedId, finalTopicsItemRecommend1.getTopicId());
                            }
                        });
                    }
                }
            }
        } else { // 全部话题
            // Content rows bind only when the subscribe text view and the row's first topic both
            // exist; otherwise the row keeps whatever a previous bind left in it.
            final TextView tv_topicSubscription = ((ContentViewHolder) holder).tv_topicSubscription;
            if (tv_topicSubscription != null && topicsItemRecommend0 != null) {
                // The text is set first and the customization helper then styles the same view to
                // match the subscribed or unsubscribed state.
                if (TextUtils.equals(topicsItemRecommend0.getSubscribeStatus(), "1")) {
                    tv_topicSubscription.setText(R.string.trends_txt_subscribed);
                    customizationSubscriptionUi(holder);
                } else {
                    tv_topicSubscription.setText(R.string.trends_txt_subscription);
                    customizationUnSubscriptionUi(holder);
                }
                // Same config as the header, except content rows use the plain topic placeholder
                // image.
                ToonDisplayImageConfig toonDisplayImageConfig = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageForEmptyUri(R.drawable.icon_topic_img)
                        .showImageOnFail(R.drawable.icon_topic_img)
                        .showImageOnLoading(R.drawable.icon_topic_img)
                        .considerExifParams(true)
                        .build();
                ToonImageLoader.getInstance().displayImage(topicsItemRecommend0.getListImg(),
                        ((ContentViewHolder) holder).iv_topicImg, toonDisplayImageConfig);
                ((ContentViewHolder) holder).tv_topicName.setText(topicsItemRecommend0.getTitle());
                // A null count is shown as "0"; any other value, including "0", is shown
                // unchanged.
                String sumTotalCount = topicsItemRecommend0.getSumTotalCount();
                if (sumTotalCount == null || sumTotalCount.equals("0")) {
                    sumTotalCount = "0";
                }

                TextView tv_topicNum = ((ContentViewHolder) holder).tv_topicNum;
                if (tv_topicNum != null) {
                    String txt_subscription_discuss = null;
                    if (mContext != null) {
                        txt_subscription_discuss = mContext.getText(R.string.trends_subscribe_discuss).toString();
                    }
                    tv_topicNum.setText(txt_subscription_discuss + sumTotalCount);
                }
                ((ContentViewHolder) holder).setSubscriptionOnClick(holder, feedId, position, mList);

                // The whole row area opens the topic's article list, while the separate subscribe
                // area is wired by setSubscriptionOnClick.
                LinearLayout ll_trendsClick = ((ContentViewHolder) holder).ll_trendsClick;
                if (ll_trendsClick != null) {
                    final TopicsBean finalTopicsItemRecommend01 = topicsItemRecommend0;
                    ll_trendsClick.setOnClickListener(new OnClickListenerThrottle() {
                        @Override
                        public void onClickBack(View v) {
                            clickOtherTopic(feedId, finalTopicsItemRecommend01.getTopicId());
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts the shared event with the new flag; true is sent on every successful subscribe, false
     * only when isSubscribeNull finds no subscribed topic left.
     */
    private void setSubscriptionStatusChangeEvent(boolean isSubscription) {
        event.setSubscription(isSubscription);
        RxBus.getInstance().send(event);
    }

    /**
     * Sent on every successful response, before the code checks whether it was a subscribe or a
     * cancel.
     */
    private void setClickSubscribe() {
        IsClickSubscriptionOrCancerSub isClickSubscriptionOrCancerSub = new IsClickSubscriptionOrCancerSub();
        isClickSubscriptionOrCancerSub.setClickSubscription(true);
        RxBus.getInstance().send(isClickSubscriptionOrCancerSub);
    }

    /**
     * Handles the presenter's response to a click; clickType 0 and 1 need a header holder, and any
     * other value needs a content row holder, because of the casts below.
     */
    public void clickSubscription(int clickType,
                                  RecyclerView.ViewHolder holder, ClickSubscriptionOrCancelOutput output) {
        if (holder == null || output == null) {
            return;
        }
        String success = "1";
        String fail = "0";
        if (mList == null || mList.size() <= 0) {
            return;
        }
        // Only status "1" counts as success; any other status, null included, shows the failure
        // toast and leaves the data and buttons unchanged.
        if (TextUtils.equals(success, output.getStatus())) {
            setClickSubscribe();
            // The header's topics are always read from row 0, whatever position the holder is at.
            int position = 0;
            List<TopicsBean> list = mList.get(position);
            if (list == null || list.size() <= 0 || list.get(0) == null) {
                return;
            }
            // Whether the request was a subscribe or a cancel is taken from the button's current
            // text: if it equals this string the request was a subscribe, otherwise a cancel.
            String subscription = mContext.getResources().getString(R.string.topic_sub_subscription);
            if (clickType == 0) {
                TopicsBean topicsItemRecommend = list.get(0);
                final TextView btn_subscription1 = ((SubscriptionPageHeadViewHolder) holder).btn_subscription1;
                if (btn_subscription1 != null && !TextUtils.isEmpty(btn_subscription1.getText()) && mContext != null) {
                    String txt = btn_subscription1.getText().toString();
                    // On subscribe the topic's status becomes "1"; on cancel it becomes "0" and
                    // isSubscribeNull then checks whether any subscription is left.
                    if (TextUtils.equals(txt, subscription)) {
                        setSubscriptionStatusChangeEvent(true);
                        TrendsToast.showSubscribe();
                        topicsItemRecommend.setSubscribeStatus("1");
                        btn_subscription1.setText(R.string.trends_txt_subscribed);
                        btn_subscription1.setBackgroundResource(R.drawable.icon_btn_cancelsubscription_recommend_topic);
                        btn_subscription1.setTextColor(mContext.getResources().getColor(R.color.c27));
                    } else {
                        TrendsToast.showCancelSubscribe();
                        topicsItemRecommend.setSubscribeStatus(fail);
                        isSubscribeNull();
                        btn_subscription1.setText(R.string.trends_txt_subscription);
                        btn_subscription1.setBackgroundResource(R.drawable.icon_btn_subscription_recommend_topic);
                        btn_subscription1.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                }
            } else if (clickType == 1) {
                final TextView btn_subscription2 = ((SubscriptionPageHeadViewHolder) holder).btn_subscription2;
                if (btn_subscription2 != null && !TextUtils.isEmpty(btn_subscription2.getText()) && mContext != null) {
                    String txt = btn_subscription2.getText().toString();
                    // Guards only null; this branch assumes row 0 has a second entry, which the
                    // second button's click handler checks before sending the request.
                    TopicsBean topicsItemRecommend = list.get(1);
                    if (topicsItemRecommend != null) {
                        if (TextUtils.equals(txt, subscription)) {
                            setSubscriptionStatusChangeEvent(true);
                            TrendsToast.showSubscribe();
                            topicsItemRecommend.setSubscribeStatus("1");
                            btn_subscription2.setText(R.string.trends_txt_subscribed);
                            btn_subscription2.setBackgroundResource(R.drawable.icon_btn_cancelsubscription_recommend_topic);
                            btn_subscription2.setTextColor(mContext.getResources().getColor(R.color.c27));
                        } else {
                            TrendsToast.showCancelSubscribe();
                            topicsItemRecommend.setSubscribeStatus(fail);
                            isSubscribeNull();
                            btn_subscription2.setText(R.string.trends_txt_subscription);
                            btn_subscription2.setBackgroundResource(R.drawable.icon_btn_subscription_recommend_topic);
                            btn_subscription2.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    }
                }
            } else {
                final TextView tv_topicSubscription = ((ContentViewHolder) holder).tv_topicSubscription;
                if (tv_topicSubscription != null && !TextUtils.isEmpty(tv_topicSubscription.getText()) && mContext != null) {
                    String txt = tv_topicSubscription.getText().toString();
                    // The content row's topic is looked up by the holder's current position, not
                    // the position it had when its click handler was set.
                    if (mList.size() <= holder.getPosition() || mList.get(holder.getPosition()).get(0) == null) {
                        return;
                    }
                    TopicsBean topicsItemRecommend1 = mList.get(holder.getPosition()).get(0);
                    if (TextUtils.equals(txt, subscription)) {
                        setSubscriptionStatusChangeEvent(true);
                        TrendsToast.showSubscribe();
                        topicsItemRecommend1.setSubscribeStatus("1");
                        tv_topicSubscription.setText(R.string.trends_txt_subscribed);
                        customizationSubscriptionUi(holder);
                    } else {
                        TrendsToast.showCancelSubscribe();
                        topicsItemRecommend1.setSubscribeStatus(fail);
                        isSubscribeNull();
                        tv_topicSubscription.setText(R.string.trends_txt_subscription);
                        customizationUnSubscriptionUi(holder);
                    }
                }
            }
        } else {
            TrendsToast.showFail(mContext.getApplicationContext().getResources().getString(R.string.trends_sub_subscription_fail));
        }
    }

    /**
     * Casts the holder to a content row, so it must only be called for rows at position 1 or
     * later.
     */
    private void customizationUnSubscriptionUi(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        // Each call passes a key string together with a default color resource or number for the
        // text and for the radius, fill, stroke width and border of the button.
        if (((ContentViewHolder) holder).tv_topicSubscription != null) {
            TextView tv_topicSubscription = ((ContentViewHolder) holder).tv_topicSubscription;
            /**
             * call 未关注按钮字体颜色和字号
             */
            CustomizationUtils.customizationFontSizeAndColor(tv_topicSubscription, "", 0
                    , "95_0_button_unchecked_text_color", R.color.like_list_tv_color_unexchanged);
            /**
             * call 未关注按钮边框样式
             */
            CustomizationUtils.customizationViewStyle(tv_topicSubscription, "95_0_button_checked_text_style_radius", 2f,
                    "95_0_button_checked_text_style_solid", R.color.white,
                    "95_0_button_checked_text_style_strokewidth", .5f,
                    "95_0_button_unchecked_border_color", R.color.c3);
        }
    }

    /**
     * Counterpart of customizationUnSubscriptionUi for the subscribed state; the same keys for
     * radius, fill and stroke are used and only the text color and border keys and their defaults
     * differ.
     */
    private void customizationSubscriptionUi(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (((ContentViewHolder) holder).tv_topicSubscription != null) {
            TextView tv_topicSubscription = ((ContentViewHolder) holder).tv_topicSubscription;
            /**
             * call 已关注按钮字体颜色和字号
             */
            CustomizationUtils.customizationFontSizeAndColor(tv_topicSubscription, "", 0
                    , "95_0_button_checked_text_color",
                    R.color.text_gray);

            /**
             * call 已关注按钮边框和背景
             */
            CustomizationUtils.customizationViewStyle(tv_topicSubscription, "95_0_button_checked_text_style_radius", 2f,
                    "95_0_button_checked_text_style_solid", R.color.white,
                    "95_0_button_checked_text_style_strokewidth", .5f,
                    "95_0_button_checked_border_color",
                    R.color.c27);

        }
    }

    /**
     * Holds the views of one topic row; the lookups may return null if the layout lacks an id,
     * which binding checks for most of these views.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        private ShapeImageView iv_topicImg;
        private TextView tv_topicName;
        private TextView tv_topicNum;
        private TextView tv_topicSubscription;
        private LinearLayout ll_trendsClick;
        private RelativeLayout rl_topicSubscription;
        private ImageView mSubscribedIcon;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iv_topicImg = (ShapeImageView) itemView.findViewById(R.id.iv_topicImg);
            tv_topicName = (TextView) itemView.findViewById(R.id.tv_topicName);
            tv_topicNum = (TextView) itemView.findViewById(R.id.tv_topicNum);
            tv_topicSubscription = (TextView) itemView.findViewById(R.id.tv_topicSubscription);
            ll_trendsClick = (LinearLayout) itemView.findViewById(R.id.ll_trendsClick);
            rl_topicSubscription = (RelativeLayout) itemView.findViewById(R.id.rl_topicSubscription);
            mSubscribedIcon = (ImageView) itemView.findViewById(R.id.my_subscribed_icon);

            // Applied once when the row is created, so the icon is not restyled on later binds.
            CustomizationUtils.customizationBackground(mSubscribedIcon, "m180", 0);
        }

        /**
         * The list and holder arguments are captured, but the click reads the adapter's current
         * mList at the bind-time position.
         */
        public void setSubscriptionOnClick(final RecyclerView.ViewHolder holder, final String feedId, final int position, final List<List<TopicsBean>> list) {
            rl_topicSubscription.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Any value other than 0 or 1 makes clickSubscription treat the holder as a
                    // content row; 3 is used here.
                    clickType = 3;
                    // The same text check as in clickSubscription picks between subscribe and
                    // cancel.
                    if (tv_topicSubscription.getText().toString().equals(mContext.getResources().getString(R.string.topic_sub_subscription))) {
                        presenter.clickSubscriptionPageSubscribe(clickType, holder, feedId, mList.get(position).get(0).getTopicId());
                    } else {
                        presenter.clickSubscriptionPageCancelSubscribe(clickType, holder, feedId, mList.get(position).get(0).getTopicId());
                    }
                }
            });
        }
    }

    /**
     * Called after each successful cancel to report when no topic in the list is still subscribed.
     */
    private void isSubscribeNull() {
        boolean isNotall = true;
        int i = 0;
        for (; i < mList.size(); i++) {
            // The header row counts only when it has at least two topics, and then either of its
            // first two may be subscribed. For example, rows [[A"0", B"0"], [C"1"]] stop at C with
            // a subscription found, so no event is sent, while [[A"0", B"0"], [C"0"]] run to the
            // end and send false.
            if (i == 0) {
                if (mList.get(0) != null && mList.get(0).size() > 1) {
                    List<TopicsBean> subscriptionBean = mList.get(0);
                    if (TextUtils.equals(subscriptionBean.get(0).getSubscribeStatus(), "1")
                            || TextUtils.equals(subscriptionBean.get(1).getSubscribeStatus(), "1")) {
                        isNotall = false;
                        break;
                    }
                }
            } else if (mList.get(i) != null && mList.get(i).size() > 0) {
                List<TopicsBean> subscriptionBean = mList.get(i);
                if (TextUtils.equals(subscriptionBean.get(0).getSubscribeStatus(), "1")) {
                    isNotall = false;
                    break;
                }
            }
        }
        // The event goes out only when the loop ran over every row without finding status "1"; an
        // empty list also ends with i equal to 0 and sends false.
        if (isNotall && i == mList.size()) {
            setSubscriptionStatusChangeEvent(false);
        }
    }

    /**
     * Views of the header row: two recommended-topic slots, each with a title, image, body area
     * and subscribe button, plus section icons and the "all topics" label.
     */
    class SubscriptionPageHeadViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_recommendTopic1;
        private TextView tv_recommendTopic2;
        private TextView btn_subscription1;
        private TextView btn_subscription2;
        private ShapeImageView iv_recommendTopic1;
        private ShapeImageView iv_recommendTopic2;
        private RelativeLayout rl_recommendTopic1;
        private RelativeLayout rl_recommendTopic2;
        private ImageView mTopicRecommendIcon;
        private ImageView mAllTopicIcon;
        private LinearLayout allTopicLabel;

        public SubscriptionPageHeadViewHolder(View itemView) {
            super(itemView);
            tv_recommendTopic1 = (TextView) itemView.findViewById(R.id.tv_recommendTopic1);
            tv_recommendTopic2 = (TextView) itemView.findViewById(R.id.tv_recommendTopic2);
            btn_subscription1 = (TextView) itemView.findViewById(R.id.btn_subscription1);
            btn_subscription2 = (TextView) itemView.findViewById(R.id.btn_subscription2);
            iv_recommendTopic1 = (ShapeImageView) itemView.findViewById(R.id.iv_recommendTopic1);
            iv_recommendTopic2 = (ShapeImageView) itemView.findViewById(R.id.iv_recommendTopic2);
            rl_recommendTopic1 = (RelativeLayout) itemView.findViewById(R.id.rl_recommendTopic1);
            rl_recommendTopic2 = (RelativeLayout) itemView.findViewById(R.id.rl_recommendTopic2);
            mTopicRecommendIcon = (ImageView) itemView.findViewById(R.id.topic_icon_recommend);
            mAllTopicIcon = (ImageView) itemView.findViewById(R.id.all_topic_icon);
            allTopicLabel = (LinearLayout) itemView.findViewById(R.id.all_topic_label);

            // Icon backgrounds are customized once, when the header is created.
            CustomizationUtils.customizationBackground(mTopicRecommendIcon, "m178", 0);
            CustomizationUtils.customizationBackground(mAllTopicIcon, "m179", 0);
        }

        /**
         * The count passed in is the number of rows, header included, so the label shows only from
         * three rows up; with 2 rows, the header and one topic, it stays hidden.
         */
        public void updateAllTopicSize(int allTopicSize) {
            if (allTopicLabel != null) {
                if (allTopicSize <= 2) {
                    allTopicLabel.setVisibility(View.GONE);
                } else {
                    allTopicLabel.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Both buttons read their topics from mList at the bind-time position, which is always 0
         * for the header.
         */
        public void setRecommendOnClick(final RecyclerView.ViewHolder holder, final String feedId, final int position, final List<List<TopicsBean>> list) {
            btn_subscription1.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Click type 0 tells clickSubscription to update the first button and topic 0
                    // of row 0.
                    clickType = 0;
                    if (btn_subscription1.getText().toString().equals(mContext.getResources().getString(R.string.topic_sub_subscription))) {
                        presenter.clickSubscriptionPageSubscribe(clickType, holder, feedId, mList.get(position).get(0).getTopicId());
                    } else {
                        presenter.clickSubscriptionPageCancelSubscribe(clickType, holder, feedId, mList.get(position).get(0).getTopicId());
                    }
                }
            });
            btn_subscription2.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // A header row with a single topic has no second one to subscribe to.
                    if (mList.get(position).size() < 2) {
                        return;
                    }
                    // Click type 1 tells clickSubscription to update the second button and topic 1
                    // of row 0.
                    clickType = 1;
                    if (btn_subscription2.getText().toString().equals(mContext.getResources().getString(R.string.topic_sub_subscription))) {
                        presenter.clickSubscriptionPageSubscribe(clickType, holder, feedId, mList.get(position).get(1).getTopicId());
                    } else {
                        presenter.clickSubscriptionPageCancelSubscribe(clickType, holder, feedId, mList.get(position).get(1).getTopicId());
                    }
                }
            });
        }
    }

    /**
     * Counts rows, with the header row included, so an empty list shows no header at all.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Position 0 is always the header; every other position is a content row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        switch (position) {
            case 0:
                type = HEAD_TYPE;
                break;
            default:
                type = COMMON_TYPE;
                break;
        }
        return type;
    }

    /**
     * 点击话题进入动态列表
     */
    private void clickOtherTopic(String feedId, String topicId) {
        // The cast fails at click time if the adapter was created with a non-Activity context.
        TrendsAssist.openTopicArticleListActivity((Activity) mContext, feedId, topicId);
    }
}
