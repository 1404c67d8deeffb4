/*
 * Loads the full secret-question list through SettingModel, keeps it in a field, and serves a pick
 * screen from it. getAllQuestion must finish first: its onNext stores the list and tells the view
 * to redraw, and both getQuestion and onItmeClickSelectQuestion read that stored list. getQuestion
 * strips already chosen questions out of the stored list itself. A tap returns the chosen entry to
 * the caller through an activity result whose code depends on which of three slots is being
 * filled. Request subscriptions go into one CompositeSubscription, which onDestroyPresenter
 * cancels as it drops the view and the list.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.setting.contract.SelectQuestionContract;
import com.syvero.user.setting.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectQuestionPresenter implements SelectQuestionContract.Presenter {


    private SelectQuestionContract.View mView;

    private SelectQuestionContract.Model mModel;

    /**
     * Set only in getAllQuestion's onNext; getQuestion shrinks this same list in place, and
     * onDestroyPresenter clears it and sets it to null.
     */
    private List<TNPUserGetListAllSecretQuestionOutput> selectQuestionBeans;

    private CompositeSubscription mSubscription;

    public SelectQuestionPresenter(SelectQuestionContract.View mView) {
        this.mView = mView;
        this.mModel = new SettingModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void getAllQuestion() {
        mView.showLoadingDialog(true);
        //获取查询全部问题的输入项实体
        TNPUserGetListAllSecretQuestionInput secretQuestionInput = new TNPUserGetListAllSecretQuestionInput();
        secretQuestionInput.setUpdateTime(String.valueOf(0));

        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the observer's calls on the view run on the UI thread.
        Subscription subscription = mModel.getListAllSecretQuestion(secretQuestionInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPUserGetListAllSecretQuestionOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures show a message; any other Throwable just
                        // dismisses the loading dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<TNPUserGetListAllSecretQuestionOutput> data) {
                        // A null list is ignored, so the stored list keeps its old value;
                        // setQuestions is called only after the field already holds the new list.
                        if (data != null && mView != null) {
                            selectQuestionBeans = data;
                            mView.setQuestions();
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        // Keeping the subscription lets onDestroyPresenter cancel a request still in flight.
        mSubscription.add(subscription);
    }

    @Override
    public List<TNPUserGetListAllSecretQuestionOutput> getQuestion
            (TNPUserGetListAllSecretQuestionOutput question1,
             TNPUserGetListAllSecretQuestionOutput question2,
             TNPUserGetListAllSecretQuestionOutput question3) {
        // Collects the three chosen questions so one loop can test each; null slots stand for
        // questions not yet chosen and are skipped. Any loaded question whose questionId equals a
        // chosen one is removed from the stored list, and that list is returned rather than a
        // copy. Example: loaded ids A, B, C, D with B, null and D chosen gives back A, C.
        List<TNPUserGetListAllSecretQuestionOutput> allQuestionBeans = new ArrayList<>();
        allQuestionBeans.add(question1);
        allQuestionBeans.add(question2);
        allQuestionBeans.add(question3);

        for (int i = 0; i < allQuestionBeans.size(); i++) {
            //加判断 如果有的问题是空的 就不删
            TNPUserGetListAllSecretQuestionOutput selectQuestionBeans = allQuestionBeans.get(i);
            if (null != selectQuestionBeans) {
                //判断已选择的问题与列表的问题相同的删除
                for (int j = 0; j < this.selectQuestionBeans.size(); j++) {
                    if (this.selectQuestionBeans.get(j).getQuestionId().equals
                            (selectQuestionBeans.getQuestionId())) {
                        this.selectQuestionBeans.remove(this.selectQuestionBeans.get(j));
                    }
                }
            }
        }
        return this.selectQuestionBeans;
    }



    @Override
    public void onItmeClickSelectQuestion(Activity activity, int location, int position) {
        // The chosen question is sent back under the key "selectQuestion". Slot 1, 2 or 3 maps to
        // result code 100, 200 or 300; any other slot sets no result here, but the activity still
        // finishes.
        Intent intent = new Intent();
        intent.putExtra("selectQuestion", selectQuestionBeans.get(position));
        if (location == 1) {
            activity.setResult(100, intent);
        } else if (location == 2) {
            activity.setResult(200, intent);
        }else if (location == 3) {
            activity.setResult(300, intent);
        }
        activity.finish();
    }

    @Override
    public void onDestroyPresenter() {
        if(selectQuestionBeans != null){
            selectQuestionBeans.clear();
            selectQuestionBeans = null;
        }
        if(mView != null){
            mView = null;
        }
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
