/*
 * Loads one card's data by feed id, builds a long share URL carrying an encrypted code, shortens
 * it, and fills a QR-code screen through the view contract; it also assembles the share channels
 * for that card. getData picks one of four loaders from the card type the feed router reports.
 * Each loader first tries getFeedById and, when that returns null, fetches the feed with
 * obtainFeed before continuing. Every chain encrypts a JSON bean into encryptCodeStr, then calls
 * getShortLinkStr, which also stores the long URL in qrcodeUrlAndShareUrl; on a non-empty short
 * link it calls a set*Data method that posts view updates to the UI thread. setSource must run
 * before getData, dealShare relies on the title and tnpFeed set by a loader, and
 * onDestroyPresenter clears the view and cancels all subscriptions.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.scan.R;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.bean.ShareEntryGroupBean;
import com.syvero.toon.bean.ShareEntryptBean;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.qrcode.config.ScanConfigs;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.router.ConfigCenterModuleRouter;
import com.syvero.toon.business.qrcode.router.FeedModuleRouter;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.UriBuilder;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps one screen's load state in mutable fields: tnpFeed, encryptCodeStr, shortLinkUrl, comId
 * and currentNO. The Rx steps write them, and the set*Data runnables and share methods read them
 * later, so a field must be assigned in a chain before the step that reads it.
 */
public class QRCodePresenter implements QRCodeContract.Presenter{

    /**
     * Set in the constructor from the same object that received setPresenter, and set to null by
     * onDestroyPresenter; the error callbacks check it for null before touching the view.
     */
    private QRCodeContract.View mView;

    /**
     * Passed unchanged to showScan when getData starts; it stays 0 unless setSource supplied
     * another value.
     */
    private int mSource = 0;

    /**
     * Feed whose QR code is shown; getData assigns it before picking a loader, and every loader,
     * bean and share call reads it.
     */
    private String feedId;

    /**
     * Created only in setSource and set to null by onDestroyPresenter; each loader adds its
     * subscription here, so one unsubscribe cancels all pending chains.
     */
    private CompositeSubscription mSubscription;

    /**
     * Filled either from getFeedById or inside the first concatMap of a fetch chain. The set*Data
     * runnables and dealShare read it: the runnables fall back to the empty view while it is null,
     * and dealShare passes null share fields instead.
     */
    private TNPFeed tnpFeed;

    //二维码里的加密code
    private String encryptCodeStr;
    /**
     * Result of the last shortening request; the set*Data methods pass it into the QR generator,
     * and an empty value switches each chain to the no-data view.
     */
    private String shortLinkUrl;

    //显示名字是否进行备注
    private String mCardFeedId;

    //企业ID和当前名片编号
    private String comId;
    /**
     * currentNO is written by the staff and org chains from the card entity and shown by
     * setStaffData and setOrgData. comId is the company id turned into a string with +"", so an id
     * of 12 becomes "12".
     */
    private String currentNO;

    /**
     * Becomes true once a short link was obtained and is never reset in this class. The card and
     * group error handlers check it, so a later failure of the card-number or group-list request
     * only dismisses the dialog and keeps the QR code already drawn.
     */
    private boolean isHasShortLinkUrl;
    /**
     * Long URL built by makeQRCodeUrl during the last getShortLinkStr call; getShareUrl reuses it
     * for share channels in place of the link passed in.
     */
    private String qrcodeUrlAndShareUrl;
    /**
     * Raw feed title saved by the set*Data runnables. The remark name from getTitle is shown on
     * screen but not stored here, so shares use the feed's own title.
     */
    private String title;

