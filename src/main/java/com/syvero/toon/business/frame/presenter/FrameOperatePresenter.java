/*
 * Presenter for the operations screen of a viewed card or group: it builds the action lists from
 * the stage (aspect) and the card's enter type, routes list taps by matching the tapped text
 * against string resources, and carries out collecting, sharing, QR code, recommendation, remark,
 * saving to contacts, friend deletion, blacklisting and special attention through module routers.
 * Two feed ids drive everything: visitFeedId is the viewer's own feed and beVisitFeedId is the
 * viewed one. The constructor must run first, then loadData, which sets mCardType before any list
 * is built or tapped. Network calls run on the computation scheduler and report back on the main
 * thread, and most are added to mSubscription so that onDestroyPresenter can cancel them.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.customization.ToonConfigs;
import com.syvero.frame.R;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.bean.ShareEntryptBean;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.business.frame.bean.ShareBean;
import com.syvero.toon.business.frame.bean.TNPAddCollectionBean;
import com.syvero.toon.business.frame.bean.TNPRemoveCollectionBean;
import com.syvero.toon.business.frame.bean.TNPUserFindCollectionOutput;
import com.syvero.toon.business.frame.contract.FrameOperateContract;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BitmapUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.UriBuilder;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.AddressBookModuleRouterFrame;
import com.syvero.toon.router.BlackListModuleRouterFrame;
import com.syvero.toon.router.CollectionModuleRouterFrame;
import com.syvero.toon.router.CompanyContactRouter;
import com.syvero.toon.router.CompanyModuleRouterFrame;
import com.syvero.toon.router.ContactModuleRouterFrame;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.MarkManageModuleRouter;
import com.syvero.toon.router.RecommendModuleRouterFrame;
import com.syvero.toon.router.RelationModuleRouterFrame;
import com.syvero.toon.router.ScannerModuleRouterFrame;
import com.syvero.toon.router.ShareModuleRouterFrame;
import com.syvero.toon.router.ViewModuleRouterFrame;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;
import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds per-screen state that is shared by the callbacks: the collection flag and id, the company
 * ids found before sharing, the remark name and the avatar bytes later used to save the contact.
 */
public class FrameOperatePresenter implements FrameOperateContract.Presenter {

    /**
     * Set to null by onDestroyPresenter, which is why most asynchronous callbacks check it before
     * touching the UI.
     */
    protected FrameOperateContract.View mOperateView;
    /**
     * Enter type of the viewed feed, read in loadData; it stays 0 until then, so initData,
     * getCollection and the tap handlers match no card branch if they run before loadData.
     */
    protected int mCardType;
    /**
     * Passed to openRecommendAudit as showType: 0 when recommending a card and 1 when recommending
     * a group.
     */
    protected int INDEX_RECOMMENED_CARD = 0;
    protected int INDEX_RECOMMENED_GROUP = INDEX_RECOMMENED_CARD + 1;
    //拉黑的类型
    protected static final int BLACK_LIST_STATUS = 1;
    /**
     * Relation value that getBlackListStatus also treats as blacklisted, alongside
     * BLACK_LIST_STATUS.
     */
    protected static final int BACK_AND_NO_DISTURB_TYPE = 3;
    //1.个人名片，5：我的企业名片，4：我的部门名片
    public String TYPE_MY_COLLECTION_CARD = "1";
    //2.群名片
    protected String TYPE_MY_COLLECTION_GROUP = "2";
    //5.其他
    protected String TYPE_MY_COLLECTION_OTHER = "5";
    //我在该Feed页显示的备注名,默认为空
    protected String mRemarkName = "";
    protected int aspect; //0== 我的舞台、1== 公开舞台、2== 朋友舞台、3== 媒体舞台
    /**
     * Written as 0 when a friend deletion succeeds, then handed to deleteStatus, which treats 0 as
     * success.
     */
    protected int resultCode;
    /**
     * May be raised from 0 to 1 in the constructor when both feeds pass the colleague check; a
     * value of 2 makes dealShare send plain content to the external channels.
     */
    protected int enterType; //0.非企业名片  1.企业名片  2.公众号名片
    /**
     * The viewer's own feed id, taken from the bean's fromFeedId.
     */
    protected String visitFeedId;
    /**
     * The feed being viewed; when it is empty, loadData shows the empty view and both tap handlers
     * ignore every tap.
     */
    protected String beVisitFeedId;
    /**
     * Set by initData to "1" for cards or "2" for groups and passed to openReport; it stays null
     * if initData matched none of its branches.
     */
    protected String reportType;
    /**
     * JPEG bytes of the avatar, either supplied by the bean or downloaded in the background by
     * getRemarkName; savePhone and the 10006 result pass it along as it is, so it can still be
     * null if the download has not finished.
     */
    protected byte[] avatarByte = null;
    /**
     * Captured in the constructor for getShareUrl and cleared on destroy.
     */
    private Resources mResources;
    /**
     * Filled by getComIDAndOrgIdByStaffId before dealShare runs; getShareUrl adds it to a staff
     * card's payload only when comId is also present.
     */
    protected String orgFeedId;
    /**
     * Company id found by either company lookup before sharing; getShareUrl reads it for card
     * types "2" and "3".
     */
    protected String comId;
    /**
     * Time of the last accepted share tap, checked by judgeTime to drop repeated taps.
     */
    protected long lastClickShareTime = 0;
    //收藏状态
    protected boolean mCollectionStatus = false;
    /**
     * Card type string from the feed router; "1", "2" and "3" enable the in-app and SMS share
     * channels and the encrypted share link, and it stays "1" when the bean has no feed id.
     */
    protected String cardType = "1";
    /**
     * Collects the asynchronous subscriptions so that onDestroyPresenter can cancel them together.
     */
    protected CompositeSubscription mSubscription;
    static final String CARD = "1";
    static final String GROUP = "2";
    /**
     * Server id of the current collection entry, needed by delCollection; it is set to "" when the
     * item is not collected.
     */
    protected String currentCollectId;

