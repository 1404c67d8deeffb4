/*
 * Presents a personal card screen: it loads the card, its level, a scene watermark and the card's
 * detail fields, then pushes them into the view. loadData reads the local cache first and goes to
 * the network only when the cache lacks either the card or the level string; whatever card result
 * ends up in the shared mCardPreviewBean then drives the watermark and detail lookups. Every
 * network fetch turns its errors into null and then false, so the chains keep going instead of
 * failing. Fetched card and level data are written back to the cache through
 * insertOrUpdateCardInfo. Results from the avatar, background, edit and level screens come back
 * through dealBackData, which refreshes the shown data and tells the workbench to refresh.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.router.ScannerModuleRouter;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.bean.local.CardPreviewBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.contract.CardPersonInfoContract;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 个人名片Presenter
 */
public class CardPersonInfoPresenter implements CardPersonInfoContract.Present {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    //名片的ID
    protected String feedId;
    //名片的View层
    protected CardPersonInfoContract.View mView;
    //名片的Model
    protected CardPersonInfoContract.Model mModel;
    // 名片等级开放
    private boolean mCardLevelOpener;

    /**
     * Cancelled and dropped in onDestroyPresenter; none of the chains in this class add their
     * subscriptions to it.
     */
    protected CompositeSubscription mSubscription;
    //预览名片的Bean
    protected CardPreviewBean mCardPreviewBean;

    /**
     * Request codes passed to the screens this presenter opens; dealBackData switches on them, so
     * each needs its own value.
     */
    protected final int REQUEST_CODE_OF_CHANGE_AVATAR = 1;
    protected final int REQUEST_CODE_OF_CHANGE_BACKGROUND = 2;
    protected final int REQUEST_CODE_OF_EDIT = 3;
    protected final int REQUEST_CODE_OF_DYNAMIC = 4;

    /**
     * Set when an avatar, background or edit result comes back; dealBackButton then writes the
     * current card result to the cache before closing.
     */
    protected boolean isChangeData = false;

    public CardPersonInfoPresenter(IBaseView view) {
        this.mView = (CardPersonInfoContract.View) view;
        this.mModel = new CardModel();
        mSubscription = new CompositeSubscription();
        mCardPreviewBean = new CardPreviewBean();
        mCardPreviewBean.setFeedId(feedId);
    }

