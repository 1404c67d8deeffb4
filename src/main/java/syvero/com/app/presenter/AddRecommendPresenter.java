/*
 * Presenter that copies the view's name, icon and open flag into a create or update input and
 * sends it through AppModel, keeping a loading dialog up until the request ends. Requests run on
 * the io scheduler and report on the main thread. All of them sit in one CompositeSubscription
 * that onDestroyPresenter clears before dropping the view and model, and callbacks return early
 * once the view is gone.
 */
package syvero.com.app.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import syvero.com.app.R;
import syvero.com.app.bean.TNPCreateToonAppInput;
import syvero.com.app.contract.AddRecommendContract;
import syvero.com.app.model.AppModel;
import syvero.com.app.view.ChangeAvatarForAppActivity;

/**
 * 新建或编辑名片的推荐应用：名称、图标（从图标库选）、是否公开；保存成功后关闭页面并返回 RESULT_OK
 */
public class AddRecommendPresenter implements AddRecommendContract.Presenter {

    /**
     * Request code for the icon picker, matched in onActivityResult together with the picker's own
     * result code and the extra key below.
     */
    private static final int REQUEST_CODE_AVATAR = 1;
    private static final String EXTRA_AVATAR_URL = "AVATAR_URL";

    private AddRecommendContract.View mView;
    private AddRecommendContract.Model mModel;
    private final String mCardFeedId;
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public AddRecommendPresenter(AddRecommendContract.View view, String cardFeedId) {
        mView = view;
        mCardFeedId = cardFeedId;
        mModel = new AppModel();
    }

    @Override
    public void onAddAPPClick() {
        TNPCreateToonAppInput input = new TNPCreateToonAppInput();
        input.setFeedId(mCardFeedId);
        input.setAppName(mView.getAppName());
        input.setAppIcon(mView.getAvatarUrl());
        input.setAppOpen(mView.getAppIsOpen());
        // A new app is tied to the card feed given at construction, while an update keeps whatever
        // ids the caller already put in updateApp.
        save(mModel.createToonApp(input));
    }

    @Override
    public void onUpdateApp(TNPUpdateToonAppInput updateApp) {
        updateApp.setAppName(mView.getAppName());
        updateApp.setAppIcon(mView.getAvatarUrl());
        updateApp.setAppOpen(mView.getAppIsOpen());
        save(mModel.updateToonApp(updateApp));
    }

    /**
     * Shared by create and update, so both get the same dialog, the same success exit and the same
     * failure toast.
     */
    private void save(rx.Observable<Object> request) {
        mView.showLoadingDialog(true);
        mSubscription.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // The view's context is cast to Activity, so this presenter works only
                        // with a view whose context is an Activity.
                        Activity activity = (Activity) mView.getContext();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.showToast(mView.getContext().getString(R.string.app_add_failure));
                    }

                    // The emitted data is ignored; success is signalled only by onCompleted, which
                    // sets RESULT_OK and closes the screen.
                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }

    @Override
    public void onChangeImageClick() {
        Activity activity = (Activity) mView.getContext();
        activity.startActivityForResult(new Intent(activity, ChangeAvatarForAppActivity.class), REQUEST_CODE_AVATAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker must answer with ChangeAvatarForAppPresenter.RECOMMEND_AVATAR as its result
        // code, not RESULT_OK, or the chosen icon is ignored.
        if (requestCode == REQUEST_CODE_AVATAR && resultCode == ChangeAvatarForAppPresenter.RECOMMEND_AVATAR
                && data != null && mView != null) {
            mView.showAppAvatar(data.getStringExtra(EXTRA_AVATAR_URL));
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing unsubscribes any pending save, so no callback reaches a closed screen; the
        // CompositeSubscription stays usable for later adds.
        mSubscription.clear();
        mView = null;
        mModel = null;
    }
}
