/*
 * Fills the view with the scenes the model returns for the argument 50, opens card creation for a
 * chosen scene, and reloads the list whenever an Intent whose action matches the
 * refresh_scene_broadcast string arrives on RxBus. setRefreshReceiver must be called to start that
 * listening, and onDestroyPresenter cancels it and drops the view and model.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.business.basicmodule.card.contract.CardMoreSceneContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.common.base.RxBus;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CardMoreScenePresenter implements CardMoreSceneContract.Presenter {

    private CardMoreSceneContract.View mView;
    private CardMoreSceneContract.Model mModel;
    private CompositeSubscription mSubscriptions;

    public CardMoreScenePresenter(CardMoreSceneContract.View view) {
        mView = view;
        mModel = new CardModel();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getSceneData() {
        // Runs synchronously on the caller's thread; the refresh path calls it on the main thread.
        List<SceneInfo> sceneList = mModel.getSenceInfo(50);
        mView.showDataList(sceneList);
    }

    @Override
    public void openCreateCard(String sceneId) {
        // Uses fixed arguments and request code 1; onActivityResult here ignores any result that
        // comes back.
        new OpenCardAssist().openCreateCard((Activity)mView.getContext(), "", "1", sceneId, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setRefreshReceiver() {
        Subscription mSubscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Null events are dropped before getAction is read.
                        if (intent == null) {
                            return false;
                        }
                        return TextUtils.equals(intent.getAction(), mView.getContext().getResources().getString(R.string.refresh_scene_broadcast));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                               @Override
                               public void call(Intent intent) {

                                   getSceneData();

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });

        mSubscriptions.add(mSubscription);

    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // Stops the refresh listener; the field is then set to null, so this presenter cannot
            // subscribe again.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mModel = null;
        mView = null;
    }
}
