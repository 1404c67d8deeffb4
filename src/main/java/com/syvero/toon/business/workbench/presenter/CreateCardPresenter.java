/*
 * Shows the scene list used for creating a card. loadSceneData asks the router to load scenes, and
 * on success or failure alike it calls initSceneData on the UI thread and dismisses loading.
 * initSceneData reads the stored scene info on an IO thread and passes it to the view on the main
 * thread. onDestroyPresenter nulls the view, and each UI callback checks for this before touching
 * it.
 */
package com.syvero.toon.business.workbench.presenter;

import android.app.Activity;

import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.business.workbench.contact.CreateCardContract;
import com.syvero.toon.business.workbench.router.CardModuleRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.List;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CreateCardPresenter implements CreateCardContract.Presenter {
    private CreateCardContract.View mView;

    public CreateCardPresenter(CreateCardContract.View view) {
        this.mView = view;

    }

    @Override
    public void onDestroyPresenter() {
        mView = null;

    }

    @Override
    public void initSceneData() {
        // Runs the read on IO and delivers on main; the list goes to the view as returned,
        // including null, and no onCompleted is sent.
        Observable.create(new Observable.OnSubscribe<List<SceneInfo>>() {
            @Override
            public void call(Subscriber<? super List<SceneInfo>> subscriber) {
                List<SceneInfo> list = new CardModuleRouter().getSceneInfo(5);
                subscriber.onNext(list);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<SceneInfo>>() {
            @Override
            public void call(List<SceneInfo> sceneInfos) {
                if (mView == null) {
                    return;
                }
                mView.showDataList(sceneInfos);
            }
        });
    }

    @Override
    public void loadSceneData() {
        // Resolve and reject run the same steps, so the view shows the locally stored scenes and
        // dismisses loading even when the load fails.
        new CardModuleRouter().loadSceneList().call(new Resolve() {
            @Override
            public void call(Object result) {
                if (mView == null) {
                    return;
                }
                ((Activity) mView.getContext()).runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                        // Checked again because onDestroyPresenter may run before this task
                        // reaches the UI thread.
                        if (mView == null) {
                            return;
                        }
                        initSceneData();
                        mView.dismissLoading();
                    }
                });

            }
        }, new Reject() {
            @Override
            public void call(Exception exception) {
                if (mView == null) {
                    return;
                }
                ((Activity) mView.getContext()).runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                        // Same recheck as the success path, since the view may be destroyed while
                        // the task waits.
                        if (mView == null) {
                            return;
                        }
                        initSceneData();
                        mView.dismissLoading();
                    }
                });

            }
        });
    }
}
