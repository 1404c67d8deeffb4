/*
 * Loads and displays the user's own card on a workbench screen, drawing first on the local cache
 * and then on the network, and supplies the app grid shown under the card. updateCardData starts
 * the cycle on an io thread: it stores the feed id, shows cached card data and apps, then asks the
 * card router for fresh data, which in turn triggers the app-list request. mWorkBenchBean is the
 * shared state that every loader writes and that showCardInfo, showSceneInfo and the open methods
 * read, while appList is rebuilt from scratch on each display pass. Screens launched by the open
 * methods report back through setActivityForResult, which calls refresh to reload the card.
 * clearData cancels the tracked requests and nulls the fields, which is why most callbacks check
 * mView and mWorkBenchBean first.
 */
package com.syvero.toon.business.workbench.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.business.workbench.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.workbench.bean.PersonalCardBean;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.config.WorkBenchConfig;
import com.syvero.toon.business.workbench.contact.PersonalCardContract;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.workbench.router.AppModuleRouter;
import com.syvero.toon.business.workbench.router.CardModuleRouter;
import com.syvero.toon.business.workbench.router.ConfigCenterModuleRouter;
import com.syvero.toon.business.workbench.router.FeedModuleRouter;
import com.syvero.toon.business.workbench.router.ScannerModuleRouter;
import com.syvero.toon.business.workbench.utils.LocalPluginUtils;
import com.syvero.toon.business.workbench.utils.PluginClickListener;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalCardPresenter implements PersonalCardContract.Presenter {
    /**
     * Set to null by clearData; asynchronous callbacks that may finish after that point test it
     * before touching the screen.
     */
    private PersonalCardContract.View mView;
    /**
     * Holds the feed id, the parsed card result, a fallback feed and the app list, shared by the
     * cache path, the network callbacks and the user actions.
     */
    private PersonalCardBean mWorkBenchBean;
    private CardModuleRouter cardRouter;
    private ScannerModuleRouter scannerModuleRouter;
    private AppModuleRouter appRouter;
    private FeedModuleRouter feedRouter;
    /**
     * Only the subscriptions from getListCardInfo, getAppList and obtainFeed are added here; the
     * other pipelines in this class are not tracked, so clearData cannot cancel them.
     */
    private CompositeSubscription mSubscription;

    /**
     * Working list of grid entries in the order local plugins, registered apps, optional add icon;
     * each pass hands a copy onward so that a later rebuild does not change a list the view
     * already holds.
     */
    private List<Object> appList = new ArrayList<>();

    /**
     * Only creates the routers and an empty bean; nothing loads until updateCardData is called.
     */
    public PersonalCardPresenter(PersonalCardContract.View view) {
        mView = view;
        mWorkBenchBean = new PersonalCardBean();
        mSubscription = new CompositeSubscription();
        cardRouter = new CardModuleRouter();
        scannerModuleRouter = new ScannerModuleRouter();
        appRouter = new AppModuleRouter();
        feedRouter = new FeedModuleRouter();
    }

    @Override
    public void updateCardData(String feedId, WorkbenchDismissCallBack callBack, boolean isUpdateSmallImageView) {
        // With no feed id or no attached view nothing loads and the callback is never invoked, so
        // the caller keeps any loading indicator it has.
        if (null == feedId || null == mView) {
            return;
        }
        // 在子线程中依次执行缓存加载与网络请求
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                mWorkBenchBean.setFeedId(feedId);
                loadPersonCacheData(feedId, isUpdateSmallImageView);
                getListCardInfo(feedId, callBack, isUpdateSmallImageView);
                obtainFeed(feedId);
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            callBack.setDismissLoading();
                        }
                    }
                });
    }

    /**
     * 拉取缓存数据并设置
     */
    private synchronized void loadPersonCacheData(String feedId, boolean isUpdateSmallImageView) {
        //1.显示缓存数据
        CardModuleRouter router = new CardModuleRouter();
        // Synchronized together with showAppData, because both clear and refill appList and must
        // not interleave. With no cache entry for this feed, nothing is shown here.
        CardInfo cardInfoCache = router.getMyCardInfoCache(feedId);
        if (cardInfoCache != null) {
            // The cached card is stored as JSON; if parsing yields null the card header is skipped
            // but the cached apps are still shown.
            TNPGetListSceneCardResult cardInfo = JsonConversionUtil.fromJson(cardInfoCache.getCardResult(), TNPGetListSceneCardResult.class);
            if (cardInfo != null) {
                mWorkBenchBean.setCardResult(cardInfo);
                showCardInfo(isUpdateSmallImageView);
            }
            //2.显示缓存应用
            generateDefaultApps();
            // The registered apps are cached as a separate JSON list and are appended after the
            // local plugins that generateDefaultApps put in first.
            List<TNPGetListRegisterAppOutput> registerAppOutputs = JsonConversionUtil.fromJsonList(cardInfoCache.getRegisteredApps(), TNPGetListRegisterAppOutput.class);
            if (registerAppOutputs != null) {
                appList.addAll(registerAppOutputs);
            }
            // The add entry is appended last unless the config value is non-empty and differs from
            // "0"; for example "1" leaves it out.
            String addAppEnter = new ConfigCenterModuleRouter().getControlConfigValue("FRAME_ADDAPP_DISABLE");
            if (TextUtils.isEmpty(addAppEnter) || TextUtils.equals(addAppEnter, "0")) {
                TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                addIcon.setAppId(WorkBenchConfig.APP_ADD_ID);
                appList.add(addIcon);
            }
            // Uses plugin type "1", the same type the network path passes to getAppList.
            setAppPluginData(new ArrayList<Object>(appList), feedId, "1");
        }
    }

    /**
     * 从服务中获取card信息
     */
    private void getListCardInfo(final String feedId, final WorkbenchDismissCallBack callBack, final boolean isUpdateSmallImageView) {
        // The filter keeps null results away from onNext. Results are observed on the computation
        // thread, so screen work goes either through runOnUiThread or through showCardInfo, which
        // switches to the main thread itself.
        Subscription subscription = cardRouter.getListCardNew(feedId)
                .filter(new Func1<TNPGetListSceneCardResult, Boolean>() {
                    @Override
                    public Boolean call(TNPGetListSceneCardResult cardResult) {
                        return null != cardResult && null != mWorkBenchBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<TNPGetListSceneCardResult>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both dismiss loading on the UI thread via the
                        // view's context, which is cast to Activity and so must be one.
                        if (null != mView) {
                            Activity activity = (Activity) mView.getContext();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        callBack.setDismissLoading();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            Activity activity = (Activity) mView.getContext();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        callBack.setDismissLoading();
                                    }
                                }
                            });
                            // When the network fails, the locally known feed is stored;
                            // showCardInfo uses it only if no card result was set earlier, for
                            // example from the cache.
                            TNPFeed feed = feedRouter.getFeedById(feedId);
                            if (null != feed && null != mWorkBenchBean) {
                                mWorkBenchBean.setFeed(feed);
                                showCardInfo(isUpdateSmallImageView);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetListSceneCardResult tnpGetListCardResults) {
                        if (null != mView) {
                            // The fresh card result replaces any cached one and is stored before
                            // getAppList, which reads the bean's scene id.
                            mWorkBenchBean.setCardResult(tnpGetListCardResults);
                            getAppList(feedId, "1");
                            showCardInfo(isUpdateSmallImageView);
                            //保存到缓存中
                            new CardModuleRouter().addOrUpdateCardInfoCache(feedId, tnpGetListCardResults, null, null);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 通过router获取app数据
     */
    private void getAppList(final String feedId, final String pluginType) {

        // Both subscribe and observe run on io threads, so the UI updates below use runOnUiThread,
        // and showAppData, called in onNext, passes its screen work on through setAppPluginData.
        Subscription subscribe = appRouter.getRegisteredAppForScene(feedId, 4, mWorkBenchBean.getSceneId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {
                        Activity activity = (Activity) mView.getContext();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mView) {
                                    mView.setAnimationStatus();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grid is still rebuilt from whatever the bean already
                        // holds, so the local plugins and the add entry still appear.
                        Activity activity = (Activity) mView.getContext();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mView) {
                                    mView.setAnimationStatus();
                                    showAppData(pluginType, feedId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> result) {
                        // The list is cached even when the view has gone, so the next cache load
                        // sees it.
                        if (null != mView && null != mWorkBenchBean) {
                            mWorkBenchBean.setAppList(result);
                            showAppData(pluginType, feedId);
                        }
                        //保存到缓存中
                        new CardModuleRouter().addOrUpdateCardInfoCache(feedId, null, result, null);
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * add default added of installed apps
     */
    private void generateDefaultApps() {
        // Clearing first makes every display pass start from the local plugins only, never from
        // the previous pass's entries.
        appList.clear();
        LocalPluginUtils localPluginUtils = (LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class);
        // The "1" argument matches the plugin type used elsewhere in this class.
        List listLocalCard = localPluginUtils.getLocalPluginOrAppListForWorkbench("1");
        appList.addAll(listLocalCard);
    }

    private synchronized void showAppData(final String pluginType, final String feedId) {
        // Example: with 2 local plugins, 3 entries from getAppAndRecomend and an empty config
        // value, appList ends with 6 entries and the add icon last.
        generateDefaultApps();
        List<Object> appAndRecomend = mWorkBenchBean.getAppAndRecomend();
        appList.addAll(appAndRecomend);
        //添加app入口由配置中心控制
        String addAppEnter = new ConfigCenterModuleRouter().getControlConfigValue("FRAME_ADDAPP_DISABLE");
        if (TextUtils.isEmpty(addAppEnter) || TextUtils.equals(addAppEnter, "0")) {
            TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
            addIcon.setAppId(WorkBenchConfig.APP_ADD_ID);
            appList.add(addIcon);
        }
        setAppPluginData(new ArrayList<Object>(appList), feedId, pluginType);
    }

    /**
     * 在子线程初始化点击监听，再在主线程将数据交给界面
     */
    private void setAppPluginData(final List<?> pluginAndAppList, final String feedId, final String pluginType) {
        // The click listener is initialised off the main thread with the activity, the list, the
        // plugin type, "3" and the feed id passed twice; it is delivered only while a view is
        // attached, and the view receives the same list the listener was given.
        Observable.create(new Observable.OnSubscribe<PluginClickListener>() {
            @Override
            public void call(Subscriber<? super PluginClickListener> subscriber) {
                if (null != mView) {
                    PluginClickListener mClickListener = (PluginClickListener) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PluginClickListener.class);
                    mClickListener.initParams((Activity) mView.getContext(), pluginAndAppList, pluginType, "3", feedId, feedId, null);
                    subscriber.onNext(mClickListener);
                }
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PluginClickListener>() {
                    @Override
                    public void call(PluginClickListener pluginClickListener) {
                        if (null != mView) {
                            mView.showAppPluginData(pluginAndAppList, pluginClickListener);
                        }
                    }
                });
    }

    @Override
    public MyFrameAppPluginAdapter showAppPluginData(List<?> plugins, boolean isChange) {
        // Builds the adapter synchronously with the view's context, the given list, 3 and the
        // change flag; mView must not be null when this is called.
        MyFrameAppPluginAdapter adapter = (MyFrameAppPluginAdapter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(MyFrameAppPluginAdapter.class);
        adapter.initParams(mView.getContext(), plugins, null, 3, isChange);
        return adapter;
    }

    private void obtainFeed(String feedId) {
        // All handlers are empty, so the result is not used here; the subscription is kept only so
        // that clearData can cancel it.
        Subscription subscription = feedRouter.obtainFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {

    }

    /**
     * refresh the result
     */
    @Override
    public void refresh(WorkBenchIntentBean bean) {

        // Reloads only when the visited feed id is non-empty and the card router reports it as one
        // of the user's own cards; the view's loadData is asked to update the small image, and its
        // callback hides the head view once loading ends.
        if (bean == null)
            return;
        String visitfeedId = bean.getBeVisitFeedId();
        if (!TextUtils.isEmpty(visitfeedId) && cardRouter.isMyCard(visitfeedId)) {
            mView.loadData(visitfeedId, new WorkbenchDismissCallBack() {
                @Override
                public void setDismissLoading() {
                    if (null != mView) {
                        mView.showHeadViewHide();
                    }
                }
            }, true);
        }
    }

    @Override
    public void setActivityForResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK. 9992 and 9993 are the request codes openImageSetting uses
        // for avatar and background, and 1001 is the one used by openCardCompile; both feed ids
        // are set to the current feed so that refresh reloads it.
        if (resultCode == -1 && (requestCode == 9992 || requestCode == 9993 || requestCode == 1001)) {
            WorkBenchIntentBean bean = new WorkBenchIntentBean();
            bean.setVisitFeedId(mWorkBenchBean.getFeedId());
            bean.setBeVisitFeedId(mWorkBenchBean.getFeedId());
            refresh(bean);
        }
    }

    private void showCardInfo(final boolean isUpdate) {
        // Attachment is checked on an io thread and the filter drops false. The main-thread action
        // checks again, because clearData may run between the two steps.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(null != mView && null != mWorkBenchBean);
                subscriber.unsubscribe();
            }
        }).filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean isContinue) {
                return isContinue;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (null == mView || null == mWorkBenchBean) {
                            return;
                        }
                        // A card result takes priority. The feed fallback shows only avatar, title
                        // and subtitle, and the small image is refreshed only when isUpdate is
                        // true and a card result exists.
                        if (null != mWorkBenchBean.getCardResult()) {
                            mView.showAvatar(mWorkBenchBean.getCardResult().getFeedId(), mWorkBenchBean.getCardResult().getAvatarId());
                            mView.showTitle(mWorkBenchBean.getCardResult().getTitle());
                            mView.showSubtitle(mWorkBenchBean.getCardResult().getSubtitle());
                            //设置主页背景图
                            mView.showBackground(mWorkBenchBean.getCardResult().getBackgroundId());
                            //显示名片号
                            mView.showCardNo(mWorkBenchBean.getCardResult().getCardNumber());
                            //显示水印
                            showSceneInfo();
                            if (isUpdate) {
                                mView.showSmallImageView(mWorkBenchBean.getCardResult().getFeedId(), mWorkBenchBean.getCardResult().getAvatarId());
                            }
                        } else if (null != mWorkBenchBean.getFeed()) {
                            mView.showAvatar(mWorkBenchBean.getFeed().getFeedId(), mWorkBenchBean.getFeed().getAvatarId());
                            mView.showTitle(mWorkBenchBean.getFeed().getTitle());
                            mView.showSubtitle(mWorkBenchBean.getFeed().getSubtitle());
                        }
                    }
                });
    }

    /**
     * 显示SceneInfo数据
     */
    private void showSceneInfo() {
        // The label text is built on the computation thread. It reads the card result without a
        // null check and is called only from the card-result branch of showCardInfo; if an
        // exception is thrown, the empty error action means nothing is shown.
        Observable.create(new Observable.OnSubscribe<HashMap<String, String>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, String>> subscriber) {
                HashMap<String, String> valueMap = new HashMap<String, String>();
                CardModuleRouter router = new CardModuleRouter();
                SceneInfo sceneInfo = router.getSceneInfo(mWorkBenchBean.getCardResult().getSceneId());
                //显示水印
                if (null != sceneInfo && TextUtils.equals(sceneInfo.getStatus(), "1")) {
                    valueMap.put("sceneWatermark", sceneInfo.getSceneWatermark());
                }
                //性别、年龄、星座
                StringBuilder sexAge = new StringBuilder();
                // Sex "1" gives the first label and any other value the second. Example: sex "1"
                // with a birthday that yields age 30 gives "女 | 30岁 | " followed by the
                // constellation text; with no sex the leading separator is skipped.
                if (null != mWorkBenchBean.getCardResult().getSex()) {
                    sexAge.append(TextUtils.equals("1", mWorkBenchBean.getCardResult().getSex().toString()) ? "女" : "男");
                }
                String birthday = mWorkBenchBean.getBirthday();
                if (!TextUtils.isEmpty(birthday)) {
                    if (sexAge.length() > 0) {
                        sexAge.append(" | ");
                    }
                    sexAge.append(BirthdayUtils.getAge(birthday)).append("岁 | ");
                    sexAge.append(BirthdayUtils.getConstellation(birthday));
                }
                // Always put, as an empty string when neither sex nor birthday is known, so the
                // view always receives a value.
                valueMap.put("sexAge", sexAge.toString());
                subscriber.onNext(valueMap);
                subscriber.unsubscribe();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<HashMap<String, String>>() {
                    @Override
                    public void call(HashMap<String, String> valueMap) {
                        if (null == mView) {
                            return;
                        }
                        if (valueMap.containsKey("sceneWatermark")) {
                            mView.showWatermark(valueMap.get("sceneWatermark"));
                        }
                        mView.showCardSexAge(valueMap.get("sexAge"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void openCardSetting(int index) {
        if (null != mWorkBenchBean && null != mView) {
            // Opens the settings screen for the current feed with 0 as the last argument.
            cardRouter.openCardSettingActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), 0);
        }
    }

    @Override
    public void updateCardHeadInfo(String url) {
        // Changes only the in-memory card result; the screen reflects it the next time
        // showCardInfo runs.
        if (url != null && mWorkBenchBean != null && mWorkBenchBean.getCardResult() != null) {
            mWorkBenchBean.getCardResult().setAvatarId(url);
        }
    }

    @Override
    public void updateCardBackgroundInfo(String url) {
        // Like updateCardHeadInfo, but for the background id.
        if (url != null && mWorkBenchBean != null && mWorkBenchBean.getCardResult() != null) {
            mWorkBenchBean.getCardResult().setBackgroundId(url);
        }
    }

    /**
     * 进入名片简介页面
     */
    @Override
    public void openCardBrief() {
        if (mView != null && mWorkBenchBean != null) {
            // Opens the preview using only the stored feed id; the view is checked but not passed.
            cardRouter.openCardPreviewActivity(mWorkBenchBean.getFeedId());
        }
    }

    /**
     * 进入二维码页面
     */
    @Override
    public void openQRCode() {
        if (mView != null && mWorkBenchBean != null) {
            // The event is tracked before the screen opens, and only when both view and bean are
            // present.
            SensorsDataUtils.track("MyQRCodeSee");
            scannerModuleRouter.openQRCodeOfSelf((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
        }
    }

    @Override
    public void openImageSetting(int type) {
        // Type 0 edits the avatar and uses request code 9992; any other type edits the background
        // with 9993. Both feed ids are the current feed, and the scene id is turned into a string
        // by concatenation.
        if (null != mWorkBenchBean && null != mWorkBenchBean.getCardResult() && null != mView) {
            SettingImageBean bean = new SettingImageBean();
            bean.setCardFeedId(mWorkBenchBean.getFeedId());
            bean.setFeedId(mWorkBenchBean.getFeedId());
            bean.setType(type);
            bean.setUpdate(true);
            bean.setSceneId(mWorkBenchBean.getSceneId() + "");
            if (type == 0) {
                bean.setUrl(mWorkBenchBean.getCardResult().getAvatarId());
                cardRouter.openSettingImage((Activity) mView.getContext(), bean, 9992);
            } else {
                bean.setUrl(mWorkBenchBean.getCardResult().getBackgroundId());
                cardRouter.openSettingImage((Activity) mView.getContext(), bean, 9993);
            }
        }
    }

    @Override
    public void openCardCompile() {
        if (mWorkBenchBean != null && mWorkBenchBean.getCardResult() != null) {
            // Request code 1001 brings the result back through setActivityForResult, which then
            // refreshes the card.
            cardRouter.openCardBasicInfoActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), 1001);
        }
    }

    @Override
    public void clearData() {
        // Cancels only the tracked subscriptions, then nulls the shared fields. Pipelines still
        // running afterwards find mView or mWorkBenchBean null and return at their checks.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mWorkBenchBean = null;
        appList = null;
        cardRouter = null;
        scannerModuleRouter = null;
        appRouter = null;
        feedRouter = null;
    }
}
