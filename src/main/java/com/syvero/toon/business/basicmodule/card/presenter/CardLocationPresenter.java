/*
 * Backs a card's location settings screen. A single CardLocationBean holds the chosen visibility
 * mode, coordinate, detail text and area code: loadData seeds it, the change methods and
 * onActivityResult update it, and saveData reads it. On save, real mode first takes a one-shot
 * device fix, and only a successful fix goes on to checkData, while the other modes go there
 * directly. checkData either sends the bean to the server through the model or returns it to the
 * calling activity as intent extras and closes it. onDestroyPresenter must run last: it stops
 * location, drops the view, model and bean, and cancels pending update requests.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.business.basicmodule.card.bean.local.CardLocationBean;
import com.syvero.toon.business.basicmodule.card.contract.CardLocationContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.SensitiveCheckUtils;
import com.syvero.toon.business.basicmodule.card.view.CardLocationActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardLocationPresenter implements CardLocationContract.Presenter {

    private ToonLocationUtil mToonLocationUtil;
    private CardLocationContract.View mView;
    private CardLocationContract.Model mModel;
    /**
     * Screen state shared by every method here; it is set to null in onDestroyPresenter, so no
     * method may run after that.
     */
    private CardLocationBean cardLocationBean;
    /**
     * Collects update requests so onDestroyPresenter can cancel any still in flight.
     */
    private CompositeSubscription mSubscription;
    private OpenCardAssist openCardAssist;

    public CardLocationPresenter(CardLocationContract.View view) {
        mView = view;
        mModel = new CardModel();
        cardLocationBean = new CardLocationBean();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void saveData(boolean isSubmit, final String feedId) {
        // lbs status: "1" real location, "2" hidden, "0" specified location
        if ("1".equals(cardLocationBean.getLbsStatus())) {
            // Real mode needs a fresh coordinate, so validation and saving run from the location
            // callback, and only when the fix succeeds.
            getLocation(isSubmit, feedId);
        } else {
            checkData(isSubmit, feedId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                // Stores a mode chosen on another screen without refreshing the view; this relies
                // on the status already being non-null, which loadData guarantees.
                case 12:
                    String modeLBS = data.getStringExtra("mode");
                    if (!cardLocationBean.getLbsStatus().equals(modeLBS)) {
                        cardLocationBean.setLbsStatus(modeLBS);
                    }
                    break;
                // Map picker result, used only on RESULT_OK; latitude 39.9 and longitude 116.4 are
                // stored as "39.9,116.4", and the area code is left unchanged.
                case 18:
                    if (resultCode == Activity.RESULT_OK) {
                        PluginMapLocationBean pluginMap = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                        if (pluginMap != null) {
                            cardLocationBean.setLocationCoordinate(pluginMap.getLatitude() + "," + pluginMap.getLongitude());
                            cardLocationBean.setLocationDetail(pluginMap.getContent());
                        }
                    }
                    break;
                // Request code 21 is the one specLocation uses, so the specified place comes back
                // here; all three fields are overwritten, even with null extras.
                case 21:
                    String locationDetail = data.getStringExtra("locationDetail");
                    String locationCoordinate = data.getStringExtra("locationCoordinate");
                    String locationAdCode = data.getStringExtra("locationAdCode");
                    cardLocationBean.setLocationDetail(locationDetail);
                    cardLocationBean.setLocationCoordinate(locationCoordinate);
                    cardLocationBean.setLocationAdCode(locationAdCode);
                    break;
            }

        }
    }

    @Override
    public void loadData(String lbsStatus, String locationDetail) {
        // An empty status defaults to real mode "1" and leaves the detail unset; a non-empty but
        // unknown status is stored yet selects no mode in the view.
        if (!TextUtils.isEmpty(lbsStatus)) {
            cardLocationBean.setLbsStatus(lbsStatus);
            cardLocationBean.setLocationDetail(locationDetail);
            if ("1".equals(lbsStatus)) {
                mView.showReal();
            } else if ("2".equals(lbsStatus)) {
                mView.showHide();
            } else if ("0".equals(lbsStatus)) {
                mView.showSpec();
            }
        } else {
            cardLocationBean.setLbsStatus("1");
            mView.showReal();
        }

    }

    @Override
    public void changeReal() {
        mView.showReal();
        cardLocationBean.setLbsStatus("1");
    }

    @Override
    public void changeHide() {
        mView.showHide();
        cardLocationBean.setLbsStatus("2");
    }

    @Override
    public void changeSpec() {
        mView.showSpec();
        cardLocationBean.setLbsStatus("0");
        // Picking specified mode opens the place picker immediately, so its result reaches request
        // code 21 in onActivityResult.
        specLocation();
    }


    private void checkData(boolean isSubmit, final String feedId) {
        // Only specified mode demands a detail text; real and hidden modes pass with an empty one.
        if ("0".equals(cardLocationBean.getLbsStatus())
                && TextUtils.isEmpty(cardLocationBean.getLocationDetail())) {
            mView.showToast(mView.getContext().getString(R.string.please_input_location_detail));
        } else {
            // The server is updated only when submitting with a non-empty feed id; otherwise the
            // values go straight back to the caller.
            if (isSubmit && !TextUtils.isEmpty(feedId)) {
                updateData(feedId);
            } else {
                setResultAndFinish();
            }
        }
    }

    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("lbsStatus", cardLocationBean.getLbsStatus());
        intent.putExtra("locationCoordinate", cardLocationBean.getLocationCoordinate());
        intent.putExtra("locationDetail", cardLocationBean.getLocationDetail());
        intent.putExtra("locationAdCode", cardLocationBean.getLocationAdCode());
        // The view's context must be a CardLocationActivity, or this cast throws.
        CardLocationActivity activity = (CardLocationActivity) mView.getContext();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void getLocation(final boolean isSubmit, final String feedId) {
        // The loading dialog is dismissed in the location callback once a result arrives.
        mView.showLoadingDialog(true);
        // The listener is stopped after its first callback, so each save uses exactly one fix.
        mToonLocationUtil = new ToonLocationUtil(mView.getContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean bean, int errorType) {
                if (mView != null) {
                    if (errorType == 0) {
                        cardLocationBean.setLocationCoordinate(bean.getLatitude() + "," + bean.getLongitude());
                        // When the fix carries no area code, the fixed value "010" is stored in
                        // its place.
                        cardLocationBean.setLocationAdCode(bean.getAdCode() != null ? bean.getAdCode() : "010");
                        checkData(isSubmit, feedId);
                    } else if (errorType == 1) {
                        ToastUtil.showTextViewPrompt(R.string.location_error_hint);
                    }
                    mView.dismissLoadingDialog();
                    mToonLocationUtil.stopLocation();
                }
            }
        }, 2000);
    }

    private void updateData(final String feedId) {
        TNPUpdateCardInput form = new TNPUpdateCardInput();
        // Integer.valueOf needs a numeric status, so a non-numeric mode received in
        // onActivityResult or loadData would throw here.
        form.setLbsStatus(Integer.valueOf(cardLocationBean.getLbsStatus()));
        form.setLocationCoordinate(cardLocationBean.getLocationCoordinate());
        form.setLocationDetail(cardLocationBean.getLocationDetail());
        form.setDcodes(cardLocationBean.getLocationAdCode());
        form.setFeedId(feedId);
        // The request runs on an IO thread with callbacks on the main thread; each callback checks
        // mView because the presenter may have been destroyed meanwhile.
        Subscription subscription = mModel.updateCard(form).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUpdateCardResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        if (e != null && e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            // Code -1 is shown with the user message from ErrorCodeUtil; any other
                            // RxError or throwable gets the generic save-failed text.
                            if (rxError.errorCode == -1) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else if (rxError.errorCode == 101005) {
                                // content rejected by the sensitive word check
                                ToastUtil.showTextViewPrompt(SensitiveCheckUtils.sensitiveErrorMsg(rxError));
                            } else {
                                ToastUtil.showTextViewPrompt(R.string.save_fail);
                            }
                        } else {
                            ToastUtil.showTextViewPrompt(R.string.save_fail);
                        }

                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(TNPUpdateCardResult data) {
                        if (mView == null) {
                            return;
                        }
                        // On success the saved values are returned to the caller exactly as on the
                        // local path.
                        setResultAndFinish();
                    }
                });
        mSubscription.add(subscription);
    }

    private void specLocation() {
        // Created lazily and reused across repeated switches to specified mode.
        if (openCardAssist == null) {
            openCardAssist = new OpenCardAssist();
        }
        openCardAssist.openCardSpecLocationActivity((Activity) mView.getContext(),
                cardLocationBean.getLocationDetail(),
                mView.getContext().getString(R.string.setting),
                21);
    }

    @Override
    public void onDestroyPresenter() {
        if (mToonLocationUtil != null) {
            mToonLocationUtil.stopLocation();
            mToonLocationUtil = null;
        }
        cardLocationBean = null;
        mView = null;
        mModel = null;
        // Unsubscribing cancels any pending update; since the field is then set to null, the
        // presenter cannot be reused.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
