/*
 * Binds a topic search result that has a subscribe toggle: it shows an image, a highlighted title
 * and a discussion count, and lets the user subscribe or cancel from the row. A tap on the toggle
 * flips the button at once, then posts to a subscribe or cancel path through GreatSearchModel. The
 * reply is handled on the main thread, and the new state is kept only when the status equals
 * SUBSCRIBE_SUCCESS. On any other status or on error, the button reverts and an error toast shows.
 * A success also writes the new state into the bean, which the next tap reads. Tapping the row
 * records a click event and opens the topic's article list with the feed id chosen at bind time.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.search.R;
import com.syvero.search.bean.ClickSubscriptionOrCancelInput;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GsInfomationHolder extends GsBaseRvViewHolder {
    /**
     * The response status that marks a subscribe or cancel request as accepted. Any other value,
     * including null, is handled as a failure.
     */
    public static final String SUBSCRIBE_SUCCESS = "1";
    /**
     * Field initializers run after the superclass constructor returns, so itemView can be used
     * here. The constructor body below relies on this model already existing.
     */
    public GreatSearchModel model = new GreatSearchModel(itemView.getContext());

    public String cardType = "3";
    public String myFirstFeedId;
    public String feedId;

    public GsInfomationHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);
        // Only the first feed id is kept. With a null or empty list, myFirstFeedId stays null.
        List<String> myFeedIdList = model.getMyFeedIdList();
        if (myFeedIdList != null && !myFeedIdList.isEmpty()) {
            myFirstFeedId = myFeedIdList.get(0);
        }
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        super.bindViewHolder(item, positon, list);
        setInfomationItem(convertView, item);
    }

    private void setInfomationItem(ViewGroup itemView, GsResultCommonBeanImpl item) {
        final GreatSearchKeyWordResult.InformationListBean bean = (GreatSearchKeyWordResult.InformationListBean) item;
        ShapeImageView shapeIv = itemView.findViewById(R.id.shapeIv);
        TextView nameTv = itemView.findViewById(R.id.name);
        TextView subTitle = itemView.findViewById(R.id.subTitle);
        final TextView subscribeTv = itemView.findViewById(R.id.subscribeTv);
        SearchCustomUtil.setItemTextColorFont(nameTv, "72_0_text_color", R.color.c12,
                "72_0_text_font", 16, subTitle, "72_0_text_subtitle_color", R.color.c9,
                "72_0_text_subtitle_font", 13, null, null, 0, null, 0);
        // Re-applies the selector colors and background on every bind, so the selected state set
        // below picks the right look.
        changeSubscribeTvUi(subscribeTv);
        String avartarId = bean.getListImg();
        String title = bean.getTitle();
        String sumTotalCount = bean.getSumTotalCount();
        final Boolean isSubscribe = bean.getIsSubscribe();
        GreatSearchRouter.setHeadImg("", cardType, avartarId, shapeIv);
        ActivityUtil.setHighLight(title, nameTv, null, searchKey, true);
        // A null or empty count is shown as "0" after the label text.
        subTitle.setText(context.getString(R.string.infomation_discuss_txt) + (TextUtils.isEmpty(sumTotalCount) ? "0" : sumTotalCount));
        setSubscribeBtn(subscribeTv, isSubscribe);
        // An unsubscribed topic uses the user's first feed id, and a subscribed one uses the feed
        // id stored on the bean.
        feedId = myFirstFeedId;
        if (isSubscribe) {
            feedId = bean.getSubFeedId();
        }
        subscribeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the bean at tap time rather than the bind-time value.
                // After a successful toggle, the next tap therefore sends the opposite request.
                final Boolean isSubscribe = bean.getIsSubscribe();
                String url = "";

                if (isSubscribe) {
                    url = "/user/cancelSubscribe";
                } else {
                    url = "/user/subscribe";
                }
                // Flips the button before the request returns. The callbacks below restore the old
                // state if the request does not succeed.
                setSubscribeBtn(subscribeTv, !isSubscribe);
                ClickSubscriptionOrCancelInput input = new ClickSubscriptionOrCancelInput();
                input.setFeedId(feedId);
                input.setTopicId(bean.getId());
                // observeOn moves the callbacks to the main thread, because they change the button
                // and show toasts.
                model.clickSubscribeOrCancelSubscription(input, url)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ClickSubscriptionOrCancelOutput>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error the button returns to its state from before the tap.
                                // The toast names the action that failed: cancel if the topic was
                                // subscribed, subscribe otherwise.
                                setSubscribeBtn(subscribeTv, isSubscribe);
                                if (isSubscribe) {
                                    ToastUtil.showErrorToast(itemView.getContext().getString(R.string.infomation_cancle_subscribe_fail));

                                } else {
                                    ToastUtil.showErrorToast(itemView.getContext().getString(R.string.infomation_subscribe_fail));

                                }

                            }

                            @Override
                            public void onNext(ClickSubscriptionOrCancelOutput output) {
                                String status = output.getStatus();
                                if (SUBSCRIBE_SUCCESS.equals(status)) {
                                    // The bean's state changes only here, so a failed or rejected
                                    // request leaves the stored state as it was.
                                    bean.setIsSubscribe(!isSubscribe);
                                    setSubscribeBtn(subscribeTv, !isSubscribe);
                                    if (isSubscribe) {
                                        ToastUtil.showOkToast(itemView.getContext().getString(R.string.infomation_cancle_subscribe_success));

                                    } else {
                                        ToastUtil.showOkToast(itemView.getContext().getString(R.string.infomation_subscribe_success));

                                    }

                                } else {
                                    // A reply whose status is not SUBSCRIBE_SUCCESS is handled the
                                    // same way as onError.
                                    setSubscribeBtn(subscribeTv, isSubscribe);
                                    if (isSubscribe) {
                                        ToastUtil.showErrorToast(itemView.getContext().getString(R.string.infomation_cancle_subscribe_fail));

                                    } else {
                                        ToastUtil.showErrorToast(itemView.getContext().getString(R.string.infomation_subscribe_fail));

                                    }

                                }
                            }
                        });


            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick",
                        searchKey, bean.getId(), "话题", getLayoutPosition() + 1);
                // Passes the feedId field as it stood after the last bind.
                GreatSearchRouter.openTopicArticleListActivity((Activity) itemView.getContext(), bean.getId(), feedId);
            }
        });
    }

    /**
     * The text color and the border follow the view's selected state, so setSubscribeBtn only
     * needs to toggle selection. Each color comes from a named customization key, with the given
     * resource as the default.
     */
    private void changeSubscribeTvUi(final TextView subscribeTv) {
        SearchCustomUtil.setCustomSelectedColor(subscribeTv, "95_0_button_unchecked_text_color_color",
                "95_0_button_checked_text_color_color", R.color.c1, R.color.c9);
        subscribeTv.setBackground(ToonConfigs.getInstance().getSelectorFromResources("95_0_button_unchecked_border_color_color",
                R.drawable.rectangle_color1, "95_0_button_checked_border_color_color", R.drawable.rectangle_color_777e8c));

    }

    /**
     * Selected means subscribed and shows the subscribed label. Unselected shows the subscribe
     * label.
     */
    private void setSubscribeBtn(TextView subscribeTv, Boolean isSubscribe) {
        if (isSubscribe) {
            subscribeTv.setText(context.getString(R.string.infomation_has_subscribed_txt));
            subscribeTv.setSelected(true);
        } else {
            subscribeTv.setText(context.getString(R.string.infomation_subscribe_txt));
            subscribeTv.setSelected(false);
        }
    }
}