    public FrameOperatePresenter(FrameOperateContract.View operateView, FrameOperateBean frameOperateBean) {
        this.mOperateView = operateView;
        // A null bean leaves every id empty, so loadData will show the empty view.
        if (frameOperateBean != null) {
            this.aspect = frameOperateBean.getAspect();
            if (!TextUtils.isEmpty(frameOperateBean.getFeedId())) {
                this.beVisitFeedId = frameOperateBean.getFeedId();
                // The card type is looked up only when a viewed feed id exists, otherwise the
                // default "1" stays.
                cardType = new FeedModuleRouterFrame().getCardType(beVisitFeedId, null);
            }
            if (!TextUtils.isEmpty(frameOperateBean.getFromFeedId()))
                this.visitFeedId = frameOperateBean.getFromFeedId();
            if (!TextUtils.isEmpty(frameOperateBean.getEnterType()))
                this.enterType = Integer.valueOf(frameOperateBean.getEnterType());
            if (frameOperateBean.getAvatarByte() != null)
                this.avatarByte = frameOperateBean.getAvatarByte();
        }
        // Raises enterType from 0 to 1 only when both ids are present, both feeds report enter
        // type 5 and the company router says they are colleagues; with enterType 1, initData drops
        // the remark and label rows and loadData skips the special attention query.
        if (enterType == 0 && !TextUtils.isEmpty(visitFeedId) && !TextUtils.isEmpty(beVisitFeedId) &&
                new FeedModuleRouterFrame().getEnterType(visitFeedId) == 5 && new FeedModuleRouterFrame().getEnterType(beVisitFeedId) == 5
                && new CompanyContactRouter().isColleague(visitFeedId, beVisitFeedId))
            this.enterType = 1;
        // Dereferences the view's context immediately, so the presenter needs a non-null view with
        // a context at construction.
        mResources = mOperateView.getContext().getResources();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void dealBackButton() {
        // Assumes the view's context is an Activity and finishes it.
        if (mOperateView != null)
            ((Activity) mOperateView.getContext()).finish();
    }

    @Override
    public void loadData() {
        // Without a viewed feed, nothing is queried and the empty view is shown with the given
        // icon, text key and sizes.
        if (!TextUtils.isEmpty(beVisitFeedId)) {
            // Must be set before initData, because initData and getCollection branch on it.
            mCardType = new FeedModuleRouterFrame().getEnterType(beVisitFeedId);
            initData();
            // The local remark is loaded only on the friend stage for card types 1, 4 and 5, which
            // are the only cases where initData can add the remark row.
            if (aspect == 2 && (mCardType == 1 || mCardType == 4 || mCardType == 5)) {//本地备注
                getRemarkName();
            }
            //标记或是星标
            if (aspect == 2 && !"1".equals(String.valueOf(enterType))) {
                getSpecialAttentionStatus();
            }
            //收藏
            getCollection();
            //黑名单
            getBlackListStatus();
        } else {
            mOperateView.showNoDataView(R.drawable.icon_empty_non_net, "common_0000_0001", 210, 174);
        }
    }

    /**
     * 初始化页面列表及数据
     */
    public void initData() {
        // Only four aspect and card type combinations show a view; any other pair leaves the
        // screen untouched and reportType null. For example, aspect 2 with type 4 and enterType 0
        // gives [remark, save phone, label] plus [share, scan, collect]; with enterType 1 the
        // first list is just [save phone].
        List<String> dataList = new ArrayList<>();
        if (aspect == 2 && (mCardType == 1 || mCardType == 4 || mCardType == 5)) {//好友问他名片
            if (enterType == 0) {
                // The rows hold resource strings, and firstListViewListener and
                // secondListViewListener find the action by comparing with these same strings, so
                // a changed resource changes both sides together.
                dataList.add(mOperateView.getContext().getResources().getString(R.string.remark_name));
            }
            dataList.add(mOperateView.getContext().getResources().getString(R.string.save_phone));
            if (enterType == 0) {
                dataList.add(mOperateView.getContext().getResources().getString(R.string.contact_group_label));
            }
            List<String> secondList = new ArrayList<>();
            secondList.add(mOperateView.getContext().getResources().getString(R.string.share));
            secondList.add(mOperateView.getContext().getResources().getString(R.string.scanner_card_title));
            secondList.add(mOperateView.getContext().getResources().getString(R.string.collect));
            //显示举报项
            reportType = "1";//名片
            mOperateView.showCardFriendView(dataList, secondList, mRemarkName, enterType, mCardType);
        } else if (aspect == 1 && (mCardType == 1 || mCardType == 4 || mCardType == 5)) {//非好友问他名片
            dataList.add(mOperateView.getContext().getResources().getString(R.string.collect));
            dataList.add(mOperateView.getContext().getResources().getString(R.string.share));
            //显示举报项
            reportType = "1";//名片
            mOperateView.showCardStrangerView(dataList);
        } else if (aspect == 2 && mCardType == 2) {//我的群
            dataList.add(mOperateView.getContext().getResources().getString(R.string.collect));
            dataList.add(mOperateView.getContext().getResources().getString(R.string.share));
            dataList.add(mOperateView.getContext().getResources().getString(R.string.scanner_card_title));
            //显示举报项
            reportType = "2";//"群"
            mOperateView.showGroupFriendView(dataList);
        } else if (aspect == 1 && mCardType == 2) {//公开舞台群
            dataList.add(mOperateView.getContext().getResources().getString(R.string.collect));
            dataList.add(mOperateView.getContext().getResources().getString(R.string.share));
            //显示举报项
            reportType = "2";//"群"
            mOperateView.showGroupStrangerView(dataList);
        }
    }

    //对备注名进行处理
    public void getRemarkName() {
        // Reads the local contact record between the viewer and the viewed feed; with no record,
        // neither the remark nor the avatar is touched.
        ContactFeed contactFeed = new ContactModuleRouterFrame().getContactFeed(visitFeedId, beVisitFeedId);
        if (contactFeed != null && mOperateView != null) {
            // The field keeps the stored remark even when it is empty, and that value is later
            // passed to openFriendMark and openBlackList.
            mRemarkName = contactFeed.getRemarkName();
            if (!TextUtils.isEmpty(contactFeed.getRemarkName())) {
                mOperateView.setRemarkName(mRemarkName);
            } else {//显示名字
                mOperateView.setRemarkName("");
            }
            final String avatarUrl = contactFeed.getAvatarId();
            // Downloads only when no avatar bytes exist yet; the pool thread writes the field
            // directly, with no callback telling the view.
            if (avatarByte == null && !TextUtils.isEmpty(avatarUrl)) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        avatarByte = string2byte(avatarUrl);
                    }
                });
            }
        }
    }

    public void getCollection() {
        // Maps the enter type to the collection type: 1, 4 and 5 become "1", 2 becomes "2", and
        // anything else, including the unset 0, becomes "5".
        String collectionType = "";
        if (mCardType == 1 || mCardType == 4 || mCardType == 5)
            collectionType = TYPE_MY_COLLECTION_CARD;
        else if (mCardType == 2)
            collectionType = TYPE_MY_COLLECTION_GROUP;
        else
            collectionType = TYPE_MY_COLLECTION_OTHER;
        getCollectionStatus(collectionType);
    }

    /**
     * 收藏的状态
     *
     * @param collectionType 1：名片  2：群名片  5：其他
     */
    public void getCollectionStatus(String collectionType) {
        // Queries whether the current user has collected the viewed feed and updates the collect
        // label on the main thread.
        Subscription subscription = new CollectionModuleRouterFrame()
                .findCollection(beVisitFeedId, collectionType, SharedPreferencesUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures show a message; any other throwable is dropped and
                        // the collect state keeps its previous value.
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            if (mOperateView != null) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String collectUserFindInfoOutput) {
                        // An empty response changes nothing; a parsed status other than "1", or a
                        // parse that returns null, counts as not collected and clears the id.
                        if (mOperateView != null && !TextUtils.isEmpty(collectUserFindInfoOutput)) {
                            TNPUserFindCollectionOutput output = JsonConversionUtil.fromJson(collectUserFindInfoOutput, TNPUserFindCollectionOutput.class);
                            if (output != null && TextUtils.equals(output.getStatus(), "1")) {
                                mCollectionStatus = true;
                                currentCollectId = output.getCollectId();
                                mOperateView.showCollectStatus(mOperateView.getContext().getString(R.string.frame_already_collect));
                            } else {
                                currentCollectId = "";
                                mCollectionStatus = false;
                                mOperateView.showCollectStatus("");
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    public void getBlackListStatus() {
        // Looks up relation type 1 between the two feeds: 0 shows the switch off, 1 or 3 shows it
        // on, and any other value leaves the switch as it is.
        int blackLst = new RelationModuleRouterFrame().getRelationByFeedIdAndType(visitFeedId, beVisitFeedId, 1);
        if (blackLst == 0) {
            mOperateView.showBlackListStatus(false);
        } else if (blackLst == BLACK_LIST_STATUS || blackLst == BACK_AND_NO_DISTURB_TYPE) {
            mOperateView.showBlackListStatus(true);
        }
    }

    /**
     * Only a stored status of "1" turns the switch on; "0", any other value and a missing contact
     * record all show it off.
     */
    private void getSpecialAttentionStatus() {
        String vipStatus;
        ContactFeed contactFeed = new ContactModuleRouterFrame().getVip(visitFeedId, beVisitFeedId);
        if (contactFeed != null) {
            vipStatus = contactFeed.getVipStatus();
            if ("1".equals(vipStatus)) {
                mOperateView.showSpecialAttentionStatus(true);
            } else if ("0".equals(vipStatus)) {
                mOperateView.showSpecialAttentionStatus(false);
            } else {
                mOperateView.showSpecialAttentionStatus(false);
            }
        } else {
            mOperateView.showSpecialAttentionStatus(false);
        }
    }

    //ListView点击事件
    @Override
    public void firstListViewListener(AdapterView<?> parent, View view, int position) {
        // Expects the adapter's items to be Strings, since the item is cast before it is compared.
        String name = (String) parent.getAdapter().getItem(position);
        // Taps do nothing until a viewed feed exists and the item has text.
        if (!TextUtils.isEmpty(beVisitFeedId) && !TextUtils.isEmpty(name)) {
            // For card types 1, 4 and 5, two independent chains run in turn: the first handles
            // label, remark and save phone, the second handles collect, recommend and share, so a
            // tap triggers at most one action from each chain.
            if (mCardType == 1 ||
                    mCardType == 4 || mCardType == 5) {
                if (mOperateView.getContext().getResources()
                        .getString(R.string.contact_group_label).equals(name)) { //标记
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), visitFeedId, "1", "TXL0009", null, null, "4");
                    new MarkManageModuleRouter().openFriendGroup((Activity) mOperateView.getContext(), visitFeedId, beVisitFeedId, 0);
                } else if (mOperateView.getContext().getResources()
                        .getString(R.string.remark_name).equals(name)) { //备注
                    // Request code 1001 is the case dealBackData handles by re-reading the remark
                    // after this screen returns.
                    new ContactModuleRouterFrame().openFriendMark((Activity) mOperateView.getContext(), visitFeedId, beVisitFeedId, mRemarkName, 1001);
                } else if (mOperateView.getContext().getResources().getString(R.string.save_phone).equals(name)) {
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), visitFeedId, "1", "MP0012", null, null, "4");
                    savePhone(view);//保存至通讯录
                }
                if (mOperateView.getContext().getResources().getString(R.string.collect).equals(name)) {//收藏
                    operatorOfCollection("MP0020", TYPE_MY_COLLECTION_CARD);
                } else if (mOperateView.getContext().getResources().getString(R.string.frame_operater_recommend).equals(name)) {//推荐
                    operatorOfRecommend("MP0019", INDEX_RECOMMENED_CARD);
                } else if (mOperateView.getContext().getResources().getString(R.string.share).equals(name)) {//分享
                    operatorOfShare("MP0016");
                }
            } else if (mCardType == 2) {
                if (mOperateView.getContext().getResources().getString(R.string.frame_operater_recommend).equals(name)) {//推荐
                    operatorOfRecommend("QZ0012", INDEX_RECOMMENED_GROUP);
                } else if (mOperateView.getContext().getResources().getString(R.string.share).equals(name)) {//分享
                    operatorOfShare("QZ0010");
                } else if (mOperateView.getContext().getResources().getString(R.string.scanner_card_title).equals(name)) {//扫一扫
                    operatorOfQRCode("QZ0007");
                } else if (mOperateView.getContext().getResources().getString(R.string.collect).equals(name)) {//收藏
                    operatorOfCollection("QZ0011", TYPE_MY_COLLECTION_GROUP);
                }
            }
        }
    }

    //ListView点击事件
    @Override
    public void secondListViewListener(AdapterView<?> parent, int position) {
        // Does not check the card type; it serves the second list that initData builds for friend
        // cards, so it always uses the card ("MP") function ids and collect type "1".
        String name = (String) parent.getAdapter().getItem(position);
        if (!TextUtils.isEmpty(beVisitFeedId) && !TextUtils.isEmpty(name)) {
            if (mOperateView.getContext().getResources().getString(R.string.frame_operater_recommend).equals(name)) {//推荐
                operatorOfRecommend("MP0019", INDEX_RECOMMENED_CARD);
            } else if (mOperateView.getContext().getResources().getString(R.string.share).equals(name)) {//分享
                operatorOfShare("MP0016");
            } else if (mOperateView.getContext().getResources().getString(R.string.scanner_card_title).equals(name)) {//扫一扫
                operatorOfQRCode("MP0006");
            } else if (mOperateView.getContext().getResources().getString(R.string.collect).equals(name)) {//收藏
                operatorOfCollection("MP0020", TYPE_MY_COLLECTION_CARD);
            }
        }
    }

    /**
     * 避免连续点击操作
     **/
    public boolean judgeTime(long lastClickTime) {
        // Returns true when less than 1000 ms have passed since the given time; for example a last
        // tap at 10,000 and a clock of 10,600 gives 600, so the tap is dropped, while an initial
        // value of 0 always lets the first tap through.
        return System.currentTimeMillis() - lastClickTime < 1000;
    }

    private void operatorOfQRCode(String functionId) {
        //点击打点
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", functionId, null, null, "4");
        // Opens the QR screen of the viewed feed with the viewer's feed as the origin.
        new ScannerModuleRouterFrame().openQRCodeActivity(mOperateView.getContext(), beVisitFeedId, visitFeedId);
    }

    //分享为卡片推荐
    private void operatorOfRecommend(String functionId, int showType) {
        // Logged without a feed id, unlike the share and label actions.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", functionId, null, null, "4");
        if (mOperateView != null) {
            new RecommendModuleRouterFrame().openRecommendAudit((Activity) mOperateView.getContext(), visitFeedId, beVisitFeedId, showType, true);
        }
    }

    /*
        *分享
        **/
    public void operatorOfShare(String functionId) {
        if (mOperateView != null) {
            // The timestamp is stored before any lookup starts, so a second tap within a second is
            // ignored even while the company lookup is still running.
            if (judgeTime(lastClickShareTime))
                return;
            lastClickShareTime = System.currentTimeMillis();
            //点击打点
            TNLLogger.OptInfoSubmit(mOperateView.getContext(), visitFeedId, "1", functionId, null, null, "4");
            // Staff cards ("3") first need the company and organisation ids and organisation cards
            // ("2") need the company id, because getShareUrl puts them into the link; for any
            // other type the panel opens at once.
            if (TextUtils.equals(cardType, "3")) {//名片类型为员工时 先获取comId和OrgId
                getComIDAndOrgIdByStaffId();
            } else if (TextUtils.equals(cardType, "2")) {
                getComIdByOrgId();
            } else {
                dealShare();
            }
        }
    }

    /**
     * 根据员工的名片查询OrgId和comId
     */
    public void getComIDAndOrgIdByStaffId() {
        // Chain: fetch the staff card, drop null results, use its company id to fetch the
        // company's organisation cards, take the first organisation's feed id and then open the
        // share panel; every error is swallowed, so a failed lookup opens no panel.
        Subscription staffEntity = new CompanyModuleRouterFrame()
                .getListStaffCard(beVisitFeedId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<StaffCardEntity, Boolean>() {
                    @Override
                    public Boolean call(StaffCardEntity data) {
                        return data != null;
                    }
                }).concatMap(new Func1<StaffCardEntity, Observable<List<OrgCardEntity>>>() {
                    @Override
                    public Observable<List<OrgCardEntity>> call(StaffCardEntity data) {
                        if (data != null) {
                            // The filter has already removed null cards; this guard would
                            // otherwise leave the previous comId in place.
                            comId = String.valueOf(data.getComId());
                        }
                        // The organisation list comes from this inner observable, which sits after
                        // observeOn, so its items may arrive on the inner observable's thread
                        // rather than the main thread.
                        return new CompanyModuleRouterFrame().getListOrgByComId(comId);
                    }
                })
                .subscribe(new Observer<List<OrgCardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<OrgCardEntity> orgCardEntities) {
                        if (orgCardEntities != null && !orgCardEntities.isEmpty()) {
                            // Only the first organisation in the list is used; an empty list or a
                            // null first element ends the flow without sharing.
                            OrgCardEntity orgCardEntity = orgCardEntities.get(0);
                            if (orgCardEntity != null) {
                                orgFeedId = orgCardEntity.getFeedId();
                                ((Activity) mOperateView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealShare();
                                    }
                                });
                            }
                        }
                    }
                });
        mSubscription.add(staffEntity);

    }

    /**
     * 根据OrgId查询comId
     */
    public void getComIdByOrgId() {
        // Reads the organisation card of the viewed feed to get its company id and then shares; an
        // error or a null card leaves the panel closed.
        Subscription orgSub = new CompanyModuleRouterFrame()
                .getListOrgCard(beVisitFeedId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrgCardEntity>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                               }

                               @Override
                               public void onNext(OrgCardEntity orgCardEntity) {
                                   if (orgCardEntity != null) {
                                       comId = String.valueOf(orgCardEntity.getComId());
                                       ((Activity) mOperateView.getContext()).runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               dealShare();
                                           }
                                       });
                                   }
                               }
                           }
                );
        mSubscription.add(orgSub);
    }

    /**
     * 组装各分享渠道的数据并打开分享面板
     */
    public void dealShare() {
        // Builds one map per share channel, each naming the channel, the texts, the image and the
        // link, and hands the list to the share module with the viewed feed as the share id.
        String shareTitle;
        String shareImageUrl = null;
        String shareContent = null;
        String shareUrl;
        int shareSource = 1;
        // With no local feed, the title, subtitle and avatar stay null, and the string joins below
        // render them as the text "null".
        TNPFeed tnpFeed = new FeedModuleRouterFrame().getFeedById(beVisitFeedId);
        shareTitle = tnpFeed == null ? null : tnpFeed.getTitle();
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", beVisitFeedId);
        if (tnpFeed != null) {
            shareContent = tnpFeed.getSubtitle();
            shareImageUrl = tnpFeed.getAvatarId();
        }
        // Base link: the configured code URL followed by the "frame" route carrying the viewed
        // feed id; external channels rewrite it through getShareUrl.
        shareUrl = CommonConfig.GENERATE_CODE_URL + new UriBuilder().build("frame", "", map);
        List<Map<String, Object>> list = new ArrayList<>();
        //微名片分享给朋友处理
        if (TextUtils.equals(cardType, "1")
                || TextUtils.equals(cardType, "3")
                || TextUtils.equals(cardType, "2")) {
            Map<String, Object> mapFriends = new HashMap<>();
            mapFriends.put("shareChannel", "shareToon");
            mapFriends.put("shareContentTitle", AppContextUtils.getAppContext().getResources().getString(R.string.frame_card));
            // The chat card shows the title and subtitle on two lines under a fixed card caption.
            mapFriends.put("shareContentDescribe", shareTitle + "\r\n" + shareContent);
            mapFriends.put("shareContentImageUrl", shareImageUrl);
            mapFriends.put("shareContentUrl", shareUrl);
            HashMap<String, Object> operatorParams = new HashMap<>();
            operatorParams.put("activity", mOperateView.getContext());
            ShareContentBean bean = new ShareContentBean();
            bean.setFeedId(beVisitFeedId);
            bean.setShareTitle(shareTitle);
            bean.setShareContent(shareContent);
            bean.setShareImageUrl(shareImageUrl);
            bean.setShareUrl(shareUrl);
            bean.setShareType("1");
            operatorParams.put("shareContent", bean);
            // The chat channel is carried out by opening this router URL with the Activity and a
            // ShareContentBean of share type "1".
            mapFriends.put("shareOperatorUrl", "toon://messageProvider/openChatShareChooseActivity");
            mapFriends.put("shareOperatorParams", operatorParams);
            list.add(mapFriends);

            //toon 论坛分享
            Map<String, Object> mapDynamic = new HashMap<>();
            mapDynamic.put("shareChannel", "shareToonForum");
            mapDynamic.put("shareContentTitle", shareTitle);
            mapDynamic.put("shareContentDescribe", shareContent);
            mapDynamic.put("shareContentImageUrl", shareImageUrl);
            mapDynamic.put("shareContentUrl", shareUrl);
            ShareContentBean shareContentBean = new ShareContentBean();
            shareContentBean.setChannel("1");
            shareContentBean.setShareImageUrl(shareImageUrl);
            shareContentBean.setShareTitle(shareTitle);
            shareContentBean.setShareUrl(shareUrl);
            shareContentBean.setFeedId(beVisitFeedId);
            shareContentBean.setShareContent(shareContent);
            HashMap<String, Object> shareParams = new HashMap<>();
            shareParams.put("activity", mOperateView.getContext());
            shareParams.put("bean", shareContentBean);
            mapDynamic.put("shareOperatorUrl", "toon://forumProvider/JumpToSelectForumActivity");
            mapDynamic.put("shareOperatorParams", shareParams);
            list.add(mapDynamic);
        }
        //微信
        Map<String, Object> mapWX = new HashMap<>();
        mapWX.put("shareChannel", "shareWeChat");
        mapWX.put("shareContentTitle", shareTitle);
        // Public-account cards (enterType 2) send the plain subtitle; others add a "tap to view
        // the homepage" line and set shareUrlDealType 1 for the share module.
        if (enterType == 2) {
            mapWX.put("shareContentDescribe", shareContent);
        } else {
            mapWX.put("shareContentDescribe", shareContent + "\r\n点击查看主页");
            mapWX.put("shareUrlDealType", 1);
        }
        mapWX.put("shareContentImageUrl", shareImageUrl);
        // The channel tag ("wc", "wcc", "wb", "qq", "qqs") becomes the enter parameter of the
        // link, so each channel gets its own URL.
        mapWX.put("shareContentUrl", getShareUrl(shareUrl, "wc"));
        list.add(mapWX);

        //微信朋友圈
        Map<String, Object> mapWXC = new HashMap<>();
        mapWXC.put("shareChannel", "shareWeChatCircle");
        if (enterType == 2) {
            mapWXC.put("shareContentTitle", shareTitle);
        } else {
            // The moments and QQ Zone channels put the promotional text into the title, while
            // WeChat and QQ put it into the description.
            mapWXC.put("shareContentTitle", shareTitle + "，更多名片详情");
            mapWXC.put("shareUrlDealType", 1);
        }
        mapWXC.put("shareContentDescribe", shareContent);
        mapWXC.put("shareContentImageUrl", shareImageUrl);
        mapWXC.put("shareContentUrl", getShareUrl(shareUrl, "wcc"));
        list.add(mapWXC);

        //微博
        Map<String, Object> mapWB = new HashMap<>();
        mapWB.put("shareChannel", "shareWeiBo");
        mapWB.put("shareContentTitle", shareTitle);
        if (enterType == 2) {
            mapWB.put("shareContentDescribe", shareContent);
        } else {
            // Weibo gets a recommendation sentence that ends with a label for the link, plus
            // content deal type 2; QQ Zone uses type 1.
            mapWB.put("shareContentDescribe", "推荐" + shareTitle + "的主页\r\n" +
                    "名片详情：");
            mapWB.put("shareUrlDealType", 1);
            mapWB.put("shareContentDealType", 2);
        }
        mapWB.put("shareContentImageUrl", shareImageUrl);
        mapWB.put("shareContentUrl", getShareUrl(shareUrl, "wb"));
        list.add(mapWB);

        //QQ
        Map<String, Object> mapQQ = new HashMap<>();
        mapQQ.put("shareChannel", "shareQQ");
        mapQQ.put("shareContentTitle", shareTitle);
        if (enterType == 2) {
            mapQQ.put("shareContentDescribe", shareContent);
        } else {
            mapQQ.put("shareContentDescribe", shareContent + "\r\n点击查看主页");
            mapQQ.put("shareUrlDealType", 1);
        }
        mapQQ.put("shareContentImageUrl", shareImageUrl);
        mapQQ.put("shareContentUrl", getShareUrl(shareUrl, "qq"));
        list.add(mapQQ);

        //QQ空间
        Map<String, Object> mapQQZone = new HashMap<>();
        mapQQZone.put("shareChannel", "shareQQSpace");
        if (enterType == 2) {
            mapQQZone.put("shareContentTitle", shareTitle);
            mapQQZone.put("shareContentDescribe", shareContent);
        } else {
            mapQQZone.put("shareContentTitle", shareTitle + "，更多名片详情");
            mapQQZone.put("shareUrlDealType", 1);
            mapQQZone.put("shareContentDealType", 1);
        }
        mapQQZone.put("shareContentImageUrl", shareImageUrl);
        mapQQZone.put("shareContentUrl", getShareUrl(shareUrl, "qqs"));
        list.add(mapQQZone);


        //短信
        if (TextUtils.equals(cardType, "1")
                || TextUtils.equals(cardType, "3")
                || TextUtils.equals(cardType, "2")) {
            Map<String, Object> mapMessage = new HashMap<>();
            mapMessage.put("shareChannel", "shareMessage");
            mapMessage.put("isShareUrlEncrypt", true);
            mapMessage.put("shareContentTitle", shareTitle);
            mapMessage.put("shareContentDescribe", "【" + CommonConfig.APP_NAME + "】你好呀，我分享了" + shareTitle + "的名片，快来与ta交换名片吧。名片详情：");
            mapMessage.put("shareContentImageUrl", shareImageUrl);
            mapMessage.put("shareUrlDealType", 1);
            mapMessage.put("shareContentDealType", 2);
            mapMessage.put("shareContentUrl", getShareUrl(shareUrl, ""));
            list.add(mapMessage);
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setList(list);
        // The share source is 1 on every path.
        shareBean.setShareSource(shareSource);
        shareBean.setShareId(beVisitFeedId);
        new ShareModuleRouterFrame().openSharePanel((Activity) mOperateView.getContext(), shareBean);
    }

    /**
     * 区分不同分享渠道
     */
    public String getShareUrl(String url, String channel) {
        // Card types other than "1", "2" and "3" get the URL back unchanged.
        String shareUrl = url;
        if (TextUtils.equals(cardType, "1") || TextUtils.equals(cardType, "3") || TextUtils.equals(cardType, "2")) {
            String domain;
            if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN.trim())) {
                if (ToonMetaData.TOON_DOMAIN.endsWith(".")) {
                    domain = "http://" + ToonMetaData.TOON_DOMAIN.substring(0, ToonMetaData.TOON_DOMAIN.length() - 1);
                } else {
                    domain = "http://" + ToonMetaData.TOON_DOMAIN.substring(0, ToonMetaData.TOON_DOMAIN.length());
                }
            } else {
                domain = "https://";
            }
            String code;
            // App type 100 adds nothing, and any other value is appended to "toon" in both the
            // path and the scheme; for example 7 gives "toon7/card.html" and "scheme=toon7".
            if (ToonMetaData.TOON_APP_TYPE == 100)
                code = "";
            else
                code = "" + ToonMetaData.TOON_APP_TYPE;
            // A non-empty channel such as "wc" becomes "&enter=wc"; an empty one adds nothing.
            if (!TextUtils.isEmpty(channel))
                channel = "&enter=" + channel;
            //获取分享短域名
            String qrcodeShareUrl = IPGroupMgr.getInstance().getIPByDomain(mResources.getString(R.string.share_url_domain));
            if (TextUtils.isEmpty(qrcodeShareUrl)) {
                //万一接口异常可以走customization配置
                qrcodeShareUrl = ToonConfigs.getInstance().getString(mResources.getString(R.string.share_url_key),
                        mResources.getString(R.string.share_url));
            }
            // For card type "1", app type 100 and channel "wc", the result is the domain, host,
            // "toon/card.html?module=frame&path=default&cardtype=1&scheme=toon&enter=wc&code=",
            // followed by the JSON payload below.
            if (TextUtils.isEmpty(qrcodeShareUrl)) {
                shareUrl = domain + mResources.getString(R.string.share_url) + "toon" + code +
                        "/card.html?module=frame&path=default&cardtype=" + cardType + "&scheme=toon" + code + channel +
                        "&code=";
            } else {
                shareUrl = domain + qrcodeShareUrl + "toon" + code +
                        "/card.html?module=frame&path=default&cardtype=" + cardType + "&scheme=toon" + code + channel +
                        "&code=";
            }
            // The JSON payload always carries the feed id: type "1" adds a one-element feed list,
            // type "2" adds the organisation id and, if known, the company id, and type "3" adds
            // the staff id plus the organisation and company ids only when both are known.
            ShareEntryptBean shareEntryptBean = new ShareEntryptBean();
            shareEntryptBean.setFeedId(beVisitFeedId);
            if (TextUtils.equals(cardType, "1")) {
                List<String> list = new ArrayList<>();
                list.add(beVisitFeedId);
                shareEntryptBean.setFeedIdList(list);
            } else if (TextUtils.equals(cardType, "2")) {
                shareEntryptBean.setOrgFeedIdStr(beVisitFeedId);
                if (TextUtils.isEmpty(comId)) {
                    // Appends the JSON and returns at once; this gives the same URL as falling
                    // through, just without a company id.
                    return shareUrl += JsonConversionUtil.toJson(shareEntryptBean);
                } else {
                    shareEntryptBean.setComId(comId);
                }
            } else {
                shareEntryptBean.setStaffFeedIdStr(beVisitFeedId);
                if (!TextUtils.isEmpty(comId) && !TextUtils.isEmpty(orgFeedId)) {
                    shareEntryptBean.setOrgFeedIdStr(orgFeedId);
                    shareEntryptBean.setComId(comId);
                } else {
                    return shareUrl += JsonConversionUtil.toJson(shareEntryptBean);
                }
            }
            shareUrl += JsonConversionUtil.toJson(shareEntryptBean);
        }
        return shareUrl;
    }

    /**
     * A tap removes the collection when the item is collected and adds it otherwise; before the
     * status query answers, the item counts as not collected.
     */
    public void operatorOfCollection(String functionId, String collectionType) {
        if (mOperateView != null) {
            if (mCollectionStatus) {
                delCollection(AppContextUtils.getAppContext(), currentCollectId);
            } else {
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", functionId, null, null, "4");
                addCollection(mOperateView.getContext(), collectionType, beVisitFeedId, visitFeedId);
            }
        }

    }

    /**
     * 添加收藏
     */
    public void addCollection(final Context context, String collectionType, String objectId, String fromFeedId) {
        // Collecting needs a local feed with a title, which becomes the searchable text; without
        // one only an error toast is shown.
        TNPFeed tnpFeed = new FeedModuleRouterFrame().getFeedById(objectId);
        if (tnpFeed == null || TextUtils.isEmpty(tnpFeed.getTitle())) {
            ToastUtil.showTextViewPrompt(R.string.contact_error);
        } else {
            String searchContent = tnpFeed.getTitle();
            HashMap<String, Object> map = new HashMap<>();
            map.put("feedId", objectId);
            map.put("myFeedId", fromFeedId);
            // Target route for opening the collected item, carrying both the viewed feed and the
            // viewer's feed.
            String target = new UriBuilder().build("frame", "", map);
            String userId = SharedPreferencesUtil.getInstance().getUserId();
            // The stored content is a JSON object with just the feed id, built by string joining.
            String content = "{\"feedId\": \"" + objectId + "\"}";
            Subscription subscription = new CollectionModuleRouterFrame()
                    .addMyCollection(userId, objectId, collectionType, content, searchContent, target, fromFeedId)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(context, ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(String collectionId) {
                            if (mOperateView != null) {
                                // Keeps the returned collect id so a later tap can remove this
                                // entry without querying again.
                                TNPAddCollectionBean output = JsonConversionUtil.fromJson(collectionId, TNPAddCollectionBean.class);
                                ToastUtil.showTextViewPromptShort(AppContextUtils.getAppContext(), mOperateView.getContext().getResources().getString(R.string.frame_success_collect));
                                mCollectionStatus = true;
                                currentCollectId = output.getCollectId();
                                mOperateView.showCollectStatus(mOperateView.getContext().getResources().getString(R.string.frame_already_collect));
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 取消收藏
     */
    public void delCollection(final Context context, String collectId) {
        // Removes the entry by its id; the state is cleared only when the parsed status is "1",
        // otherwise the item stays marked as collected.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        Subscription subscription = new CollectionModuleRouterFrame()
                .removeCollections(userId, collectId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showTextViewPrompt(context, ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(String collectionStatusOutput) {
                        if (mOperateView != null && !TextUtils.isEmpty(collectionStatusOutput)) {
                            TNPRemoveCollectionBean output = JsonConversionUtil.fromJson(collectionStatusOutput, TNPRemoveCollectionBean.class);
                            if (TextUtils.equals("1", output.getStatus())) {
                                currentCollectId = "";
                                mCollectionStatus = false;
                                ToastUtil.showTextViewPromptShort(AppContextUtils.getAppContext(), mOperateView.getContext().getResources().getString(R.string.frame_dimiss_collect));
                                mOperateView.showCollectStatus("");
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 删除好友
     */
    @Override
    public void deleteFriend() {
        // Deleting needs the viewed feed's user id; a missing feed or user id only shows the
        // failure toast.
        String friendUserId;
        TNPFeed tnpFeed = new FeedModuleRouterFrame().getFeedById(beVisitFeedId);
        if (mOperateView != null) {
            if (tnpFeed == null || TextUtils.isEmpty(tnpFeed.getUserId())) {
                ToastUtil.showTextViewPrompt(mOperateView.getContext().getString(R.string.frame_operator_delete_fail));
            } else {
                try {
                    friendUserId = tnpFeed.getUserId();
                } catch (Exception e) {
                    ToastUtil.showTextViewPrompt(mOperateView.getContext().getString(R.string.frame_operator_delete_fail));
                    return;
                }
                deleteMyFriend(beVisitFeedId, visitFeedId, friendUserId);
            }
        }
    }

    /**
     * 删除好友
     */
    public void deleteMyFriend(final String feedId, final String myFeedId, String friendUserId) {
        // Here feedId is the friend's feed and myFeedId the viewer's, so they are swapped into the
        // feed and friend fields.
        TNPContactFriendInput params = new TNPContactFriendInput();
        params.setFeedId(myFeedId);
        params.setFriendFeedId(feedId);
        params.setFriendUserId(friendUserId);
        Subscription deleteSub = new ContactModuleRouterFrame()
                .deleteFriend(params)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // A server error code goes to deleteStatus, which shows the
                                   // failure toast for any code other than 0; other throwables
                                   // show nothing.
                                   if (e != null && e instanceof RxError) {
                                       RxError networkRxError = (RxError) e;
                                       int errorCode = networkRxError.errorCode;
                                       deleteStatus(errorCode);
                                   }
                               }

                               @Override
                               public void onNext(Object deleteFriendOutput) {
                                   // Success is recorded as code 0; the tag relations are removed
                                   // first, because deleteStatus then finishes the Activity.
                                   FrameOperatePresenter.this.resultCode = 0;
                                   // 删除该好友的标签关系
                                   deleteRelation(feedId, myFeedId);
                                   deleteStatus(resultCode);
                               }
                           }
                );
        mSubscription.add(deleteSub);
    }

    /**
     * Code 0 shows success, posts a "broadcast_refresh" intent with both feed ids on the RxBus so
     * other screens can refresh, and closes the screen; any other code only shows the failure
     * toast.
     */
    public void deleteStatus(int resultCode) {
        if (mOperateView != null) {
            if (resultCode == 0) {
                ToastUtil.showTextViewPromptShort(mOperateView.getContext(), mOperateView.getContext().getResources().getString(R.string.contact_delete_friend_suc));
                RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                        .putExtra("visitFeedId", visitFeedId)
                        .putExtra("beVisitFeedId", beVisitFeedId));
                ((Activity) mOperateView.getContext()).finish();
            } else {
                ToastUtil.showTextViewPromptShort(mOperateView.getContext(), mOperateView.getContext().getResources().getString(R.string.contact_delete_friend_fail));
            }
        }
    }

    /**
     * 从标签中移出Feed，删除该好友相关的标签关系
     */
    public void deleteRelation(String feedId, String myFeedId) {
        // Builds one tag relation per tag the viewer put on this friend and removes them in one
        // request; with no tags, no request is sent.
        List<String> Tags = new MarkManageModuleRouter().getTagRelation(myFeedId, feedId);
        if (Tags != null && Tags.size() > 0) {
            TNPFriendTagInputForm friendTagInputForm = new TNPFriendTagInputForm();
            List<TNPFriendTagInputForm> frtRelationInputFormList = new ArrayList<>();
            TNPFriendTagInputForm mainFtrInputForm;
            for (String TagId : Tags) {
                mainFtrInputForm = new TNPFriendTagInputForm();
                // An empty tag id leaves the tag id unset in its form, while a non-numeric one
                // makes Integer.parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(TagId))
                    mainFtrInputForm.setFriendTagId(Integer.parseInt(TagId));
                mainFtrInputForm.setFeedId(myFeedId);
                mainFtrInputForm.setFriendFeedId(feedId);
                frtRelationInputFormList.add(mainFtrInputForm);
            }
            friendTagInputForm.setFriendTagRelationList(frtRelationInputFormList);
            Subscription removeFriendFromGroupSub = new MarkManageModuleRouter()
                    .removeFriendFromGroup(friendTagInputForm)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(Object object) {
                        }
                    });
            mSubscription.add(removeFriendFromGroupSub);
        }
    }

    @Override
    public void dealBackData(final int requestCode, final int resultCode, final Intent data) {
        // A resultCode of -1 is Activity.RESULT_OK; any other result skips both cases.
        switch (requestCode) {
            // Result of the remark editor opened with request code 1001: the remark is re-read
            // from the local contact record.
            case 1001://设置本地备注
                if (resultCode == -1) {
                    if (mOperateView != null) {
                        ContactFeed contactFeed = new ContactModuleRouterFrame().getContactFeed(visitFeedId, beVisitFeedId);
                        if (contactFeed != null) {
                            mRemarkName = contactFeed.getRemarkName();
                            mOperateView.setRemarkName(mRemarkName);
                        }
                    }
                }
                break;
            // For this request code, builds the contact data from the avatar bytes and the viewed
            // feed and passes it with the returned intent to the system contact screen.
            case 10006://保存到手机
                if (resultCode == -1) {
                    if (mOperateView != null) {
                        Subscription savaPhontoSub = new ContactModuleRouterFrame()
                                .getDataForSavePhone(avatarByte, beVisitFeedId)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<AddressBookBean>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (e != null && e instanceof RxError) {
                                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.
                                                    getMessage(((RxError) e).errorCode).userMessage);
                                        }
                                    }

                                    @Override
                                    public void onNext(AddressBookBean bean) {
                                        new AddressBookModuleRouterFrame().openSystemContact((Activity) mOperateView.getContext(), data, bean);
                                    }
                                });
                        mSubscription.add(savaPhontoSub);
                    }
                }
                break;
            default:
                break;
        }
        // Every result is also forwarded to the share module, whatever the request code, so share
        // callbacks are handled here too.
        if (mOperateView != null)
            new ShareModuleRouterFrame().shareResult(mOperateView.getContext(), requestCode, resultCode, data);
    }

    /**
     * 保存到手机联系人
     */
    @Override
    public void savePhone(final View parentView) {
        // Builds address-book data from the avatar bytes and the viewed feed, then saves it with
        // the tapped row's view passed to the address-book router.
        if (mOperateView != null) {
            Subscription savaPhontoSub = new ContactModuleRouterFrame()
                    .getDataForSavePhone(avatarByte, beVisitFeedId)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AddressBookBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(AddressBookBean addressBookBean) {
                            new AddressBookModuleRouterFrame().saveAddressBook(mOperateView.getContext(), parentView, addressBookBean);
                        }
                    });
            mSubscription.add(savaPhontoSub);
        }
    }

    /**
     * Downloads an image and returns it as full-quality JPEG bytes scaled near 159 by 159; it
     * returns null when the URL is invalid, the connection fails or the image can't be decoded. It
     * blocks on the network, so getRemarkName runs it on the thread pool.
     */
    public byte[] string2byte(String avatarId) {
        byte[] data = null;
        try {
            URL url = new URL(avatarId);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // 先只读取图片尺寸，用于计算采样率
            BitmapFactory.decodeStream(conn.getInputStream(), null, options);
            // The bounds-only pass consumes the first stream, so a second connection is opened to
            // decode the actual pixels.
            conn.disconnect();
            HttpURLConnection conn2 = (HttpURLConnection) url.openConnection();
            // The sample size comes from the measured bounds and the 159 by 159 target, so large
            // avatars are decoded at reduced size.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 159, 159);
            options.inJustDecodeBounds = false;
            Bitmap bt = BitmapFactory.decodeStream(conn2.getInputStream(), null, options);
            if (bt == null) {
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bt.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            data = baos.toByteArray();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    //进入举报界面
    @Override
    public void openReport() {
        // Sends the report type chosen by initData along with both feed ids.
        OpenFrameAssist assist = new OpenFrameAssist();
        assist.openReportActivity((Activity) mOperateView.getContext(), visitFeedId, beVisitFeedId, reportType, null);
    }

    @Override
    public void deleteOrQuit() {
        // Only card types 1, 4 and 5 offer the delete popup; groups and other types do nothing.
        if (mOperateView != null && (mCardType == 1 || mCardType == 5 || mCardType == 4))
            mOperateView.showTwoButtonPopupWindow();
    }


    @Override
    public void dealBlackList(final boolean checked) {
        // Turning on shows the switch as off first and asks for confirmation; only a dialog result
        // of 1 calls openBlackList, which sets the switch on after the server agrees, so
        // cancelling leaves it off.
        if (checked) {
            mOperateView.showBlackListStatus(false);
            new ViewModuleRouterFrame().dialogUtils(mOperateView.getContext(), null,
                    mOperateView.getContext().getResources().getString(R.string.frame_operator_join_black_list_tip),
                    mOperateView.getContext().getResources().getString(R.string.frame_hint_dismiss),
                    mOperateView.getContext().getResources().getString(R.string.frame_hint_commit),
                    false, null, 0, 0, false).call(new Resolve() {
                @Override
                public void call(Object result) {
                    if (result instanceof Integer) {
                        int res = (int) result;
                        if (res == 1) {
                            openBlackList(true);
                        }
                    }
                }
            });
        } else {
            // Turning off needs the viewed feed's user id; without it no request is sent and the
            // switch stays as the user left it.
            TNPFeed feed = new FeedModuleRouterFrame().getFeedById(beVisitFeedId);
            if (feed != null && !TextUtils.isEmpty(feed.getUserId())) {
                TNPSetSwitchInput input = new TNPSetSwitchInput();
                input.setBizType(1);
                input.setFeedId(visitFeedId);
                input.setPassiveFeedId(beVisitFeedId);
                input.setPassiveUserId(feed.getUserId());
                new BlackListModuleRouterFrame().switchOff(input)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof RxError && mOperateView != null) {
                                    RxError error = (RxError) e;
                                    switch (error.errorCode) {
                                        // For this error code, a local relation of type 1 with
                                        // status 0 is written between the two feeds, the same
                                        // relation type getBlackListStatus reads, and the switch
                                        // shows off.
                                        case 107006://切断未拉黑的联系人关系

                                            TNPFeedRelation relation = new TNPFeedRelation();
                                            relation.setActiveFeedId(visitFeedId);
                                            relation.setPassiveFeedId(beVisitFeedId);
                                            relation.setRelationStatus(1);
                                            relation.setStatus(0);
                                            relation.setRelationType(1);
                                            new RelationModuleRouterFrame().addOrUpdateFeedRelation(relation);
                                            mOperateView.showBlackListStatus(false);
                                            break;
                                        default:
                                            ToastUtil.showImageViewPromptShort(mOperateView.getContext(),
                                                    ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                            // Any other failure shows the server message and
                                            // restores the switch to on.
                                            mOperateView.showBlackListStatus(true);
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                if (mOperateView != null) {
                                    mOperateView.showBlackListStatus(false);
                                }
                            }
                        });
            }
        }

    }

    @Override
    public void dealSpecialAttention(final boolean isChecked) {
        // Picks adding or removing special attention from the new switch state; a null observable
        // does nothing.
        ContactModuleRouterFrame contactRouter = new ContactModuleRouterFrame();
        Observable<Object> observable;
        if (isChecked) {
            observable = contactRouter.addFriendToVIP(visitFeedId, beVisitFeedId);
        } else {
            observable = contactRouter.removeFriendFromVIP(visitFeedId, beVisitFeedId);
        }
        if (observable != null) {
            // No subscribeOn is set, so the request runs on whatever scheduler the router's
            // observable uses, and results are delivered on the main thread.
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // On success the change is sent to analytics as "开" or "关" and the
                            // switch shows the new state.
                            sensorsDataTrack("SpecialAttention", "state", isChecked ? "开" : "关");
                            if (mOperateView != null) {
                                mOperateView.showSpecialAttentionStatus(isChecked);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable != null && throwable instanceof RxError) {
                                RxError rxError = (RxError) throwable;
                                ToonLog.log_d("special_attention", ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            if (mOperateView != null) {
                                ToastUtil.showTextViewPrompt(mOperateView.getContext().getString(R.string.frame_operator_fail));
                                // On failure the switch is set back to its previous state.
                                mOperateView.showSpecialAttentionStatus(!isChecked);
                            }
                        }
                    });
        }
    }

    @Override
    public void registerSubscription() {
        // Listens to every Intent posted on the RxBus and reloads the remark only for the
        // friend-remark refresh action; adding it to mSubscription lets onDestroyPresenter stop
        // it.
        Subscription remark = RxBus.getInstance().toObservable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent event) {
                        if (event != null && "broadcast_fiend_remark_refresh".equals(event.getAction())) {
                            getRemarkName();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_e("error", throwable.toString());
                        }
                    }
                });

        mSubscription.add(remark);
    }

    /**
     * Sends the blacklist request with the current remark name; without a feed user id nothing is
     * sent.
     */
    public void openBlackList(final boolean checked) {
        TNPFeed feed = new FeedModuleRouterFrame().getFeedById(beVisitFeedId);
        if (feed != null && !TextUtils.isEmpty(feed.getUserId())) {
            TNPSetSwitchInput input = new TNPSetSwitchInput();
            input.setBizType(1);
            input.setFeedId(visitFeedId);
            input.setPassiveFeedId(beVisitFeedId);
            input.setPassiveUserId(feed.getUserId());
            input.setFriendRemarkName(mRemarkName);
            new BlackListModuleRouterFrame().switchOn(input)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mOperateView != null) {
                                ToastUtil.showTextViewPrompt(mOperateView.getContext().getString(R.string.frame_operator_black_list_open_fail));
                                // On failure the switch goes to the opposite of the requested
                                // state, which is off when called from dealBlackList with true.
                                mOperateView.showBlackListStatus(!checked);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mOperateView != null) {
                                mOperateView.showBlackListStatus(true);
                            }
                        }
                    });
        }
    }

    /**
     * With both a key and a value, the event is tracked with a one-field JSON object, otherwise
     * with no properties; any exception, such as a JSONException from put, is only logged.
     */
    private void sensorsDataTrack(String event, String attrKey, String attrValue) {
        try {
            if (!TextUtils.isEmpty(attrKey) && !TextUtils.isEmpty(attrValue)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(attrKey, attrValue);
                SensorsDataUtils.track(event, jsonObject);
            } else {
                SensorsDataUtils.track(event);
            }
        } catch (Exception e) {
            ToonLog.log_d("SensorsTrack", "SensorsTrack Error!");
        }

    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view makes the callbacks that check mOperateView skip their UI work, and
        // unsubscribing the composite cancels every subscription that was added to it.
        mRemarkName = "";
        this.mOperateView = null;
        mResources = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