    @Override
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public void dealBackButton() {
        if (isChangeData) {
            // Only the card result is passed; the level argument is null, so
            // insertOrUpdateCardInfo writes no level here.
            insertOrUpdateCardInfo(mCardPreviewBean.getCardResult(), null).subscribe();
        }
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onRightButtonClick() {
        if (mCardPreviewBean.getCardResult() != null) {
        }
    }

    @Override
    public void loadData() {
        // Cache first: a true from loadDataFromLocal means both the card and the level JSON were
        // cached, and the network is skipped.
        loadDataFromLocal().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean haveLocalData) {
                if (haveLocalData) {
                    return Observable.just(true);
                } else {
                    //加载网络数据
                    return loadDataFromWeb();
                }
            }
        }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean haveCardResult) {
                // Checks the bean rather than the Boolean, so a card taken from the cache still
                // gets its watermark and fields loaded even when the web load reported false.
                if (mCardPreviewBean.getCardResult() != null) {
                    //根据CardResult加载场景水印和名片子项
                    return loadSceneInfoAndVCard(mCardPreviewBean.getCardResult());
                } else {
                    return Observable.just(haveCardResult);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean haveResult) {
                        if (mView != null) {
                            //展示名片的数据
                            if (mCardPreviewBean.getCardResult() != null) {
                                showInfo(mCardPreviewBean.getCardResult());
                                //显示水印信息
                                mView.showWaterMarkView(mCardPreviewBean.getWaterMarkUrl());
                                //显示新的名片信息
                                showVCardInfoList(mCardPreviewBean.getCardResult(), mCardPreviewBean.getVcardInfo());
                            }
                            // The level row is shown only when the opener flag is set; with no
                            // level data it falls back to level "1" and "3%".
                            if (mCardLevelOpener) {
                                if (mCardPreviewBean.getCardLevel() != null) {
                                    mView.showCardLevel(mCardPreviewBean.getCardLevel().getLevel(), mCardPreviewBean.getCardLevel().getPercentVal());
                                } else {
                                    mView.showCardLevel("1", "3%");
                                }
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_d(TAG, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 加载本地数据控制逻辑：
     * 本地无数据：Observable.onNext(false);
     * 本地名片和等级数据都有：Observable.onNext(true);
     * 本地数据解析报错：Observable.onNext(false);
     * 最后总是调用Observable.onCompleted()
     *
     * @return 本地是否同时有名片和等级数据
     */
    protected Observable<Boolean> loadDataFromLocal() {
        // Runs on the computation scheduler and fills mCardPreviewBean as a side effect; it emits
        // exactly one value and then completes, so the flatMap in loadData always continues.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    CardInfo cardInfo = CardInfoDBMgr.getInstance().getMyCardInfoCache(feedId);
                    if (null != cardInfo) {
                        if (!TextUtils.isEmpty(cardInfo.getCardResult())) {
                            mCardPreviewBean.setCardResult(JsonConversionUtil.fromJson(cardInfo.getCardResult(), TNPGetListSceneCardResult.class));
                        }
                        if (!TextUtils.isEmpty(cardInfo.getCardLevel())) {
                            mCardPreviewBean.setCardLevel(JsonConversionUtil.fromJson(cardInfo.getCardLevel(), TNPGetPercentInfoOutput.class));
                        }
                        // Parsed values stay in the bean even when this emits false, e.g. a cached
                        // card with no level string emits false but leaves the card for later
                        // steps.
                        subscriber.onNext(!TextUtils.isEmpty(cardInfo.getCardResult()) && !TextUtils.isEmpty(cardInfo.getCardLevel()));
                    } else {
                        subscriber.onNext(false);
                    }
                } catch (Exception e) {
                    // A JSON parse failure also emits false, which sends loadData to the network.
                    subscriber.onNext(false);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * 从网络加载名片和等级信息，两者的结果取与
     *
     * @return {@link Observable<Boolean>} 名片和等级两项加载结果都为true时返回true
     */
    protected Observable<Boolean> loadDataFromWeb() {
        // zipWith waits for one value from each side and ANDs them, e.g. card true and level false
        // gives false; each side maps its errors to false, so neither one ends the zip early.
        return loadPersonInfo().zipWith(loadCardLevel(), new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean haveCardResult, Boolean haveCardLevel) {
                return haveCardResult && haveCardLevel;
            }
        });
    }

    @Override
    public void setCardLevelOpener(boolean opener) {
        this.mCardLevelOpener = opener;
    }

    protected Observable<Boolean> loadCardLevel() {
        // With the opener off no request is made and true is returned, so in loadDataFromWeb the
        // result depends on the card fetch alone.
        if (mCardLevelOpener) {
            return mModel.getPercentInfo(feedId).subscribeOn(Schedulers.computation()).onErrorReturn(new Func1<Throwable, TNPGetPercentInfoOutput>() {
                @Override
                public TNPGetPercentInfoOutput call(Throwable throwable) {
                    if (throwable != null) {
                        if (throwable instanceof RxError) {
                            RxError error = (RxError) throwable;
                            ToonLog.log_e(TAG, error.getMessage());
                        } else {
                            ToonLog.log_e(TAG, throwable.getMessage());
                        }

                    }
                    // Null marks a failed fetch; the next flatMap turns it into false.
                    return null;
                }
            }).flatMap(new Func1<TNPGetPercentInfoOutput, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(TNPGetPercentInfoOutput cardLevel) {
                    if (cardLevel != null) {
                        mCardPreviewBean.setCardLevel(cardLevel);
                        // Stores only the level (card argument null); the emitted value is the
                        // cache write result, not the fetch result.
                        return insertOrUpdateCardInfo(null, mCardPreviewBean.getCardLevel());
                    }
                    return Observable.just(false);
                }
            });
        } else {
            return Observable.just(true);
        }

    }

    protected Observable<Boolean> loadPersonInfo() {
      // Fetches the card on the computation scheduler, stores it in the bean and in the cache, and
      // emits the cache write result; a failed fetch emits false and leaves the bean's card as it
      // was.
      return mModel.getListCardNew(feedId).subscribeOn(Schedulers.computation()).onErrorReturn(new Func1<Throwable, TNPGetListSceneCardResult>() {
          @Override
          public TNPGetListSceneCardResult call(Throwable throwable) {
              if (throwable != null) {
                  if (throwable instanceof RxError) {
                      RxError error = (RxError) throwable;
                      ToonLog.log_e(TAG, error.getMessage());
                  } else {
                      ToonLog.log_e(TAG, throwable.getMessage());
                  }
              }
              return null;
          }
      }).flatMap(new Func1<TNPGetListSceneCardResult, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(TNPGetListSceneCardResult cardResult) {
              Observable<Boolean> observable;
              if (cardResult != null) {
                  mCardPreviewBean.setCardResult(cardResult);
                  observable = insertOrUpdateCardInfo(mCardPreviewBean.getCardResult(), null);
              } else {
                  observable = Observable.just(false);
              }
              return observable;
          }
      });
    }

    private Observable<Boolean> insertOrUpdateCardInfo(TNPGetListSceneCardResult cardResult, TNPGetPercentInfoOutput percentInfo) {
        // The three middle arguments are always null here, and each caller passes only one of the
        // card and the level, so each call writes just that one part.
        return CardInfoDBMgr.getInstance().insertOrUpdateRx(feedId, cardResult, null, null, null, percentInfo).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean updateDB) {
                if (updateDB) {
                    ToonLog.log_d(TAG, "update card success!");
                } else {
                    ToonLog.log_e(TAG, "update card error!");
                }
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                // An error while writing is reported as true, so callers see the load as
                // successful even when the cache write failed; a plain false result is only
                // logged.
                return true;
            }
        });
    }

    /**
     * @param cardResult 名片数据
     */
    protected Observable<Boolean> getSceneInfo(final TNPGetListSceneCardResult cardResult) {
        // Returns null instead of an Observable when there is no card, and loadSceneInfoAndVCard
        // checks for that.
        return cardResult != null ? mModel.getSceneInfo(cardResult.getSceneId())
                .subscribeOn(Schedulers.computation())
                .onErrorReturn(new Func1<Throwable, SceneInfo>() {
                    @Override
                    public SceneInfo call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_e(TAG, throwable.getMessage());
                        }
                        return null;
                    }
                }).map(new Func1<SceneInfo, Boolean>() {
                    @Override
                    public Boolean call(SceneInfo sceneInfo) {
                        // The watermark is taken only when the scene status is "1"; any other
                        // status, or a failed lookup, gives false and leaves the stored watermark
                        // unchanged.
                        if (sceneInfo != null && TextUtils.equals(sceneInfo.getStatus(), "1")) {
                            mCardPreviewBean.setWaterMarkUrl(sceneInfo.getSceneWatermark());
                            return true;
                        } else {
                            return false;
                        }
                    }
                }) : null;
    }

    /**
     * @param cardResult 名片数据
     */
    protected Observable<Boolean> getVCardInfo(final TNPGetListSceneCardResult cardResult) {
        // Returns null when there is no card; on success the fetched list replaces the bean's
        // field list.
        return cardResult != null ? mModel.getVCardInfoRx(cardResult.getvCardValueList(), cardResult.getSceneId(), "1")
                .subscribeOn(Schedulers.computation()).onErrorReturn(new Func1<Throwable, List<TNPGetVCardInfo>>() {
                    @Override
                    public List<TNPGetVCardInfo> call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_e(TAG, throwable.getMessage());
                        }
                        return null;
                    }
                }).map(new Func1<List<TNPGetVCardInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetVCardInfo> infoList) {
                        // An empty list still counts as success, since only null is treated as
                        // failure.
                        if (infoList != null) {
                            mCardPreviewBean.setVcardInfo(infoList);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }) : null;
    }

    /**
     * 加载水印图片信息和个人名片的子项
     * 两项的错误都已转为Observable.onNext(false).
     * A:水印失败，个人名片所有子项获取失败
     * B:水印成功，个人名片所有子项获取失败
     * C:水印失败，个人名片所有子项获取成功
     * D:水印成功，个人名片所有子项获取成功
     * 订阅端响应结果:
     * A:Observable.onNext(false)
     * B:Observable.onNext(true)
     * C:Observable.onNext(true)
     * D:Observable.onNext(true)
     *
     * @param cardResult 名片数据
     * @return 水印或名片子项是否有一项获取成功
     */
    private Observable<Boolean> loadSceneInfoAndVCard(TNPGetListSceneCardResult cardResult) {
        // Either Observable can be null when cardResult is null; the branches below fall back to
        // just(false) in that case.
        Observable<Boolean> sceneInfoObservable = getSceneInfo(cardResult);
        Observable<Boolean> vCardInfoObservable = getVCardInfo(cardResult);
        //水印信息和名片子项都不为空
        if (sceneInfoObservable != null && vCardInfoObservable != null) {
            return sceneInfoObservable.zipWith(vCardInfoObservable, new Func2<Boolean, Boolean, Boolean>() {
                @Override
                public Boolean call(Boolean haveSceneInfo, Boolean haveVCardInfo) {
                    // OR, unlike loadDataFromWeb: e.g. watermark false and fields true gives true.
                    return haveSceneInfo || haveVCardInfo;
                }
            });
        } else if (vCardInfoObservable == null) {
            //如果水印信息不为空，返回水印信息;如果水印信息为空，返回Observable.just(false);
            return sceneInfoObservable != null ? sceneInfoObservable : Observable.just(false);
        } else {
            return vCardInfoObservable;
        }
    }

    /**
     * 显示名片信息
     *
     * @param cardResult 名片数据
     */
    protected void showInfo(TNPGetListSceneCardResult cardResult) {
        //检查数据的完整性
        if (mCardPreviewBean != null && mCardPreviewBean.getCardResult() != null && cardResult != null) {
            // Reads from the cardResult argument; the bean check above only guards that a card has
            // been loaded at all.
            mView.showName(cardResult.getTitle());
            mView.showSubTitle(cardResult.getSubtitle());
            mView.showCardNo(cardResult.getCardNumber());
            //头像和背景可能为空
            mView.showAvatar(TextUtils.isEmpty(cardResult.getAvatarId()) ? "" : cardResult.getAvatarId());
            mView.showBackground(TextUtils.isEmpty(cardResult.getBackgroundId()) ? "" : cardResult.getBackgroundId());
        }
    }

    /**
     * 显示个人名片信息
     *
     * @param cardResult 名片数据
     */
    protected void showVCardInfoList(TNPGetListSceneCardResult cardResult, List<TNPGetVCardInfo> infoList) {
        // Splits the fields by user type: "8" supplies the birthday (if there are several, the
        // last one wins), "4" and "5" go to the two tag lists, and all other types are listed only
        // when their value is non-empty and not the text "null".
        if (cardResult != null) {
            StringBuilder builder = new StringBuilder();
            String birthday = null;
            List<TNPGetVCardInfo> beanList = new ArrayList<>();
            if (infoList != null && !infoList.isEmpty()) {
                for (TNPGetVCardInfo info : infoList) {
                    if (TextUtils.equals("8", info.getUserType())) {
                        birthday = info.getFieldValue();
                    } else if (TextUtils.equals("4", info.getUserType())) {
                        mView.showTagList(0, info.getFieldValue(), 0);
                    } else if (TextUtils.equals("5", info.getUserType())) {
                        String selfJson = info.getFieldValue();
                        // The second tag list also gets the card's sex, unlike the first, which
                        // gets 0.
                        mView.showTagList(1, selfJson, cardResult.getSex());
                    } else if (!TextUtils.isEmpty(info.getFieldValue()) && !TextUtils.equals("null", info.getFieldValue())) {
                        beanList.add(info);
                    }
                }
            }
            //名片自定义列表信息
            List<TNPCustomFieldListBean> customList = cardResult.getCustomFieldList();
            // Custom fields with a non-empty value are added after the typed fields as name/value
            // pairs; "null" text is not filtered out here.
            if (customList != null && !customList.isEmpty()) {
                for (TNPCustomFieldListBean customBean : customList) {
                    if (!TextUtils.isEmpty(customBean.getFieldValue())) {
                        TNPGetVCardInfo info = new TNPGetVCardInfo();
                        info.setFieldName(customBean.getFieldName());
                        info.setFieldValue(customBean.getFieldValue());
                        beanList.add(info);
                    }
                }
            }
            if (cardResult.getSex() != null) {
                // Sex "1" shows 女 and any other non-null value shows 男; a null sex adds nothing,
                // so the line can start with " | ".
                if (TextUtils.equals("1", String.valueOf(cardResult.getSex()))) {
                    builder.append("女");
                } else {
                    builder.append("男");
                }
            }

            // Adds age and constellation, both derived from the birthday, e.g. "女 | age |
            // constellation"; with no birthday only the sex is shown.
            if (!TextUtils.isEmpty(birthday)) {
                builder.append(" | ").append(String.valueOf(BirthdayUtils.getAge(birthday)));
                builder.append(" | ").append(BirthdayUtils.getConstellation(birthday));
            }

            // The age line is skipped when neither sex nor birthday is present.
            if (!TextUtils.isEmpty(builder)) {
                mView.showCardAge(builder.toString());
            }

            //个人信息和自定义信息加载到View
            mView.showPersonInfo(beanList);
            // showPersonInfo and addFootView are called whenever a card is present, even when the
            // list is empty.
            mView.addFootView();
        }
    }

    @Override
    public void openChangeBackground() {
        // Type 1 is used for the background picker and type 0 for the avatar picker; the card's
        // own feedId is used for both feed id fields.
        SettingImageBean settingImageBean = new SettingImageBean();
        settingImageBean.setCardFeedId(feedId);
        settingImageBean.setFeedId(feedId);
        settingImageBean.setType(1);
        // The current image comes from the preview bean, not from the loaded card result.
        settingImageBean.setUrl(mCardPreviewBean.getBackgroundId());
        //是否来自于名片详情执行修改操作
        settingImageBean.setUpdate(true);
        // The result comes back through dealBackData under REQUEST_CODE_OF_CHANGE_BACKGROUND.
        new OpenCardAssist().openSettingImage((Activity) mView.getContext(), settingImageBean, REQUEST_CODE_OF_CHANGE_BACKGROUND);
    }

    @Override
    public void openChangeAvatar() {
        if (mCardPreviewBean != null) {
            SettingImageBean settingImageBean = new SettingImageBean();
            settingImageBean.setCardFeedId(feedId);
            settingImageBean.setFeedId(feedId);
            settingImageBean.setType(0);
            settingImageBean.setUrl(mCardPreviewBean.getAvatarId());
            //是否来自于名片详情执行修改操作
            settingImageBean.setUpdate(true);
            new OpenCardAssist().openSettingImage((Activity) mView.getContext(), settingImageBean, REQUEST_CODE_OF_CHANGE_AVATAR);
        }
    }

    @Override
    public void openQRCode() {
        new ScannerModuleRouter().openQRCodeOfSelf(mView.getContext(), feedId, false);
    }

    @Override
    public void openCardLevel() {
        // The result comes back through dealBackData under REQUEST_CODE_OF_DYNAMIC.
        new OpenCardAssist().openCardLevel((Activity) mView.getContext(), feedId, REQUEST_CODE_OF_DYNAMIC);
    }

    @Override
    public void dealBackData(int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_OF_CHANGE_AVATAR:
            case REQUEST_CODE_OF_CHANGE_BACKGROUND:
            case REQUEST_CODE_OF_EDIT:
                // Avatar and background results always trigger a refresh; an edit result does so
                // only when it carries extras. The resultCode is not checked in these cases.
                if (requestCode != REQUEST_CODE_OF_EDIT || (data != null && data.getExtras() != null)) {
                    isChangeData = true;
                    // Reloads only the card from the network and redraws the header; the
                    // watermark, field list and level are not reloaded here.
                    loadPersonInfo()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean haveCardResult) {
                                    if (mView != null && mCardPreviewBean != null) {
                                        showInfo(mCardPreviewBean.getCardResult());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (throwable != null) {
                                        ToonLog.log_d(TAG, throwable.getMessage());
                                    }
                                }
                            });
                    //修改首页数据
                    RefreshWorkBenchEvent refreshWorkBenchEvent = new RefreshWorkBenchEvent();
                    // Both the visitor and the visited feed id are this card's feedId, since it is
                    // the user's own card.
                    refreshWorkBenchEvent.setBeVisitFeedId(feedId);
                    refreshWorkBenchEvent.setVisitFeedId(feedId);
                    refreshWorkBenchEvent.setRefreshType(0);
                    RxBus.getInstance().send(refreshWorkBenchEvent);
                } else {
                    ToonLog.log_e(TAG, "back Activity UnKnow!");
                }
                break;
            case REQUEST_CODE_OF_DYNAMIC:
                // Only result code 14 triggers a reload; any other result from the level screen is
                // ignored.
                if (resultCode == 14) {
                    // Re-reads the cache rather than the network; this also replaces the bean's
                    // card result if one is cached, but only the level is redrawn.
                    loadDataFromLocal()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean haveCardLevel) {
                                    if (mView != null) {
                                        if (mCardPreviewBean.getCardLevel() != null) {
                                            mView.showCardLevel(mCardPreviewBean.getCardLevel().getLevel(), mCardPreviewBean.getCardLevel().getPercentVal());
                                        } else {
                                            mView.showCardLevel("1", "3%");
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (mView != null) {
                                        // On error, shows the same default level "1" and "3%" that
                                        // is used when there is no level data.
                                        mView.showCardLevel("1", "3%");
                                    }
                                }
                            });
                }
                break;
            default:
                ToonLog.log_e(TAG, "back Activity UnKnow!");
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Nulling the subscription after unsubscribing makes a second call a no-op.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        feedId = null;
        // The bean is cleared after the views have been set up; the callbacks above check mView
        // but not the bean.
        mCardPreviewBean = null;
    }
}
