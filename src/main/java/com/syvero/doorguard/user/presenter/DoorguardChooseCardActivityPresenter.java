/*
 * Shows the user's cards of a given type and lets them choose one, keeping the selection in a list
 * of flags parallel to the card list. initData loads the cards, may narrow them by the first
 * character of each feed id, then marks the card whose id equals the view's current feed id and
 * pushes both lists to the view. onItemClick moves the single selection to the tapped card, then
 * either returns it to the calling activity or starts a named activity for result. initData has to
 * run before onItemClick, since the flag list is created there.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.doorguard.bean.TNPDoorGuardChooseCardInput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.user.contract.DoorGuardChooseCardActivityContract;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class DoorguardChooseCardActivityPresenter implements DoorGuardChooseCardActivityContract.Presenter {
    private DoorGuardChooseCardActivityContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Index i of chooseList tells whether tnpFeedList entry i is selected; getChooseList rebuilds
     * it to the same length.
     */
    private List<TNPFeed> tnpFeedList = null;
    private List<Boolean> chooseList = null;


    public DoorguardChooseCardActivityPresenter(DoorGuardChooseCardActivityContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        view.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void initData(String cardType) {
        // Lists are created only once; a later call appends to the existing feed list rather than
        // replacing it.
        if (tnpFeedList == null)
            tnpFeedList = new ArrayList<>();
        if (chooseList == null) {
            chooseList = new ArrayList<>();
        }

        List<TNPFeed> allFeeds = DGCommonProvider.getMyCardsByType(cardType);

        // cardType is read as a set of characters: a feed is kept when cardType contains the first
        // character of its feed id, e.g. "ab" keeps ids starting with 'a' or 'b'. A null or empty
        // cardType keeps every feed.
        if(allFeeds != null && ! TextUtils.isEmpty(cardType)) {
            //按feedId首字符筛选卡片类型
            allFeeds.stream()
                    .filter(tf -> cardType.contains(tf.getFeedId().charAt(0) + ""))
                    .forEach(tf -> tnpFeedList.add(tf));
        } else if (allFeeds != null) {
            tnpFeedList.addAll(allFeeds);
        }

        // With no feeds, no flags are built and the view is not updated here.
        if (tnpFeedList != null && tnpFeedList.size() > 0) {
            getChooseList(tnpFeedList);
        }
    }

    @Override
    public void onItemClick(int position, boolean isCreated, String className, String json, int requestCode) {
        // Clearing every flag before setting the tapped one leaves exactly one card selected.
        for (int i = 0; i < chooseList.size(); i++) {
            if (chooseList.get(i)) {
                chooseList.set(i, false);
            }
        }
        // Position must lie inside the list; this line and the view update run before the try
        // block.
        chooseList.set(position, true);
        mView.updateData(tnpFeedList, chooseList);
        try {
            TNPFeed curFeed = tnpFeedList.get(position);
            // No target class means the chosen feed is returned with RESULT_OK and this activity
            // closes.
            if (TextUtils.isEmpty(className)) {
                Intent intent = new Intent();
                intent.putExtra(DGConstants.INTENT_KEY_FEED, curFeed);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                ((Activity) mView.getContext()).finish();
            } else {
                //跳转到指定页面
                Class nextClass = Class.forName(className);
                // The request code travels inside the input form and also as the request code of
                // the started activity.
                TNPDoorGuardChooseCardInput inputForm = new TNPDoorGuardChooseCardInput();
                inputForm.setRequestCode(requestCode);
                Bundle bundle = new Bundle();
                bundle.putSerializable(DGConstants.INTENT_KEY_INPUT_FORM, inputForm);
                bundle.putSerializable(DGConstants.INTENT_KEY_FEED, curFeed);
                SpecialStartActivitiesUtil.getInstance().startActivityForResult(((Activity) mView.getContext()), bundle, nextClass, requestCode);
            }
        } catch (Exception e) {
            // Any failure here, such as an unknown class name or a context that is not an
            // Activity, is logged and the activity is finished.
            e.printStackTrace();
            MyLog.e("跳转页面出错了");
            ((Activity) mView.getContext()).finish();
        }
    }

    private void getChooseList(List<TNPFeed> feeds) {
        chooseList = new ArrayList<>();
        for (int i = 0; i < feeds.size(); i++) {
            // Without a current feed id every flag is false, so nothing starts selected.
            if (!TextUtils.isEmpty(mView.getCurrentFeedId())) {
                TNPFeed feed = feeds.get(i);
                // Ids are compared as text, so every feed sharing the current id is marked.
                if (feed != null && !TextUtils.isEmpty(feed.getFeedId()) && TextUtils.equals(mView.getCurrentFeedId(), feed.getFeedId())) {
                    chooseList.add(true);
                } else {
                    chooseList.add(false);
                }
            } else {
                chooseList.add(false);
            }

        }
        mView.updateData(tnpFeedList, chooseList);
    }
}
