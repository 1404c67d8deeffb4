/*
 * Drives a screen where the user picks three secret questions, types an answer to each and submits
 * them. Each pick comes back through onActivityResult with result code 100, 200 or 300 for the
 * first, second or third slot. The pick is kept as a bean in this presenter and as a numeric id in
 * static fields of SettingConfigs, which checkQuestion and setQustionData then read.
 * updateSecretQuestionData validates the answers and hands them to updateSecretQuestion, which
 * sends them through the model on an IO thread and handles the reply on the main thread. Every Rx
 * subscription goes into one CompositeSubscription, which onDestroyPresenter unsubscribes after
 * resetting the static ids to -1 and dropping its references.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserUpdateSecretQuestionInput;
import com.syvero.user.setting.config.SettingConfigs;
import com.syvero.user.setting.contract.SetQuestionContract;
import com.syvero.user.setting.model.SettingModel;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class SetQuestionPresenter implements SetQuestionContract.Presenter {

    /**
     * Set to null by onDestroyPresenter, which is why the Rx callbacks check it before touching
     * the view.
     */
    private SetQuestionContract.View mView;
    private OpenSettingAssist openSettingAssistant;
    private CompositeSubscription mSubscription;
    private SetQuestionContract.Model mModel;

    /**
     * The last question bean returned from the selection screen, whichever slot it was for.
     */
    private TNPUserGetListAllSecretQuestionOutput selectQuestionBean;
    /**
     * Per-slot picks, null until chosen and again after onDestroyPresenter; all three are handed
     * to the selection screen each time it is opened.
     */
    private TNPUserGetListAllSecretQuestionOutput selectQuestionBeanFirstAnswer;
    private TNPUserGetListAllSecretQuestionOutput selectQuestionBeanSecondAnswer;
    private TNPUserGetListAllSecretQuestionOutput selectQuestionBeanThirdAnswer;

    public SetQuestionPresenter(SetQuestionContract.View view) {
        mView = view;
        mModel = new SettingModel();
        this.openSettingAssistant = new OpenSettingAssist();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void openSelectQuestion(int requestType) {
        // The view's context is cast to Activity, so the view must live in an Activity.
        openSettingAssistant.openSelectQuestion((Activity) mView.getContext(), requestType, selectQuestionBeanFirstAnswer, selectQuestionBeanSecondAnswer, selectQuestionBeanThirdAnswer);
    }

    /**
     * Returns 0 when valid, 2 when an answer is empty, 1 when a question is not selected,
     * 3 when an answer contains illegal characters.
     */
    @Override
    public int checkQuestion(String safeAnswerFirst, String safeAnswerSecond, String safeAnswerThird) {
        // Emptiness is tested first, so an empty answer in a slot with no question chosen yields
        // 2, not 1.
        if (TextUtils.isEmpty(safeAnswerFirst) || TextUtils.isEmpty(safeAnswerSecond) || TextUtils.isEmpty(safeAnswerThird)) {
            return 2;
        } else if (SettingConfigs.selectQuestionFirst == -1 || SettingConfigs.selectQuestionSecond == -1 || SettingConfigs.selectQuestionThird == -1) {
            return 1;
        } else if (!StringsUtils.isChangeLegal(safeAnswerFirst) || !StringsUtils.isChangeLegal(safeAnswerSecond) || !StringsUtils.isChangeLegal(safeAnswerThird)) {
            return 3;
        }
        return 0;
    }

    @Override
    public void setRefreshReceiver() {
        // Listens on the shared RxBus for Intents and asks the view to show the time-out dialog
        // when one arrives; the subscription joins mSubscription so onDestroyPresenter stops it.
        Subscription subscription = RxBus.getInstance().
                toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Null intents and any action other than "timeOut" are dropped here, so
                        // only a time-out reaches the subscriber.
                        if (intent == null) {
                            return false;
                        }
                        String action = intent.getAction();
                        if (TextUtils.equals(action, "timeOut")) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (mView != null) {
                            mView.showTimeOutDialog(mView.getContext().getString(R.string.time_out_show));
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, but in RxJava 1 an error still ends the subscription,
                    // so no later time-outs are shown after one.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing intent, missing extras or a missing "selectQuestion" extra leaves every slot
        // unchanged.
        if (data != null) {
            if (data.getExtras() != null) {
                if (data.getExtras().get("selectQuestion") != null) {
                    selectQuestionBean = (TNPUserGetListAllSecretQuestionOutput) data.getExtras().get("selectQuestion");
                    // The result code picks the slot: 100 is first, 200 second, 300 third; any
                    // other code only updates selectQuestionBean.
                    if (resultCode == 100) {
                        selectQuestionBeanFirstAnswer = selectQuestionBean;
                        if (selectQuestionBeanFirstAnswer != null) {
                            mView.showQuesitonFirstContent(selectQuestionBeanFirstAnswer.getQuestionContent());
                            // The question id string is parsed into the static slot id, e.g. "12"
                            // becomes 12; a non-numeric id throws NumberFormatException.
                            SettingConfigs.selectQuestionFirst = Integer.parseInt(selectQuestionBeanFirstAnswer.getQuestionId());
                        }
                        // The answer field is emptied for every result in this slot, so an answer
                        // typed for the previous question is not kept with the new one.
                        mView.setAnswerFirstContent("");
                    } else if (resultCode == 200) {
                        selectQuestionBeanSecondAnswer = selectQuestionBean;
                        if (selectQuestionBeanSecondAnswer != null) {
                            mView.showQuesitonSecondContent(selectQuestionBeanSecondAnswer.getQuestionContent());
                            SettingConfigs.selectQuestionSecond = Integer.parseInt(selectQuestionBeanSecondAnswer.getQuestionId());
                        }
                        mView.setAnswerSecondContent("");
                    } else if (resultCode == 300) {
                        selectQuestionBeanThirdAnswer = selectQuestionBean;
                        if (selectQuestionBeanThirdAnswer != null) {
                            mView.showQuesitonThirdContent(selectQuestionBeanThirdAnswer.getQuestionContent());
                            SettingConfigs.selectQuestionThird = Integer.parseInt(selectQuestionBeanThirdAnswer.getQuestionId());
                        }
                        mView.setAnswerThirdContent("");
                    }
                }
            }
        }
    }

    /**
     * These three getters return the per-slot picks as they stand, null for a slot not yet chosen.
     */
    @Override
    public TNPUserGetListAllSecretQuestionOutput getSelectQuestionFirstAnswer() {
        return selectQuestionBeanFirstAnswer;
    }

    @Override
    public TNPUserGetListAllSecretQuestionOutput getselectQuestionSecondAnswer() {
        return selectQuestionBeanSecondAnswer;
    }

    @Override
    public TNPUserGetListAllSecretQuestionOutput getselectQuestionThirdAnswer() {
        return selectQuestionBeanThirdAnswer;
    }

    /**
     * Joins each slot as id-answer and separates the slots with "@"; ids 3, 5, 8 with answers
     * "cat", "red", "blue" give "3-cat@5-red@8-blue". Answers go in unchanged, including any "-"
     * or "@" they contain.
     */
    @Override
    public String setQustionData(String safeAnswerFirst, String safeAnswerSecond, String safeAnswerThird) {
        StringBuilder questionBuilder = new StringBuilder();
        questionBuilder.append(SettingConfigs.selectQuestionFirst).append("-").append(safeAnswerFirst).append("@").
                append(SettingConfigs.selectQuestionSecond).append("-").append(safeAnswerSecond).append("@").
                append(SettingConfigs.selectQuestionThird).append("-").append(safeAnswerThird);
        return questionBuilder.toString();
    }

    /**
     * Sends without validating; updateSecretQuestionData runs checkQuestion first and calls this
     * only when the answers pass.
     */
    public void updateSecretQuestion(String safeAnswerFirst, String safeAnswerSecond, String safeAnswerThird, String successSecret) {
        mView.showLoadingDialog(true);
        TNPUserUpdateSecretQuestionInput tnpUserSetSecretQuestionsInputForm = new TNPUserUpdateSecretQuestionInput();
        tnpUserSetSecretQuestionsInputForm.setSecretQuestion(setQustionData(safeAnswerFirst, safeAnswerSecond, safeAnswerThird));
        // The user id comes from shared preferences and the safe code is the caller's
        // successSecret.
        tnpUserSetSecretQuestionsInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        tnpUserSetSecretQuestionsInputForm.setSafeCode(successSecret);
        // The request runs on an IO thread and its callbacks run on the main thread, where the
        // view may be touched.
        Subscription subscription = mModel.updateSecretQuestion(tnpUserSetSecretQuestionsInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxError gets a message. Any other throwable only dismisses the loading
                        // dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Error code 104088 gets the local wrong-format text; every other
                                // code is turned into a message by ErrorCodeUtil.
                                if (rxError.errorCode == 104088) {
                                    mView.showNoIconToast(mView.getContext().getResources().getString(R.string.safe_question_answer_wrong_format));
                                } else {
                                    mView.showNoIconToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Success records in preferences that secret questions are set, then shows
                        // a toast and closes the screen.
                        SharedPreferencesUtil.getInstance().putSafeQuestion(true);
                        mView.dismissLoadingDialog();
                        mView.showToast(ToonResourcesManager.getInstance(mView.getContext()).getString("mycard_646_004"));
                        Intent intent = new Intent();
                        ((Activity) mView.getContext()).setResult(1, intent);
                        ((Activity) mView.getContext()).finish();

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void updateSecretQuestionData(String safeAnswerFirst, String safeAnswerSecond, String safeAnswerThird, String successSecret) {
        // Codes 1 and 2 both fall to showErrorDialog: an unchosen question (1) shows the same
        // empty message as an empty answer (2). Code 3 shows the illegal-answer text.
        int errorType = checkQuestion(safeAnswerFirst, safeAnswerSecond, safeAnswerThird);
        if (errorType == 0) {
            updateSecretQuestion(safeAnswerFirst, safeAnswerSecond, safeAnswerThird, successSecret);
        } else if (errorType == 3) {
            mView.showNoIconToast(mView.getContext().getResources().getString(R.string.set_question_answer_wrongful));
        } else {
            showErrorDialog();
        }
    }

    @Override
    public void showErrorDialog() {
        // Shows a toast with the set_question_empty text, not a dialog.
        mView.showNoIconToast(mView.getContext().getString(R.string.set_question_empty));
    }

    @Override
    public void onDestroyPresenter() {
        // These ids are static and outlive the presenter; without this reset a later screen would
        // start with the old picks, and checkQuestion could pass on them.
        SettingConfigs.selectQuestionFirst=-1;
        SettingConfigs.selectQuestionSecond=-1;
        SettingConfigs.selectQuestionThird=-1;
        if (selectQuestionBean != null) {
            selectQuestionBean = null;
        }
        if (selectQuestionBeanFirstAnswer != null) {
            selectQuestionBeanFirstAnswer = null;
        }
        if (selectQuestionBeanSecondAnswer != null) {
            selectQuestionBeanSecondAnswer = null;
        }
        if (selectQuestionBeanThirdAnswer != null) {
            selectQuestionBeanThirdAnswer = null;
        }
        if (openSettingAssistant != null) {
            openSettingAssistant = null;
        }
        if (mView != null) {
            mView = null;
        }
        // Unsubscribing stops a pending update and the time-out listener. mSubscription is null
        // afterwards, so setRefreshReceiver and updateSecretQuestion must not run after this.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
