/*
 * Presenter for a screen that edits a list of cards tied to one feed, where the integer type read
 * from the launching intent picks which of two directions the model calls and prompt texts use.
 * init copies the feed id into the add, get and delete inputs, puts a header item at index 0 of
 * mDataList, then loads the stored ids from the model and resolves them into feed rows appended
 * after the header. Adding opens a contact chooser whose result comes back through
 * onActivityResult and is sent to the model; deleting shows a confirmation dialog and removes the
 * row by its list position once the model reports success. Every Rx subscription is collected in
 * one CompositeSubscription that onDestroyPresenter cancels before nulling the shared state.
 */
package com.syvero.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.router.ContactModuleRouter;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.trends.bean.AllowFollowBean;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.trends.contract.TrendsStatusSetContract;
import com.syvero.trends.listener.OnTrendsStatusSetListener;
import com.syvero.trends.model.TrendsStatusSetModel;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.trends.view.TrendsDeleteDialogView;
import com.solbeto.router.Resolve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsStatusSetPresenter implements TrendsStatusSetContract.Presenter {
    private TrendsDeleteDialogView dialogView = null;
    private TrendsStatusSetContract.View mView;
    private TrendsStatusSetContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Feed whose list this screen edits; init copies it into all three request inputs, and it is
     * passed to every view update and router call.
     */
    private String mFeedId;
    private OnTrendsStatusSetListener mListener;
    private String mText;
    /**
     * Set from the intent extra, defaulting to 0; 0 selects the first prompt texts and any other
     * value the second, and it is forwarded unchanged to every model call.
     */
    private int mType;
    /**
     * Passed to the contact chooser and matched in onActivityResult to route its result into
     * addFeed.
     */
    private static final int REQUEST_CODE_ADD_CARD = 0;
    private static final int REQUEST_CODE_TO_PERSONTRENDS = 1;
    private AddFeedNotAllowFollowInput mAddInput;
    private GetFeedNotAllowFollowInput mGetInput;
    private DeleteFeedNotALlowFollowInput mDeleteInput;
    /**
     * Reused on every add click: cleared and refilled with the feed ids already listed, then
     * handed to the chooser.
     */
    private ArrayList<String> mDeleteIdList;
    /**
     * Index 0 holds the header bean (type 0) added by initTitle; later entries are type-1 feed
     * rows, so a row position from the view is used directly as an index here.
     */
    private List<AllowFollowBean> mDataList;

    /**
     * The view must also implement TrendsStatusSetContract.View or the cast throws; the listener
     * is built before setListener so the view never receives null.
     */
    public TrendsStatusSetPresenter(IBaseView view) {
        mView = (TrendsStatusSetContract.View) view;
        mModel = new TrendsStatusSetModel();
        mSubscription = new CompositeSubscription();
        initListener();
        mView.setListener(mListener);
        mAddInput = new AddFeedNotAllowFollowInput();
        mGetInput = new GetFeedNotAllowFollowInput();
        mDeleteInput = new DeleteFeedNotALlowFollowInput();
        mDeleteIdList = new ArrayList<>();
        mDataList = new ArrayList<>();
    }

    @Override
    public void init(Intent intent) {

        // With a null intent no header is added and nothing is loaded, so mDataList stays empty.
        if (intent != null) {
            mType = intent.getIntExtra("trends_status_set_type", 0);
            mFeedId = intent.getStringExtra("feedId");
            mGetInput.setFeedId(mFeedId);
            mAddInput.setFeedId(mFeedId);
            mDeleteInput.setFeedId(mFeedId);
            // initTitle runs before initData so the header is already at index 0 when the
            // asynchronous load appends its rows.
            initTitle();
            initData();
        }
    }

    private void initListener() {
        mListener = new OnTrendsStatusSetListener() {

            @Override
            public void clickAdd() {
                addFeedCard();
            }

            @Override
            public void clickDelete(AllowFollowBean bean, int position) {
                deleteItem(bean, position);
            }

            @Override
            public void clickHead(AllowFollowBean bean) {
                // Beans without a feed are ignored, since toFrame needs the visited feed id.
                if (bean == null) {
                    return;
                }
                TNPFeed feed = bean.getFeed();
                if (feed == null) {
                    return;
                }
                toFrame(feed.getFeedId());
            }
        };
    }

    /**
     * Collects the ids of every listed bean that has a feed, skipping null beans and beans whose
     * feed is null, so the chooser receives the current members; the chooser's reply arrives later
     * in onActivityResult.
     */
    private void addFeedCard() {
        mDeleteIdList.clear();
        if (mDataList != null && mDataList.size() > 0) {
            for (AllowFollowBean bean : mDataList) {
                if (bean == null) {
                    continue;
                }
                TNPFeed feed = bean.getFeed();
                if (feed == null) {
                    continue;
                }
                mDeleteIdList.add(feed.getFeedId());
            }
        }
        new ContactModuleRouter().openTrendsContactChoosePeople(
                mView.getCurrentActivity(), 8, mFeedId,
                mDeleteIdList, new ArrayList<>(), REQUEST_CODE_ADD_CARD);
    }

    @Override
    public void updateAllNickname(LinearLayoutManager linearManager) {

        // Only rows currently laid out are rewritten; each visible adapter position i is read as
        // an index into mDataList.
        int firstItemPosition = linearManager.findFirstVisibleItemPosition();
        int lastItemPosition = linearManager.findLastVisibleItemPosition();
        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
            View child = linearManager.findViewByPosition(i);
            if (child != null) {
                TextView mFeedViewTitle = (TextView) child.findViewById(R.id.trends_status_set_item_name);
                if (mFeedViewTitle != null) {
                    // Cleared first so a row whose index is past the list end or whose bean has no
                    // feed shows an empty name instead of a stale one.
                    mFeedViewTitle.setText("");
                    if (mDataList != null && mDataList.size() > i) {
                        TNPFeed feed = mDataList.get(i).getFeed();
                        if (feed != null) {
                            // The shown name comes from GetRemarkNameUtil given the row's title,
                            // this screen's feed id and the row's feed id, so a remark name can
                            // replace the title.
                            mFeedViewTitle.setText(GetRemarkNameUtil.getName(feed.getTitle(), mFeedId, feed.getFeedId()));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_ADD_CARD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The extra is serialized to JSON and parsed back as a ContactHeadBean list,
                    // which yields typed beans whatever concrete collection class the chooser put
                    // in the intent.
                    Serializable serializable = data.getSerializableExtra("contact_feed");
                    if (serializable != null) {
                        String tempStr = JsonConversionUtil.toJson(serializable);
                        ArrayList<ContactHeadBean> feedIdList = (ArrayList<ContactHeadBean>) JsonConversionUtil.fromJsonList(tempStr,
                                ContactHeadBean.class);

                        addFeed(feedIdList);
                    }
                }
                break;
            // On return from that request the view is asked to refresh its nicknames, which
            // reaches updateAllNickname through the view.
            case REQUEST_CODE_TO_PERSONTRENDS:
                if (mView != null) {
                    mView.updateNickname();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Only closes the activity; each add and delete has already been sent to the model when it
     * happened.
     */
    @Override
    public void save() {

        if (mView != null && mView.getCurrentActivity() != null) {
            mView.getCurrentActivity().finish();
        }
    }


    /**
     * Builds two parallel results from the chosen contacts: the id list sent to the model and
     * type-1 rows whose feed is filled from the contact's id, image url (stored as avatar id) and
     * title; null contacts are skipped in both.
     */
    private void addFeed(List<ContactHeadBean> feedIdList) {
        if (feedIdList == null || feedIdList.size() <= 0) {
            return;
        }
        List<String> addFeedIdList = new ArrayList<>();
        final List<AllowFollowBean> tempDataList = new ArrayList<>();
        for (ContactHeadBean bean : feedIdList) {
            if (bean == null) {
                continue;
            }
            addFeedIdList.add(bean.getFeedId());

            AllowFollowBean allow = new AllowFollowBean();
            allow.setType(1);
            TNPFeed tnpfeed = new TNPFeed();
            tnpfeed.setFeedId(bean.getFeedId());
            tnpfeed.setAvatarId(bean.getImageUrl());
            tnpfeed.setTitle(bean.getTitle());
            allow.setFeed(tnpfeed);
            tempDataList.add(allow);
        }
        // The shared add input is overwritten on every call, so only the latest selection is sent.
        mAddInput.setFeedIdList(addFeedIdList);
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mView != null) {
                // The loading dialog is dismissed in whichever of onNext, onError or onCompleted
                // runs, so it closes on both success and failure.
                mView.showLoadDialog();
            }
            Subscription sub = mModel.addAllowFollow(mAddInput, mType).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UpdateCardTrendsStatusBean>() {

                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onNext(UpdateCardTrendsStatusBean bean) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                            if (bean != null && bean.isSuccess()) {
                                if (mDataList != null) {
                                    // keep the header item, replace the rest with the newly added cards
                                    AllowFollowBean head = mDataList.remove(0);
                                    mDataList.clear();
                                    mDataList.add(head);
                                    mDataList.addAll(tempDataList);
                                    if (mView != null) {
                                        mView.updateList(mDataList, mFeedId);
                                    }
                                }
                                // This prompt is shown only when the bean reports success.
                                if (mView != null) {
                                    ToastUtil.showTextViewPrompt(mView.getContext(), "添加成功");
                                }
                            }
                        }
                    });
            // Registered so onDestroyPresenter can cancel it if the screen closes before the
            // response arrives.
            mSubscription.add(sub);
        } else {
            ToastUtil.showWarnToast(mView.getContext().getString(R.string.trends_net_error));

        }
    }

    private void toFrame(String visitedFeedId) {

        // The relation code from CardModuleRouter decides whether a frame opens: 1, 2 and 3 all
        // open the same frame for the visited feed, and any other value does nothing.
        int relationType = new CardModuleRouter().getAspect(mFeedId, visitedFeedId);
        switch (relationType) {
            case 1:
                new FrameModuleRouter().openFrame(mView.getCurrentActivity(), mFeedId, visitedFeedId, "动态");
                break;
            case 2:
                new FrameModuleRouter().openFrame(mView.getCurrentActivity(), mFeedId, visitedFeedId, "动态");
                break;
            case 3:
                new FrameModuleRouter().openFrame(mView.getCurrentActivity(), mFeedId, visitedFeedId, "动态");
                break;
            default:
                break;
        }
    }

    /**
     * position is an index into mDataList including the header at 0, captured when the dialog was
     * shown; no loading dialog is shown for this request.
     */
    private void delete(String feedId, final int position) {

        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mDeleteInput.setBeFeedId(feedId);
            Subscription sub = mModel.deleteAllowFollow(mDeleteInput, mType).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UpdateCardTrendsStatusBean>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(UpdateCardTrendsStatusBean bean) {

                            // The row is removed only after the model reports success and only if
                            // position is still inside the list, so a list shortened meanwhile
                            // never yields an out-of-range remove.
                            if (bean != null && bean.isSuccess() && mDataList != null
                                    && mDataList.size() > position) {
                                mDataList.remove(position);
                                if (mView != null) {
                                    mView.updateList(mDataList, mFeedId);
                                    // Shown inside the view check, so no prompt appears once the
                                    // presenter has been destroyed.
                                    ToastUtil.showTextViewPrompt(R.string.trends_txt_delete_success);
                                }
                            }
                        }
                    });
            mSubscription.add(sub);
        } else {
            ToastUtil.showWarnToast(mView.getContext().getString(R.string.trends_net_error));
        }

    }

    private void dissmissDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
    }

    private void initTitle() {

        if (mView != null) {
            // The header text depends on mType; if mView is null, mText is left unset but the
            // header bean is still added.
            if (mType == 0) {
                mText = "将通讯录某张名片添加到这里，你将看不到他/她发布的动态内容";
            } else {
                mText = "将通讯录某张名片添加到这里，他/她将看不到你发布的动态内容";
            }
        }

        AllowFollowBean bean = new AllowFollowBean();
        bean.setText(mText);
        // Type 0 marks the header; feed rows built elsewhere use type 1.
        bean.setType(0);
        mDataList.add(bean);
    }

    private String getDeleteText(String title) {
        // Builds the confirmation message by placing the card title into one of two fixed
        // sentences chosen by mType.
        if (mType == 0) {
            return "确定移除" + title + "? 将会继续看到他/她发布的动态。";
        } else {
            return "确定移除" + title + "? 他/她将会继续看到你发布的动态。";
        }
    }

    private void initData() {

        // Loads the stored ids for this feed and type; a null bean or an empty id list still calls
        // updateList so the header alone is shown.
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mView != null) {
                mView.showLoadDialog();
            }
            Subscription sub = mModel.getAllowFollow(mGetInput, mType).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetFeedNotAllowFollowBean>() {

                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(GetFeedNotAllowFollowBean bean) {

                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }

                            if (bean != null) {
                                List<String> tempIdList = bean.getFeedIdList();
                                if (tempIdList == null || tempIdList.size() <= 0) {
                                    if (mView != null) {
                                        mView.updateList(mDataList, mFeedId);
                                    }
                                    return;
                                }
                                // A non-empty id list is resolved into full feed rows before the
                                // view is updated.
                                replaceFeedInfo(tempIdList);
                            } else {
                                if (mView != null) {
                                    mView.updateList(mDataList, mFeedId);
                                }
                            }
                        }
                    });
            mSubscription.add(sub);
        } else {
            ToastUtil.showWarnToast(mView.getContext().getString(R.string.trends_net_error));

        }
    }

    private void replaceFeedInfo(List<String> tempIdList) {

        // Resolved rows are appended after the header; on failure the view is still refreshed with
        // whatever mDataList already holds.
        getFeedInfos(tempIdList, new ModelListener<List<AllowFollowBean>>() {
            @Override
            public void onSuccess(List<AllowFollowBean> result) {

                mDataList.addAll(result);
                if (mView != null) {
                    mView.updateList(mDataList, mFeedId);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mView != null) {
                    mView.updateList(mDataList, mFeedId);
                }
            }
        });
    }

    /**
     * Output rows follow the order of feedIds, not the order the router returns feeds, because
     * results are indexed by id and looked up per requested id.
     */
    private void getFeedInfos(List<String> feedIds, final ModelListener<List<AllowFollowBean>> listener) {
        final List<AllowFollowBean> feedsItems = new ArrayList<>();
        Subscription sub = new FeedModuleRouter().obtainFeedList(feedIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        // When two returned feeds share an id the later one wins, since put
                        // overwrites the map entry.
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>();
                        if (feeds != null) {
                            for (TNPFeed feed : feeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }
                        for (String feedId : feedIds) {
                            AllowFollowBean bean = new AllowFollowBean();
                            TNPFeed feed = feedHashMap.get(feedId);
                            // Example: ids [a, b] with only b returned gives [placeholder with id
                            // a, full feed b], so every requested id gets a row even if its
                            // details could not be fetched.
                            if (feed == null) {
                                feed = new TNPFeed();
                                feed.setFeedId(feedId);
                            }

                            bean.setFeed(feed);
                            bean.setType(1);
                            feedsItems.add(bean);
                        }
                        // Called on the main thread because of observeOn, so the listener may
                        // touch mDataList and the view directly.
                        listener.onSuccess(feedsItems);
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing first stops pending callbacks from running after the fields below are
        // nulled; the callbacks also check mView for null.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
        mFeedId = null;
        mListener = null;
        mText = null;
        mAddInput = null;
        mDeleteInput = null;
        mGetInput = null;
        mDeleteIdList = null;
        mDataList = null;
    }

    private void deleteItem(AllowFollowBean bean, final int position) {
        // Returns quietly when there is no view, activity, bean or feed, since the dialog needs an
        // activity and the delete needs a feed id.
        if (mView == null || mView.getCurrentActivity() == null || bean == null || bean.getFeed() == null) {
            return;
        }
        final Activity tempActivity  = mView.getCurrentActivity();
        TNPFeed feed = bean.getFeed();
        final String feedId = feed.getFeedId();
        String name = feed.getTitle();
        // The dialog reports the pressed button through Resolve; only a result of 1 starts the
        // delete, and any other value, including null, leaves the list unchanged.
        new ViewModuleRouter().showDialogWithTwoButton(mView.getCurrentActivity(), "", getDeleteText(name),
            tempActivity.getString(com.syvero.content.R.string.content_detail_del_confirm_left), 0,
            tempActivity.getResources().getColor(R.color.c14),
            tempActivity.getString(com.syvero.content.R.string.content_detail_del_confirm_right), new Resolve<Integer>() {

                @Override
                public void call(Integer result) {
                    if (result != null && result == 1) {
                        // feedId and position are captured when the dialog opens and used
                        // unchanged when the user confirms.
                        delete(feedId, position);
                    }
                }
            });
    }
}
