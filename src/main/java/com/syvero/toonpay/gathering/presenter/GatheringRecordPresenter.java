/*
 * Loads the user's collection history one page at a time. Each successful page has its creation
 * times reformatted and is matched to group names and avatars from local chat data, then appended
 * to the caller's list and shown. An empty page, or a page with fewer than 20 rows, turns off
 * further loading. The caller keeps the current page number and receives the next one through
 * refreshCurrentPage. All requests share one composite subscription, which is cancelled on
 * destroy.
 */
package com.syvero.toonpay.gathering.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.baseutil.PayUtils;
import com.syvero.toonpay.gathering.bean.TNPGetListGroupPayBillOutput;
import com.syvero.toonpay.gathering.contract.GatheringRecordContract;
import com.syvero.toonpay.gathering.model.GatheringModel;
import com.syvero.toonpay.gathering.utils.GatheringUtils;
import com.syvero.toonpay.luckymoney.bean.TNPFeedGroupChat;
import com.syvero.toonpay.router.ToonPayRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 收款记录Presenter
 */

public class GatheringRecordPresenter implements GatheringRecordContract.Presenter {

    private GatheringRecordContract.View mView;
    private CompositeSubscription mSubscription;

    public GatheringRecordPresenter(GatheringRecordContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
    }

    /**
     * 查询收款记录列表
     * @param currentPage
     * @param billOutputs
     */
    @Override
    public void getListGroupPayBill(int currentPage, List<TNPGetListGroupPayBillOutput> billOutputs) {
        // The dialog is closed by onCompleted or onError while the view is attached.
        mView.showLoadingDialog(true);
        Subscription subscription = GatheringModel.getInstance().getListGroupPayBill(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListGroupPayBillOutput>>() {
                    @Override
                    public void onCompleted() {

                        if(mView != null){

                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if(mView != null){

                            mView.dismissLoadingDialog();

                            if(e instanceof RxError){

                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError)e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListGroupPayBillOutput> outputs) {

                        // An empty or null page stops paging and leaves the page number unchanged,
                        // so the same page would be requested again.
                        if(outputs == null || outputs.isEmpty()){

                            mView.setHasMoreData(false);
                            return;
                        }

                        dealListGroupPayResult(outputs, billOutputs);
                        // Advances the page only after data was merged; for example, loading page
                        // 2 with results reports 3.
                        int newCurPage = currentPage + 1;
                        mView.refreshCurrentPage(newCurPage);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 处理返回结果数据，并更新数据
     * @param outputs
     */
    private void dealListGroupPayResult(List<TNPGetListGroupPayBillOutput> outputs, List<TNPGetListGroupPayBillOutput> billOutputs){
        //返回数据的群id集合
        List<String> groupIds = new ArrayList<>();
        // Collects distinct group ids for one batched local lookup, and replaces each row's
        // creation time with the formatted time difference.
        for(TNPGetListGroupPayBillOutput output : outputs){
            if(!groupIds.contains(output.getGroupId())){
                groupIds.add(output.getGroupId());
            }
            //对创建时间进行处理
            output.setCreateTime(GatheringUtils.getIntance().getTimeDifference(output.getCreateTime()));
        }
        String[] chatIds = new String[groupIds.size()];
        for(int i = 0; i< groupIds.size(); i++){
            // Group ids are rebuilt into chat ids because the local group data is keyed that way,
            // and the match below compares against the same rebuilt form.
            chatIds[i] = PayUtils.rebuildChatId(groupIds.get(i));
        }
        //获取群对应的头像和名称,本地群信息
        List<TNPFeedGroupChat> groupChats = ToonPayRouter.getInstance().getChatGroupDesByChatIds(chatIds);
        // With no local group data, the rows keep whatever title and avatar the server sent.
        if(groupChats != null && !groupChats.isEmpty()){
            //返回数据的群名称和群头像赋值
            for(TNPGetListGroupPayBillOutput output : outputs){
                for(TNPFeedGroupChat groupChat : groupChats){
                    if(TextUtils.equals(PayUtils.rebuildChatId(output.getGroupId()), groupChat.getGroupId())){
                        output.setGroupHeadImage(groupChat.getGroupHeadImage());
                        output.setGroupTitle(groupChat.getGroupName());
                        // The first matching group wins, and rows with no match are left as they
                        // were.
                        break;
                    }
                }
            }
        }

        //对集合进行更新
        if (billOutputs == null) {
            billOutputs = new ArrayList<>();
        }
        // Rows are appended, so earlier pages stay in the list and the view gets the whole
        // accumulated list.
        billOutputs.addAll(outputs);
        mView.updateListView(billOutputs);
        // A full page is taken to be 20 rows; for example, 20 rows allows another request, while 7
        // ends paging.
        if(outputs.size() < 20){
            mView.setHasMoreData(false);
        } else {
            mView.setHasMoreData(true);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view stops the completion and error callbacks from touching a destroyed
        // screen.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
