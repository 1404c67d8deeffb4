/*
 * Drives the launch screen for a group collection. initData turns group chat members into two
 * lists of choice beans that share the same bean objects: the per-capita list, which includes the
 * user at the top, and the custom-amount list, which leaves the user out. Picker screens opened
 * from here edit those lists, and onActivityResult copies their results back and refreshes the
 * labels. onLaunchClick turns the chosen mode and amounts into a bill request in fen, sends it on
 * the IO scheduler, and on success returns the resulting packet to the caller and finishes. Every
 * subscription is kept in one composite, so onDestroyPresenter cancels pending requests.
 */
package com.syvero.toonpay.gathering.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.bean.PayerOrderIn;
import com.syvero.toonpay.gathering.bean.TNPCreateGroupPayBillInput;
import com.syvero.toonpay.gathering.bean.TNPFeedGroupChatMember;
import com.syvero.toonpay.gathering.contract.GatheringLaunchContract;
import com.syvero.toonpay.gathering.model.GatheringModel;
import com.syvero.toonpay.gathering.mutual.OpenGatheringAssist;
import com.syvero.toonpay.luckymoney.bean.TNPRedPacket;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toonpay.router.ToonPayRouter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 发起收款Presenter
 */

public class GatheringLaunchPresenter implements GatheringLaunchContract.Presenter {

    private GatheringLaunchContract.View mView;
    /**
     * Holds every request started here, so one unsubscribe cancels them all.
     */
    private CompositeSubscription mSubscription;

    public GatheringLaunchPresenter(GatheringLaunchContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }

    /**
     * 获取群成员列表，并转化为收款方式列表数据
     *
     * @param myFeedId   用户本人feed id
     * @param capitaList 界面展示数据列表-AA制
     * @param writeList  界面展示数据列表-自定义金额
     */
    @Override
    public void initData(String groupId, String myFeedId, int specMember,
                         List<GatheringChoiceBean> capitaList,
                         List<GatheringChoiceBean> writeList) {
        // A null group id skips the member lists entirely, but the toolbar count below is still
        // set.
        if (groupId != null) {
            //获取群成员json
            List<TNPFeedGroupChatMember> chatMembers = ToonPayRouter.getInstance().getGroupChatMemberList(groupId);
            if (chatMembers != null && chatMembers.size() > 0) {
                //去重
                List<String> feedIds = new ArrayList<>();
                // The selection default depends on the raw member count: at most 100 members are
                // all pre-checked, while more than 100 start unchecked so the picker's 100 limit
                // is not exceeded by default.
                int memCnt = chatMembers.size();
                for (TNPFeedGroupChatMember chatMember : chatMembers) {
                    if (!feedIds.contains(chatMember.getFeedId())) {
                        feedIds.add(chatMember.getFeedId());
                    }
                }
                List<ContactFeed> contactFeeds = ToonPayRouter.getInstance().getSpecContactList(myFeedId, feedIds);
                //对于查询到的群成员，放置群昵称和联系人昵称（优先级从低到高）
                for (int i = 0; i < chatMembers.size(); i++) {
                    //设置联系人昵称
                    if (contactFeeds != null && !contactFeeds.isEmpty()) {
                        for (ContactFeed contactFeed : contactFeeds) {
                            // A contact's remark name replaces the group nickname only when it is
                            // non-empty and its feed id matches; the first match wins.
                            if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                                if (TextUtils.equals(contactFeed.getFeedId(), chatMembers.get(i).getFeedId())) {
                                    chatMembers.get(i).setNickname(contactFeed.getRemarkName());
                                    break;
                                }
                            }
                        }
                    }
                    /**
                     * 创建列表数据
                     */
                    GatheringChoiceBean choiceBean = new GatheringChoiceBean();
                    // For example, 100 members start all checked and 101 start all unchecked.
                    if (memCnt <= 100) {
                        choiceBean.setChecked(true);  //默认全选
                    } else {
                        choiceBean.setChecked(false);
                    }
                    choiceBean.setMoney("");
                    //判断是否为自己
                    if (myFeedId != null && TextUtils.equals(myFeedId, chatMembers.get(i).getFeedId())) {
                        // The user's label is built from a format resource applied to the current
                        // nickname, which may already be the remark name set above.
                        chatMembers.get(i).setNickname(mView.getContext().getString(R.string.gathering_member_self, chatMembers.get(i).getNickname()));

                        choiceBean.setFeed(chatMembers.get(i));
                        // The user goes first in the per-capita list only and is never added to
                        // the custom-amount list.
                        capitaList.add(0, choiceBean);    //收款列表置顶显示
                    } else {    //自己的feed不能添加
                        choiceBean.setFeed(chatMembers.get(i));
                        // The same bean object goes into both lists, so a checked flag or money
                        // set through one list is seen through the other.
                        capitaList.add(choiceBean);
                        writeList.add(choiceBean);
                    }
                }
            }
        }
        //设置界面显示人数-toolbar
        if (specMember > 0 && specMember <= 100) {
            // Uses the caller's member count, not the loaded list, and shows it only for 1 to 100.
            mView.setPerCapitaCount(mView.getContext().getResources()
                    .getString(R.string.gathering_all_group_member, specMember));
        }

    }

    /**
     * 发起按钮click
     *
     * @param mode       模式
     * @param remark     备注
     * @param specAmount 金额，单位：元
     * @param groupId    群 id
     * @param myFeedId    用户本人feed id
     * @param capitaList 界面展示数据列表-AA制
     * @param writeList  界面展示数据列表-自定义金额
     */
    @Override
    public void onLaunchClick(String mode, String remark, String specAmount, String groupId, String myFeedId,
                              List<GatheringChoiceBean> capitaList, List<GatheringChoiceBean> writeList) {
        // An empty amount makes the click do nothing, so no request is sent.
        if (!TextUtils.isEmpty(specAmount)) {   //号码键盘回调过滤
            if (TextUtils.isEmpty(remark)) {
                // An empty remark takes the default bill title from resources.
                remark = mView.getContext().getResources().getString(R.string.gathering_activity_bill);
            }
            TNPCreateGroupPayBillInput input = new TNPCreateGroupPayBillInput();
            input.setGroupId(groupId);
            //remark 不能包含"\r\n" "\n" "\r"
            remark = remark.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "");
            input.setRemark(remark);
            input.setFeedId(myFeedId);
            List<PayerOrderIn> payerList = new ArrayList<>();
            if (TextUtils.equals("per_capita", mode)) {  //AA制
                // Fewer than two rows shows the "not single" toast and stops; the per-capita list
                // counts the user's own row.
                if (isSingle(capitaList)) {
                    ToastUtil.showTextViewPrompt(R.string.gathering_launch_not_single);
                    return;
                }
                input.setGatherMode("1");
                //计算选择人数
                int peopleCount = 0;
                for (GatheringChoiceBean choiceBean : capitaList) {
                    // The user's own row is skipped even when checked, so only other members
                    // become payers.
                    if (choiceBean.isChecked() && (!TextUtils.equals(myFeedId, choiceBean.getFeed().getFeedId()))) {
                        PayerOrderIn orderIn = new PayerOrderIn();
                        orderIn.setFeedId(choiceBean.getFeed().getFeedId());
                        // Yuan to fen, truncated exactly: "12.34" gives 1234 and "0.53" gives 53,
                        // where the float 0.53 times 100 gave 52.99... and so 52.
                        orderIn.setPayAmount(new BigDecimal(specAmount.trim()).movePointRight(2).intValue() + "");
                        payerList.add(orderIn);
                        peopleCount++;
                    }
                }
                // The total is the per-person fen amount times the payer count; for example,
                // "12.34" with 3 payers gives 1234 fen each and a total of 3702.
                input.setAmount(new BigDecimal(specAmount.trim()).movePointRight(2)
                        .multiply(BigDecimal.valueOf(peopleCount)).intValue() + "");
            } else {    //自定义金额
                if (isSingle(writeList)) {
                    ToastUtil.showTextViewPrompt(R.string.gathering_launch_not_single);
                    return;
                }
                // In custom mode specAmount is already the total, a sum of doubles, so it is
                // rounded to the fen; payers whose amount rounds to 0 fen are left out.
                input.setAmount(LuckyMoneyUtils.stringMoney2Integer(specAmount.trim()) + "");
                input.setGatherMode("2");
                for (GatheringChoiceBean choiceBean : writeList) {
                    String choiceMoney = choiceBean.getMoney();
                    if (!TextUtils.isEmpty(choiceMoney)) {
                        // Truncates to whole fen; for example, "0.004" becomes 0.4 fen and then 0,
                        // so that payer is dropped by the next check.
                        int count = new BigDecimal(choiceBean.getMoney().trim()).movePointRight(2).intValue();
                        if (count > 0) {    //金额不为0
                            PayerOrderIn orderIn = new PayerOrderIn();
                            orderIn.setFeedId(choiceBean.getFeed().getFeedId());
                            orderIn.setPayAmount(count + "");
                            payerList.add(orderIn);
                        }
                    }
                }
            }
            input.setPayerList(payerList);
            //发起收款操作
            mView.showLoadingDialog(true);
            Subscription subscription = GatheringModel.getInstance().createGroupPayBill(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPRedPacket>() {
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
                                if (e instanceof RxError) {
                                    // Only RxError failures get a mapped user message; other
                                    // errors just close the dialog.
                                    ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPRedPacket output) {
                            if (output != null) {
                                // Content type 17 is set on the packet before it is handed back to
                                // the caller.
                                output.setContentType(17);
                                //传值并返回
                                Intent intent = new Intent();
                                // The caller reads the packet under "resultPacketParam" from a
                                // RESULT_OK result, and the screen then finishes.
                                intent.putExtra("resultPacketParam", output);
                                Activity activity = (Activity) mView.getContext();
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    private boolean isSingle(List list) {
        // True for null, empty or one-element lists; for example, a list of two passes.
        return list == null || list.isEmpty() || list.size() < 2;
    }

    /**
     * 进入收款金额选择界面
     *
     * @param method      模式
     * @param requestCode 请求码
     * @param myFeedId    用户本人feedId
     * @param capitaList  界面展示数据列表-AA制
     * @param writeList   界面展示数据列表-自定义金额
     */
    @Override
    public void openWalletGatheringChoiceActivity(String method, int requestCode, String myFeedId,
                                                  List<GatheringChoiceBean> capitaList,
                                                  List<GatheringChoiceBean> writeList) {
        // "per_capita" opens the payer picker with the user's feed id, and "write_money" opens the
        // custom-amount screen; an empty list or any other mode opens nothing.
        switch (method) {
            case "per_capita":
                if (capitaList != null && capitaList.size() > 0) {
                    OpenGatheringAssist.getInstance().openGatheringChoiceActivity((Activity) mView.getContext(),
                            capitaList, myFeedId, requestCode);
                }
                break;
            case "write_money":
                if (writeList != null && writeList.size() > 0) {
                    OpenGatheringAssist.getInstance().openGatheringWriteActivity((Activity) mView.getContext(),
                            writeList, requestCode);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 设置页面切换后resultCode回调处理-更换界面显示列表
     *
     * @param requestCode 请求码
     * @param capitaList  界面展示数据列表-AA制
     * @param writeList   界面展示数据列表-自定义金额
     */
    @Override
    public void onActivityResult(int requestCode, List<GatheringChoiceBean> choiceBeanList,
                                 List<GatheringChoiceBean> capitaList, List<GatheringChoiceBean> writeList) {
        // A null or empty returned list leaves both current lists as they were.
        if (choiceBeanList == null || choiceBeanList.isEmpty()) {
            return;
        }
        switch (requestCode) {
            // Request codes 10000 and 10001 pick the per-capita and custom branches, so
            // openWalletGatheringChoiceActivity must be called with the matching code.
            case 10000: {   //AA制界面
                capitaList.clear();
                // The list is refilled in place, not replaced, so the view's reference to it stays
                // valid.
                capitaList.addAll(choiceBeanList);
                int count = 0;
                for (GatheringChoiceBean choiceBean : capitaList) {
                    if (choiceBean.isChecked()) {
                        count++;
                    }
                }
                // All checked shows the "whole group" label and a partial selection shows the
                // "chosen" label; for example, 3 of 5 gives the chosen label with 3. With none
                // checked, the label stays unchanged.
                if (count == capitaList.size()) {
                    //设置界面显示人数
                    mView.setPerCapitaCount(mView.getContext().getResources().
                            getString(R.string.gathering_all_group_member, count));
                } else if (count > 0) {
                    //设置界面显示人数
                    mView.setPerCapitaCount(mView.getContext().getResources().
                            getString(R.string.gathering_group_member_choice, count));
                }
                // Runs for every count, including 0.
                mView.setCurrentMoney(count);
                break;
            }

            case 10001: {  //自定义金额界面
                writeList.clear();
                writeList.addAll(choiceBeanList);
                //显示列表更新
                List<GatheringChoiceBean> list = new ArrayList<>();
                for (GatheringChoiceBean choiceBean : writeList) {
                    // Only rows with a parsed amount above zero are shown; the full list is still
                    // kept in writeList.
                    if ((!TextUtils.isEmpty(choiceBean.getMoney())) && Double.parseDouble(choiceBean.getMoney()) > 0) {
                        list.add(choiceBean);
                    }
                }
                mView.updateListView(list);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Callbacks check for a null view, so results that arrive after destruction are ignored.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