    /**
     * Must be called before getData: besides storing the source, it creates the
     * CompositeSubscription that every loader adds to, and no other method creates one.
     */
    public void setSource(int source) {
        mSource = source;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getData(String feedId, String cardFeedId) {
        // Returns before touching any state, so an empty id leaves the fields of an earlier load
        // as they were.
        if(TextUtils.isEmpty(feedId)){
            return;
        }
        mCardFeedId = cardFeedId;
        this.feedId = feedId;
        // The scan area is shown before the card type is known, so it appears even when no loader
        // matches.
        mView.showScan(mSource);

        // The card type picks both the loader and the short-link type: "1" loads with short-link
        // type "1", "5" with "4", "2" with "2" and "3" with "3". Any other value, null included,
        // starts no load.
        String cardType = new FeedModuleRouter().getCardType(feedId,null);
        //个人名片
        if(TextUtils.equals(cardType, "1")){
            getCardData();
        }//群名片
        else if(TextUtils.equals(cardType, "5")){
            getGroupData();
        }//企业名片
        else if(TextUtils.equals(cardType, "2")){
            getOrgData();
        }//员工名片
        else if(TextUtils.equals(cardType, "3")){
            getStaffData();
        }
    }

    /**
     * Shows the loading dialog, then either hands off to getCardNo when getFeedById returned a
     * feed or fetches the feed first; both paths end in the same encrypt, shorten and card-number
     * sequence.
     */
    private void getCardData() {
        mView.showLoadingDialog(false);
        tnpFeed = new ScanRouter().getFeedById(feedId);
        if(tnpFeed == null){
            // No scheduler is set on this chain, so its steps and callbacks run on whatever thread
            // the router's observables emit on; view calls are therefore posted through
            // runOnUiThread.
            Subscription cardSub = new ScanRouter().obtainFeed(feedId)
                    .filter(new Func1<TNPFeed, Boolean>() {
                        @Override
                        public Boolean call(TNPFeed tnpFeed) {
                            // A null feed is dropped here; the chain then only completes, and
                            // onCompleted does nothing.
                            return tnpFeed != null;
                        }
                    })
                    .concatMap(new Func1<TNPFeed, Observable<String>>() {
                        @Override
                        public Observable<String> call(TNPFeed feed) {
                            // tnpFeed must be set here, before the short-link step, because
                            // setPersonData reads it and shows the empty view when it is null.
                            tnpFeed = feed;
                            // The bean carries the feed id both alone and as a one-element list;
                            // its JSON is what generateAnonCypherText turns into the code embedded
                            // in the URL.
                            ShareEntryptBean bean = new ShareEntryptBean();
                            bean.setFeedId(feedId);
                            List<String> list = new ArrayList<>();
                            list.add(feedId);
                            bean.setFeedIdList(list);
                            return new ScanRouter().generateAnonCypherText(JsonConversionUtil.toJson(bean));
                        }
                    })
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            return !TextUtils.isEmpty(s);
                        }
                    })
                    .concatMap(new Func1<String, Observable<TNPGetListCardResult>>() {
                        @Override
                        public Observable<TNPGetListCardResult> call(String s) {
                            // encryptCodeStr has to be stored before getShortLinkStr, since
                            // makeQRCodeUrl appends it as the code parameter of the long URL that
                            // gets shortened.
                            encryptCodeStr = s;

                            //获取短链接
                            shortLinkUrl = getShortLinkStr("1");
                            Observable<TNPGetListCardResult> observable = null;

                            // An empty short link shows the no-data view and skips the card-number
                            // request.
                            if(TextUtils.isEmpty(shortLinkUrl)){
                                // 关闭信息loading
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }else{
                                // The flag is raised before setPersonData, so any later onError
                                // keeps the QR code on screen.
                                isHasShortLinkUrl = true;
                                //获取短链接成功，把二维码信息进行刷新
                                setPersonData();
                                // The card-number request starts only after the QR drawing is
                                // queued; its result fills the number line through onNext.
                                observable = new ScanRouter().getListCard(feedId);
                            }
                            return observable;
                        }
                    })
                    .subscribe(new Observer<TNPGetListCardResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // After onDestroyPresenter the view is null and the error is ignored.
                            if(mView==null)return;
                            mView.dismissLoadingDialog();
                            if(!isHasShortLinkUrl){
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(final TNPGetListCardResult result) {
                            // A result without a card number leaves the number line unchanged.
                            if(result != null && !TextUtils.isEmpty(result.getCardNumber())){
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.setGroupNoOrCardNo(result.getCardNumber());
                                    }
                                });
                            }
                        }
                    });

            // Registering the subscription lets onDestroyPresenter cancel the chain if the screen
            // closes mid-load.
            mSubscription.add(cardSub);

        }else{
            getCardNo();
        }
    }

    /**
     * Runs when getFeedById already returned the feed, so the chain starts at encryption. It
     * subscribes on the io scheduler and delivers its Observer callbacks on the main thread, while
     * the concatMap step runs on io.
     */
    private void getCardNo() {
        // Builds the same bean as the fetch path in getCardData, so both paths produce a code from
        // the same JSON shape.
        ShareEntryptBean bean = new ShareEntryptBean();
        bean.setFeedId(feedId);
        List<String> list = new ArrayList<>();
        list.add(feedId);
        bean.setFeedIdList(list);
        Subscription cardNoSub = new ScanRouter().generateAnonCypherText(JsonConversionUtil.toJson(bean))
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .concatMap(new Func1<String, Observable<TNPGetListCardResult>>() {
                    @Override
                    public Observable<TNPGetListCardResult> call(String s) {
                        encryptCodeStr = s;

                        //获取短链接
                        shortLinkUrl = getShortLinkStr("1");
                        Observable<TNPGetListCardResult> observable = null;
                        if(TextUtils.isEmpty(shortLinkUrl) && mView != null){
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                }
                            });
                        }else{
                            isHasShortLinkUrl = true;
                            setPersonData();
                            mView.dismissLoadingDialog();
                            observable = new ScanRouter().getListCard(feedId);
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListCardResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Mirrors getCardData: the empty view replaces the screen only when no short
                    // link had been obtained.
                    @Override
                    public void onError(Throwable e) {
                        if(mView==null)return;
                        mView.dismissLoadingDialog();
                        if(!isHasShortLinkUrl){
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final TNPGetListCardResult result) {
                        if(result != null && !TextUtils.isEmpty(result.getCardNumber())){
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.setGroupNoOrCardNo(result.getCardNumber());
                                }
                            });
                        }
                    }
                });

        mSubscription.add(cardNoSub);
    }

    /**
     * Builds the long URL for the given type, resolves the base of the shortening service and asks
     * the router to shorten it. Callers treat an empty return as failure. Afterwards
     * qrcodeUrlAndShareUrl holds the long URL.
     */
    private String getShortLinkStr(String type) {
        // Must run after encryptCodeStr is set, as the long URL embeds it.
        qrcodeUrlAndShareUrl = makeQRCodeUrl(type);
        //获取下短链接的路径
        List<String> keyList = new ArrayList<>();
        keyList.add("short_link_domain_name");
        Map<String, String> configMap = new ConfigCenterModuleRouter().getControlConfigValue(keyList);
        String shortURL;//获取短链接的URL
        // A non-empty config-center value for the key wins over the built-in fallback host.
        if(configMap != null && !TextUtils.isEmpty(configMap.get("short_link_domain_name"))){
            shortURL = configMap.get("short_link_domain_name");
        }else{
            // The fallback host is derived from the app's domain prefix. Only the exact values
            // "p100." and "t100." lose their trailing dot, so "p100." becomes "p100", while any
            // other prefix is used as is.
            String domainType = ToonMetaData.TOON_DOMAIN;
            if (TextUtils.equals(domainType,"p100.")){
                domainType = "p100";
            }
            if (TextUtils.equals(domainType,"t100.")){
                domainType = "t100";
            }
            shortURL = "http://" + domainType + "t.shortlink.example/";
        }
        //客户化可以走客户化配置
        shortURL = TextUtils.isEmpty(ToonConfigs.getInstance().getString("short_link_domain_name", shortURL)) ? shortURL : ToonConfigs.getInstance().getString("short_link_domain_name", shortURL);

        // The create endpoint is the base plus "short/create", so the base must end with a slash,
        // as the fallback does.
        return new ScanRouter().getShortLinkStr(shortURL + "short/create", qrcodeUrlAndShareUrl);
    }

    /**
     * Posts all view updates for a personal card to the UI thread. tnpFeed and encryptCodeStr are
     * checked inside the runnable because they are read when it executes, not when it is posted.
     */
    private void setPersonData() {
        if(mView != null){
            Activity activity = (Activity) mView.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(tnpFeed == null || TextUtils.isEmpty(encryptCodeStr)){
                        //提示个空
                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                        mView.dismissLoadingDialog();
                        return;
                    }
                    mView.isShowChangeCard(false);
                    mView.setAvatarId(feedId,new FeedModuleRouter().getCardType(feedId,null),tnpFeed.getAvatarId());
                    mView.setTitle(getTitle(tnpFeed.getTitle()));
                    title = tnpFeed.getTitle();
                    mView.setSubTitle(tnpFeed.getSubtitle());
                    // The QR image encodes the short link, not the long URL, together with the
                    // feed's own id.
                    mView.setQRCodeImage(new QRCodeShowUtils().generateCardQRCode(tnpFeed.getFeedId(), shortLinkUrl,false));
                    mView.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Returns the remark name the viewer card gave this feed, or the passed title. The lookup is
     * skipped when mCardFeedId equals feedId. Any non-null isFriend answer, false included, leads
     * to the contact lookup, and an empty remark keeps the original title.
     */
    private String getTitle(String title) {
        if(!TextUtils.equals(mCardFeedId, feedId)){
            Boolean friend = new ScanRouter().isFriend(mCardFeedId, feedId);
            if(friend != null){
                ContactFeed contactFeed = new ScanRouter().getContactFeed(mCardFeedId, feedId);
                if(contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())){//进行备注
                    title = contactFeed.getRemarkName();
                }
            }
        }
        return title;
    }

    /**
     * Unlike the other loaders it shows no loading dialog. It loads the group feed if needed,
     * encrypts a group bean, shortens with type "4" and then requests the group list, whose result
     * is not used.
     */
    private void getGroupData() {
        tnpFeed = new ScanRouter().getFeedById(feedId);
        if(tnpFeed == null){
            Subscription groupSub = new ScanRouter().obtainFeed(feedId)
                    .filter(new Func1<TNPFeed, Boolean>() {
                        @Override
                        public Boolean call(TNPFeed tnpFeed) {
                            return tnpFeed != null;
                        }
                    })
                    .concatMap(new Func1<TNPFeed, Observable<String>>() {
                        @Override
                        public Observable<String> call(TNPFeed feed) {
                            tnpFeed = feed;
                            // The group bean puts the feed id in four places: the top-level id, a
                            // one-element list entry, the forum id and the group feed id.
                            ShareEntryptBean bean = new ShareEntryptBean();
                            bean.setFeedId(feedId);
                            ShareEntryGroupBean groupBean = new ShareEntryGroupBean();
                            groupBean.setFeedId(feedId);
                            List<ShareEntryGroupBean> list = new ArrayList<>();
                            list.add(groupBean);
                            bean.setList(list);
                            bean.setForumId(feedId);
                            bean.setGroupFeedId(feedId);
                            return new ScanRouter().generateAnonCypherText(JsonConversionUtil.toJson(bean));
                        }
                    })
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            return !TextUtils.isEmpty(s);
                        }
                    })
                    .concatMap(new Func1<String, Observable<TNPGroupOutput>>() {
                        @Override
                        public Observable<TNPGroupOutput> call(String s) {
                            encryptCodeStr = s;
                            //获取短链接
                            shortLinkUrl = getShortLinkStr("4");
                            Observable<TNPGroupOutput> observable = null;

                            if(TextUtils.isEmpty(shortLinkUrl)){
                                // 关闭信息loading
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }else{
                                isHasShortLinkUrl = true;
                                //获取短链接成功，把二维码信息进行刷新
                                setGroupData();
                                // The group-list request is a one-element feed list for this feed;
                                // onNext ignores the result, so the request only matters through
                                // whether onError fires.
                                TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
                                List<TNPGetGroupInput> list = new ArrayList<>();
                                TNPGetGroupInput form = new TNPGetGroupInput();
                                form.setFeedId(feedId);
                                list.add(form);
                                inputForm.setFeedList(list);
                                observable = new ScanRouter().getListGroup(inputForm);
                            }

                            return observable;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGroupOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            if(mView==null)return;
                            mView.dismissLoadingDialog();
                            if(!isHasShortLinkUrl){
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(TNPGroupOutput data) {

                        }
                    });

            mSubscription.add(groupSub);
        }else{
            getGroupNo();
        }

    }

    /**
     * Path for a group feed already returned by getFeedById; it repeats getGroupData from the
     * encryption step, with no scheduler set.
     */
    private void getGroupNo() {
        ShareEntryptBean bean = new ShareEntryptBean();
        bean.setFeedId(feedId);
        ShareEntryGroupBean groupBean = new ShareEntryGroupBean();
        groupBean.setFeedId(feedId);
        List<ShareEntryGroupBean> list = new ArrayList<>();
        list.add(groupBean);
        bean.setList(list);
        bean.setForumId(feedId);
        bean.setGroupFeedId(feedId);
        Subscription groupSub = new ScanRouter().generateAnonCypherText(JsonConversionUtil.toJson(bean))
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .concatMap(new Func1<String, Observable<TNPGroupOutput>>() {
                    @Override
                    public Observable<TNPGroupOutput> call(String s) {
                        encryptCodeStr = s;
                        //获取短链接
                        shortLinkUrl = getShortLinkStr("4");
                        Observable<TNPGroupOutput> observable = null;

                        if(TextUtils.isEmpty(shortLinkUrl)){
                            // 关闭信息loading
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                }
                            });
                        }else{
                            isHasShortLinkUrl = true;
                            //获取短链接成功，把二维码信息进行刷新
                            setGroupData();
                            TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
                            List<TNPGetGroupInput> list = new ArrayList<>();
                            TNPGetGroupInput form = new TNPGetGroupInput();
                            form.setFeedId(feedId);
                            list.add(form);
                            inputForm.setFeedList(list);
                            observable = new ScanRouter().getListGroup(inputForm);
                        }

                        return observable;
                    }
                })
                .subscribe(new Subscriber<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView==null)return;
                        mView.dismissLoadingDialog();
                        if(!isHasShortLinkUrl){
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(TNPGroupOutput data) {

                    }
                });

        mSubscription.add(groupSub);
    }

    /**
     * Draws the group card. Unlike the personal card it shows the count from tnpFeed.getCount()
     * and the plain feed title rather than a remark name, and the QR generator also receives
     * mCardFeedId.
     */
    private void setGroupData() {
        if(mView != null){
            Activity activity = (Activity) mView.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(tnpFeed == null || TextUtils.isEmpty(encryptCodeStr)){
                        //提示个空
                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                        mView.dismissLoadingDialog();
                        return;
                    }
                    mView.setAvatarId(feedId,new FeedModuleRouter().getCardType(feedId,null),tnpFeed.getAvatarId());
                    mView.setTitle(tnpFeed.getTitle());
                    title = tnpFeed.getTitle();
                    mView.setSubTitle(tnpFeed.getSubtitle());
                    mView.setCount(tnpFeed.getCount());
                    mView.setQRCodeImage(new QRCodeShowUtils().generateGroupQRCode(mCardFeedId,feedId, shortLinkUrl,false));
                    mView.dismissLoadingDialog();
                }
            });
        }
    }


    /**
     * Fetch chain for a staff card: feed, then the staff card for comId and currentNO, then the
     * organisation list for that company, whose first entry supplies the org feed id for the
     * encrypted bean. Shortening happens in onNext rather than in a concatMap, with type "3".
     */
    private void getStaffData() {
        mView.showLoadingDialog(false);
        tnpFeed = new ScanRouter().getFeedById(feedId);
        if(tnpFeed == null){
            // Both subscribeOn and observeOn use io, so every callback here, including onNext with
            // its short-link request, runs off the main thread, and view work has to be posted.
            Subscription staffSub = new ScanRouter().obtainFeed(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter(new Func1<TNPFeed, Boolean>() {
                        @Override
                        public Boolean call(TNPFeed tnpFeed) {
                            return tnpFeed != null;
                        }
                    })
                    .concatMap(new Func1<TNPFeed, Observable<StaffCardEntity>>() {
                        @Override
                        public Observable<StaffCardEntity> call(TNPFeed staff) {
                            tnpFeed = staff;
                            return new ScanRouter().getListStaffCard(feedId);
                        }
                    })
                    .filter(new Func1<StaffCardEntity, Boolean>() {
                        @Override
                        public Boolean call(StaffCardEntity staffCardEntity) {
                            return staffCardEntity != null;
                        }
                    })
                    .concatMap(new Func1<StaffCardEntity, Observable<List<OrgCardEntity>>>() {
                        @Override
                        public Observable<List<OrgCardEntity>> call(StaffCardEntity staffCardEntity) {
                            // Stored for later steps: the next request queries by comId, and
                            // setStaffData shows currentNO.
                            comId = staffCardEntity.getComId()+"";
                            currentNO = staffCardEntity.getCardNo();
                            return new ScanRouter().getListOrgByComId(comId);
                        }
                    })
                    .filter(new Func1<List<OrgCardEntity>, Boolean>() {
                        @Override
                        public Boolean call(List<OrgCardEntity> orgCardEntities) {
                            // A null or empty organisation list stops the chain; the only callback
                            // left is onCompleted, which does nothing.
                            return orgCardEntities != null && !orgCardEntities.isEmpty();
                        }
                    })
                    .concatMap(new Func1<List<OrgCardEntity>, Observable<String>>() {
                        @Override
                        public Observable<String> call(List<OrgCardEntity> orgCardEntities) {
                            // Only the first organisation is used; a null first entry, or one with
                            // an empty feed id, leaves the org field unset in the bean.
                            OrgCardEntity entity = orgCardEntities.get(0);
                            ShareEntryptBean bean = new ShareEntryptBean();
                            bean.setFeedId(feedId);
                            bean.setStaffFeedIdStr(feedId);
                            bean.setComId(comId);
                            if(entity != null && !TextUtils.isEmpty(entity.getFeedId())){
                                bean.setOrgFeedIdStr(entity.getFeedId());
                            }
                            return new ScanRouter().generateAnonCypherText(JsonConversionUtil.toJson(bean));
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mView != null){
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            // An empty code ends in the no-data view; otherwise the code is stored
                            // before getShortLinkStr reads it.
                            if(TextUtils.isEmpty(s)){
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }else{
                                encryptCodeStr = s;
                                shortLinkUrl = getShortLinkStr("3");
                                if(TextUtils.isEmpty(shortLinkUrl)){
                                    // 关闭信息loading
                                    ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mView.dismissLoadingDialog();
                                            mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                        }
                                    });
                                }else{
                                    setStaffData();
                                }
                            }
                        }
                    });

            mSubscription.add(staffSub);
        }else{
            getStaffNo();
        }
    }

    /**
     * Variant used when the feed is already known: it starts at the staff card and follows the
     * same steps as getStaffData.
     */
    private void getStaffNo() {
        Subscription staffNoSub = new ScanRouter().getListStaffCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Func1<StaffCardEntity, Boolean>() {
                    @Override
                    public Boolean call(StaffCardEntity staffCardEntity) {
                        return staffCardEntity != null;
                    }
                })
                .concatMap(new Func1<StaffCardEntity, Observable<List<OrgCardEntity>>>() {
                    @Override
                    public Observable<List<OrgCardEntity>> call(StaffCardEntity staffCardEntity) {
                        // comId and currentNO change only for a positive company id; otherwise the
                        // previous comId, null on a first load, is passed to getListOrgByComId.
                        if(staffCardEntity != null && staffCardEntity.getComId()>0){
                            comId = staffCardEntity.getComId()+"";
                            currentNO = staffCardEntity.getCardNo();
                        }
                        return new ScanRouter().getListOrgByComId(comId);
                    }
                })
                .filter(new Func1<List<OrgCardEntity>, Boolean>() {
                    @Override
                    public Boolean call(List<OrgCardEntity> orgCardEntities) {
                        return orgCardEntities != null && !orgCardEntities.isEmpty();
                    }
                })
                .concatMap(new Func1<List<OrgCardEntity>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<OrgCardEntity> orgCardEntities) {
                        OrgCardEntity entity = orgCardEntities.get(0);
                        ShareEntryptBean bean = new ShareEntryptBean();
                        bean.setFeedId(feedId);
                        bean.setStaffFeedIdStr(feedId);
                        bean.setComId(comId);
                        if(entity != null && !TextUtils.isEmpty(entity.getFeedId())){
                            bean.setOrgFeedIdStr(entity.getFeedId());
                        }
                        return new ScanRouter().generateAnonCypherText(JsonConversionUtil.toJson(bean));
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if(TextUtils.isEmpty(s)){
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                }
                            });
                        }else{
                            encryptCodeStr = s;
                            shortLinkUrl = getShortLinkStr("3");
                            if(TextUtils.isEmpty(shortLinkUrl)){
                                // 关闭信息loading
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }else{
                                setStaffData();
                            }
                        }
                    }
                });

        mSubscription.add(staffNoSub);
    }

    /**
     * Draws the staff card with a card QR code and also shows currentNO in the number line, since
     * no separate number request is made for staff cards.
     */
    private void setStaffData() {
        if(mView != null){
            Activity activity = (Activity) mView.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(tnpFeed == null || TextUtils.isEmpty(encryptCodeStr)){
                        //提示个空
                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                        mView.dismissLoadingDialog();
                        return;
                    }
                    mView.isShowChangeCard(false);
                    mView.setAvatarId(feedId,new FeedModuleRouter().getCardType(feedId,null),tnpFeed.getAvatarId());
                    mView.setTitle(getTitle(tnpFeed.getTitle()));
                    title = tnpFeed.getTitle();
                    mView.setSubTitle(tnpFeed.getSubtitle());
                    mView.setQRCodeImage(new QRCodeShowUtils().generateCardQRCode(feedId, shortLinkUrl,false));
                    //当前名片编号用提供的currentNO字段，此字段也用于企业名片
                    mView.setGroupNoOrCardNo(currentNO);
                    mView.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Organisation card loader. Both branches request the org card, take currentNO and the company
     * id from it, encrypt a bean with the feed id as org feed id and shorten with type "2". They
     * differ only in whether obtainFeed runs first to fill tnpFeed.
     */
    private void getOrgData() {
        mView.showLoadingDialog(false);
        tnpFeed = new ScanRouter().getFeedById(feedId);
        if(tnpFeed == null){
            Subscription orgSub = new ScanRouter().obtainFeed(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter(new Func1<TNPFeed, Boolean>() {
                        @Override
                        public Boolean call(TNPFeed tnpFeed) {
                            return tnpFeed != null;
                        }
                    })
                    .concatMap(new Func1<TNPFeed, Observable<OrgCardEntity>>() {
                        @Override
                        public Observable<OrgCardEntity> call(TNPFeed org) {
                            tnpFeed = org;
                            return new ScanRouter().getListOrgCard(feedId);
                        }
                    })
                    .filter(new Func1<OrgCardEntity, Boolean>() {
                        @Override
                        public Boolean call(OrgCardEntity orgCardEntity) {
                            return orgCardEntity != null;
                        }
                    })
                    .concatMap(new Func1<OrgCardEntity, Observable<String>>() {
                        @Override
                        public Observable<String> call(OrgCardEntity data) {
                            // The org card's number is kept for setOrgData; the bean repeats
                            // feedId as the org feed id and adds the company id as a string.
                            currentNO = data.getCardNo();
                            ShareEntryptBean bean = new ShareEntryptBean();
                            bean.setFeedId(feedId);
                            bean.setOrgFeedIdStr(feedId);
                            bean.setComId(data.getComId()+"");
                            return new ScanRouter().generateAnonCypherText(JsonConversionUtil.toJson(bean));
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mView != null){
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            // Runs on an io thread because of observeOn, so the short-link request
                            // is made here off the main thread.
                            encryptCodeStr = s;
                            shortLinkUrl = getShortLinkStr("2");
                            if(TextUtils.isEmpty(shortLinkUrl)){
                                // 关闭信息loading
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }else{
                                setOrgData();
                            }
                        }
                    });

            mSubscription.add(orgSub);
        }else{
            // Feed already known: the same chain runs from the org card request onward.
            Subscription orgSub = new ScanRouter().getListOrgCard(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter(new Func1<OrgCardEntity, Boolean>() {
                        @Override
                        public Boolean call(OrgCardEntity orgCardEntity) {
                            return orgCardEntity != null;
                        }
                    })
                    .concatMap(new Func1<OrgCardEntity, Observable<String>>() {
                        @Override
                        public Observable<String> call(OrgCardEntity data) {
                            currentNO = data.getCardNo();
                            ShareEntryptBean bean = new ShareEntryptBean();
                            bean.setFeedId(feedId);
                            bean.setOrgFeedIdStr(feedId);
                            bean.setComId(data.getComId()+"");
                            return new ScanRouter().generateAnonCypherText(JsonConversionUtil.toJson(bean));
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mView != null){
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            encryptCodeStr = s;
                            shortLinkUrl = getShortLinkStr("2");
                            if(TextUtils.isEmpty(shortLinkUrl)){
                                // 关闭信息loading
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                                    }
                                });
                            }else{
                                setOrgData();
                            }
                        }
                    });

            mSubscription.add(orgSub);
        }
    }

    /**
     * Draws the org card; it stores the raw feed title first, then lets getTitle replace the shown
     * text with a remark name, and shows currentNO in the number line.
     */
    private void setOrgData() {
        if(mView != null){
            Activity activity = (Activity) mView.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(tnpFeed==null || TextUtils.isEmpty(encryptCodeStr)){
                        //提示个空
                        mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
                        mView.dismissLoadingDialog();
                        return;
                    }
                    mView.isShowChangeCard(false);
                    title = tnpFeed.getTitle();
                    mView.setTitle(getTitle(title));
                    mView.setSubTitle(tnpFeed.getSubtitle());
                    mView.setGroupNoOrCardNo(currentNO);
                    mView.setQRCodeImage(new QRCodeShowUtils().generateCardQRCode(feedId, shortLinkUrl,false));
                    mView.setAvatarId(feedId,new FeedModuleRouter().getCardType(feedId,null),tnpFeed.getAvatarId());
                    mView.dismissLoadingDialog();
                }
            });
        }
    }


    /**
     * 生成二维码链接
     */
    private String makeQRCodeUrl(String type) {
        // The version segment is the fixed prefix alone for app type 100, and the prefix followed
        // by the number otherwise, so 105 appends 105. It is used both as a path segment and as
        // the scheme parameter.
        String versionType;
        if (ToonMetaData.TOON_APP_TYPE == 100) {
            versionType = "toon";
        } else {
            versionType = "toon" + ToonMetaData.TOON_APP_TYPE;
        }
        String domainType;
        // 前缀
        if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)) {
            domainType = "http://" + ToonMetaData.TOON_DOMAIN.substring(0, ToonMetaData.TOON_DOMAIN
                    .endsWith(".") ? ToonMetaData.TOON_DOMAIN.length() - 1 : ToonMetaData.TOON_DOMAIN.length());
        } else {
            domainType = "https://";
        }

        // 后缀
        String pageType = "card.html";
        // Only type "4" selects the group page; types "1", "2" and "3" use the card page.
        if (TextUtils.equals("4", type)) {
            pageType = "groupinfo.html";
        }
        // The share host comes from the IP group manager, with a built-in host used when it
        // returns an empty value.
        String shareURL = IPGroupMgr.getInstance().getIPByDomain("toon.mobi.share");

        if (TextUtils.isEmpty(shareURL)){
            shareURL = "share.qrshare.example/";
        }
        // A customization value for the share base is read, defaulting to scheme plus host. If
        // that read comes back empty, only the default base is returned. Otherwise version, page,
        // card type, scheme and code are appended, e.g. for type "1": base + version +
        // "/card.html?module=frame&path=default&cardtype=1&scheme=" + version + "&code=" +
        // encryptCodeStr.
        return TextUtils.isEmpty(ToonConfigs.getInstance().getString("qrcode_share_url", domainType + shareURL)) ?
                domainType + shareURL : ToonConfigs.getInstance().getString("qrcode_share_url", domainType + shareURL)
                    + versionType + "/" + pageType + "?module=frame&path=default&cardtype=" + type + "&scheme="
                    + versionType + "&code=" + encryptCodeStr;
    }

    /**
     * The group branch applies only when a viewer card is given. Otherwise the subtitle and avatar
     * of tnpFeed are read, or none while it is not loaded. Nothing is shared until a loader has
     * set title.
     */
    @Override
    public void dealShare(View view,String feedId,final String cardFeedId){
        // A live view is required, because both branches read context and resources from it.
        if(TextUtils.isEmpty(feedId) || mView == null){
            return;
        }
        String functionId = "MP0016";
        String shareContent;
        // The screenshot path is the share image only for the group branch; the other branch
        // replaces it with the feed's avatar id.
        String shareImageUrl = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_SCREEN_SHOT + "/screenshotq.png";
        String shareUrl;
        int shareSource;//分享源

        final HashMap<String, Object> params = new HashMap<>();
        // The group branch needs both a type-"5" feed and a viewer card. Its link is the
        // generate-code base plus a qrcode /show URI carrying cardFeedId and feedId.
        if (TextUtils.equals(new FeedModuleRouter().getCardType(feedId,null),"5") && !TextUtils.isEmpty(cardFeedId)) {//群名片分享
            shareSource = 4;
            functionId = "QZ0010";
            params.put("cardFeedId", cardFeedId);
            params.put("feedId", feedId);
            String toonUrl = new UriBuilder().build("qrcode", "/show", params);
            shareUrl = ScanConfigs.GENERATE_CODE_URL + toonUrl;
            // The group share text is a resource format filled with the app title string.
            shareContent = String.format(mView.getContext().getString(R.string.qrcode_share_content_of_group),
                    mView.getContext().getResources().getString(R.string.common_title));
        }else{
            // Non-group cards share with source 2 and a frame URI that carries only feedId.
            shareSource = 2;
            params.put("feedId", feedId);
            shareContent = tnpFeed != null ? tnpFeed.getSubtitle() : null;
            shareImageUrl = tnpFeed != null ? tnpFeed.getAvatarId() : null;
            shareUrl = new UriBuilder().build("frame", "", params);
        }
        // The usage log is submitted before the title check, so it is sent even when no share
        // panel opens.
        TNLLogger.OptInfoSubmit(mView.getContext(), feedId, "1", functionId, null, null, "4");

        if(!TextUtils.isEmpty(title)){
            // When no default share address is configured, the link from either branch is replaced
            // by the app's QR share URL resource. A non-empty address leaves the link as built,
            // and the address itself is not used further.
            String shareAddress = IPGroupMgr.getInstance().getIPByDomain("share_default_address");
            if(TextUtils.isEmpty(shareAddress))
                shareUrl = mView.getContext().getResources().getString(R.string.app_qrcode_share_url);

            makeShareData(shareUrl,shareContent,shareSource,shareImageUrl);
        }
    }

    /**
     * 组装分享数据
     */
    private void makeShareData(String shareUrl, String shareContent, int shareSource, String shareImageUrl) {
        // List order is panel order. For enter types 1, 4 and 5, two in-app entries come first and
        // a text-message entry comes last, giving eight entries; other types get only the five
        // external entries built in between.
        List<Map<String, Object>> list = new ArrayList<>();

        // enterType also picks the links: getShareUrl swaps in the long QR URL for types 1, 4 and
        // 5 and keeps shareUrl for the others.
        int enterType = new FeedModuleRouter().getEnterType(feedId);
        if(enterType==1 ||enterType==4 || enterType==5) {

            //分享给朋友
            Map<String, Object> mapFriends = new HashMap<>();
            mapFriends.put("shareChannel", "shareToon");
            // The in-app chat entry passes the activity and a content bean to the chat share
            // route, with share type "1".
            HashMap<String, Object> operatorParams = new HashMap<>();
            operatorParams.put("activity", mView.getContext());
            ShareContentBean contentBean = new ShareContentBean();
            contentBean.setFeedId(feedId);
            contentBean.setShareTitle(title);
            contentBean.setShareContent(shareContent);
            contentBean.setShareImageUrl(shareImageUrl);
            contentBean.setShareUrl(shareUrl);
            contentBean.setShareType("1");
            operatorParams.put("shareContent", contentBean);
            mapFriends.put("shareOperatorUrl", "toon://messageProvider/openChatShareChooseActivity");
            mapFriends.put("shareOperatorParams", operatorParams);
            list.add(mapFriends);

            //分享到动态
            Map<String, Object> mapDynamic = new HashMap<>();
            // The forum entry carries the same content in a separate bean with channel "1", opened
            // through the forum route.
            mapDynamic.put("shareChannel", "shareToonForum");
            ShareContentBean forumBean = new ShareContentBean();
            forumBean.setShareImageUrl(shareImageUrl);
            forumBean.setShareTitle(title);
            forumBean.setShareUrl(shareUrl);
            forumBean.setFeedId(feedId);
            forumBean.setShareContent(shareContent);
            forumBean.setChannel("1");
            Map<String, Object> forumParams = new HashMap<>();
            forumParams.put("activity", mView.getContext());
            forumParams.put("bean", forumBean);
            mapDynamic.put("shareOperatorUrl", "toon://forumProvider/JumpToSelectForumActivity");
            mapDynamic.put("shareOperatorParams", forumParams);
            list.add(mapDynamic);
        }

        //分享到微信
        Map<String, Object> mapWX = new HashMap<>();
        mapWX.put("shareChannel", "shareWeChat");
        mapWX.put("shareContentTitle", title);
        // Type 2 uses the plain content; any other type appends a fixed suffix line and sets
        // shareUrlDealType to 2.
        if(enterType==2){
            mapWX.put("shareContentDescribe", shareContent);
        }else {
            mapWX.put("shareContentDescribe", shareContent + "\r\n点击查看主页");
            mapWX.put("shareUrlDealType",2);
        }
        mapWX.put("shareContentImageUrl", shareImageUrl);
        // Each external entry tags its link with its own channel code: for enterType 1, 4 or 5,
        // "wc" becomes "&enter=wc" after the long QR URL.
        mapWX.put("shareContentUrl", getShareUrl(enterType,shareUrl,"wc"));
        list.add(mapWX);

        //分享到微信朋友圈
        Map<String, Object> mapWXC = new HashMap<>();
        mapWXC.put("shareChannel", "shareWeChatCircle");
        if(enterType==2){
            mapWXC.put("shareContentTitle", title);
            mapWXC.put("shareContentDescribe", shareContent);
        }else{
            // For types other than 2, the title gets a fixed suffix and no description key is set
            // at all.
            mapWXC.put("shareContentTitle", title + "，更多名片详情");
            mapWXC.put("shareUrlDealType",2);
        }
        mapWXC.put("shareContentImageUrl", shareImageUrl);
        mapWXC.put("shareContentUrl", getShareUrl(enterType,shareUrl,"wcc"));
        list.add(mapWXC);

        //分享到微博
        Map<String, Object> mapWB = new HashMap<>();
        mapWB.put("shareChannel", "shareWeiBo");
        mapWB.put("shareContentTitle", title);
        if(enterType==2){
            mapWB.put("shareContentDescribe", shareContent);
        }else{
            // For types other than 2, the description is a fixed template around title, and both
            // the content and URL deal types are 2.
            mapWB.put("shareContentDescribe", "推荐" + title + "的主页\r\n名片详情：");
            mapWB.put("shareContentDealType",2);
            mapWB.put("shareUrlDealType",2);
        }
        mapWB.put("shareContentImageUrl", shareImageUrl);
        mapWB.put("shareContentUrl", getShareUrl(enterType,shareUrl,"wb"));
        list.add(mapWB);

        //分享到QQ
        Map<String, Object> mapQQ = new HashMap<>();
        mapQQ.put("shareChannel", "shareQQ");
        mapQQ.put("shareContentTitle", title);
        if(enterType==2){
            mapQQ.put("shareContentDescribe", shareContent);
        }else{
            mapQQ.put("shareContentDescribe", shareContent + "\r\n点击查看主页");
            mapQQ.put("shareUrlDealType",2);
        }
        mapQQ.put("shareContentImageUrl", shareImageUrl);
        mapQQ.put("shareContentUrl", getShareUrl(enterType,shareUrl,"qq"));
        list.add(mapQQ);

        //分享到QQ空间
        Map<String, Object> mapQQZone = new HashMap<>();
        mapQQZone.put("shareChannel", "shareQQSpace");
        if(enterType==2){
            mapQQZone.put("shareContentTitle", title);
            mapQQZone.put("shareContentDescribe", shareContent);
        }else{
            mapQQZone.put("shareContentTitle", title + "，更多名片详情");
            // The content deal type here is 1, while the other entries that set it use 2.
            mapQQZone.put("shareContentDealType",1);
            mapQQZone.put("shareUrlDealType",2);
        }

        mapQQZone.put("shareContentImageUrl", shareImageUrl);
        mapQQZone.put("shareContentUrl", getShareUrl(enterType,shareUrl,"qqs"));
        list.add(mapQQZone);

        //分享到短信
        if(enterType==1 ||enterType==4 || enterType==5) {
            Map<String, Object> mapMessage = new HashMap<>();
            mapMessage.put("shareChannel", "shareMessage");
            mapMessage.put("shareContentTitle", title);
            // The message text embeds the app title resource and title. The empty channel code
            // makes getShareUrl append nothing, so the link is the bare long QR URL.
            mapMessage.put("shareContentDescribe", "【" + mView.getContext().getResources().getString(R.string.common_title) + "】你好呀，我分享了" + title + "的名片，快来与ta交换名片吧。名片详情:");
            mapMessage.put("shareContentDealType",2);
            mapMessage.put("shareUrlDealType",2);
            mapMessage.put("shareContentImageUrl", shareImageUrl);
            mapMessage.put("shareContentUrl", getShareUrl(enterType,shareUrl,""));
            list.add(mapMessage);
        }

        // shareSource from dealShare (4 for the group branch, 2 otherwise) and feedId identify the
        // share when the panel opens.
        ShareBean bean = new ShareBean();
        bean.setList(list);
        bean.setShareSource(shareSource);
        bean.setShareId(feedId);
        new ScanRouter().openSharaPanel((Activity) mView.getContext(), bean);
    }

    /**
     * For types 1, 4 and 5 the passed link is ignored and the long URL from the last
     * getShortLinkStr call is used, followed by "&enter=" and the channel code when that code is
     * non-empty; "qq" gives the long URL + "&enter=qq". Other types return shareUrl unchanged.
     */
    private String getShareUrl(int enterType, String shareUrl, String enterChannel) {
        if(enterType==1 ||enterType==4 || enterType==5) {
            shareUrl = qrcodeUrlAndShareUrl + (TextUtils.isEmpty(enterChannel) ? enterChannel : "&enter=" + enterChannel);
        }
        return shareUrl;
    }


    /**
     * Returns the list it receives unchanged.
     */
    public List<Map<String, Object>> customShareChannel(List<Map<String, Object>> list) {
        return list;
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the router's share handling; it reads mView, so it must not
        // run after onDestroyPresenter.
        new ScanRouter().shareResult(mView.getContext(), requestCode, resultCode, data);
    }


    @Override
    public void openChangeCard(String feedId) {
        // Opens the change-card screen through the router with the view's context.
        new ScanRouter().openChangeCard(mView.getContext(),feedId);
    }

    @Override
    public void openSaveView() {
        // A null screenshot shows the save-failure toast. Otherwise the bitmap is saved to the
        // gallery and then recycled, so it is not usable after this call.
        Bitmap bitmap = QRCodeShowUtils.takeScreenShot(mView.getView());
        if (bitmap == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.qrcode_save_picture_fail));
        } else { //保存
            QRCodeShowUtils.saveImageToGallery(mView.getContext(), bitmap);
            bitmap.recycle();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes the error callbacks that check it stop touching the view, and
        // unsubscribing cancels every loader chain. mSubscription is left null, so a later load
        // needs setSource again.
        tnpFeed = null;
        mView = null;
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * v must also implement QRCodeContract.View, or the cast fails with ClassCastException; the
     * presenter is handed to the view before the field is set.
     */
    public QRCodePresenter(IBaseView<QRCodeContract.Presenter> v){
        v.setPresenter(this);
        mView = (QRCodeContract.View)v;
    }
}
