/*
 * A dialog fragment that asks the user to finish identity verification, showing one of two layouts
 * chosen by the isHighLevel argument. newInstance packs the two flags into arguments. onCreate
 * reads them and subscribes to the event bus, so that any Intent with action refresh_auto_success
 * dismisses the dialog; onDestroy drops that subscription. Once the view is inflated, initView
 * binds the views, attaches the click handlers and fills in title, subtitle and icon. Every click
 * handler logs an analytics event, and the handlers that start a verification step first ask
 * AuthCheckUtil.checkIsContinueAuth, with the cached real-name status, whether the user may
 * continue.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;
import com.syvero.toonauth.authentication.provider.MainProvider;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthPromptDialog extends DialogFragment {
    public static final String TAG = "AuthPromptDialog";
    /**
     * Whether L1 was already set. It decides between the live face check and name/ID entry, and it
     * is forwarded to the L2 selection dialog.
     */
    private boolean mIsPrimmaryAuthed;
    /**
     * True selects the L3 layout and the L2 selection dialog; false selects the L2 layout and the
     * name/ID entry flow.
     */
    private boolean mIsHighLevel;
    private TextView mTitle;
    private TextView mSubTitle;
    private View mConfirmTv;
    private View mCancelTv;
    private ImageView mIconIv;
    private String mNameStr;
    private String mIdCardStr;
    private View layoutL2;
    private View layoutL3;
    private View mCheckFaceView;
    private View mBankCardView;

    /**
     * Holds the bus subscription made in onCreate. It is unsubscribed in onDestroy, so the dialog
     * stops reacting to events once destroyed.
     */
    private CompositeSubscription mSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_normal);
        // getArguments() is non-null only when the dialog is built through newInstance; a plain
        // constructor would throw here. Missing keys read as false.
        mIsPrimmaryAuthed = getArguments().getBoolean("isPrimmaryAuthed");
        mIsHighLevel = getArguments().getBoolean("isHighLevel");
        mSubscription = new CompositeSubscription();
        // Registered in onCreate rather than with the view, so the success event is heard from
        // creation until onDestroy.
        setOnAuthSuccessListener();
    }

    /**
     * @param isHighLevel      是否是认证大于等于L2的权限
     * @param isPrimmaryAuthed 是否设置过L1的权限
     */
    public static AuthPromptDialog newInstance(boolean isHighLevel, boolean isPrimmaryAuthed) {
        AuthPromptDialog dialog = new AuthPromptDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPrimmaryAuthed", isPrimmaryAuthed);
        bundle.putBoolean("isHighLevel", isHighLevel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_prompt_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 认证成功后关闭弹窗
     */
    private void setOnAuthSuccessListener() {

        // Bus events arrive as Intents. Null ones are dropped, and only the action
        // refresh_auto_success passes the filter.
        Subscription subscribe = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        if (TextUtils.equals(intent.getAction(), "refresh_auto_success")) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Runs on the main thread, as fragment transactions require. The
                        // state-loss variant lets the dismissal go through even after the host has
                        // saved its state.
                        dismissAllowingStateLoss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed. Under the Rx contract, an error also ends this
                        // subscription, so later success events are no longer heard.
                        throwable.printStackTrace();
                    }
                });
        mSubscription.add(subscribe);
    }


    private void initView(View view) {
        mTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        mSubTitle = (TextView) view.findViewById(R.id.tv_dialog_subtitle);
        mConfirmTv = view.findViewById(R.id.tv_authentication);
        mCancelTv = view.findViewById(R.id.tv_cancel);
        mIconIv = (ImageView) view.findViewById(R.id.iv_auth_icon);
        layoutL2 = view.findViewById(R.id.ll_L2_tip);
        layoutL3 = view.findViewById(R.id.ll_L3_tip);
        mCheckFaceView = view.findViewById(R.id.rl_checkface);
        mBankCardView = view.findViewById(R.id.rl_bankcard);
        setDataAndListener();
        // Both calls need the views bound just above. The click handlers are attached before the
        // texts and visibility are set.
        refreshView();

    }

    private void refreshView() {
        // Example: newInstance(true, false) shows the L3 tip block with the face-check texts and
        // the level-two icon. newInstance(false, true) shows the L2 block with the card-check
        // texts and the plain icon.
        if (mIsHighLevel) {
            layoutL2.setVisibility(View.GONE);
            layoutL3.setVisibility(View.VISIBLE);
            mTitle.setText(getResources().getString(R.string.authprompt_unfacecheck_title));
            mSubTitle.setText(getResources().getString(R.string.authprompt_unfacecheck_subtitle));
            mIconIv.setImageDrawable(getResources().getDrawable(R.drawable.authprompt_level_two_icon));
        } else {
            layoutL2.setVisibility(View.VISIBLE);
            layoutL3.setVisibility(View.GONE);
            mTitle.setText(getResources().getString(R.string.authprompt_uncheckcard_title));
            mSubTitle.setText(getResources().getString(R.string.authprompt_uncheckcard_subtitle));
            mIconIv.setImageDrawable(getResources().getDrawable(R.drawable.authprompt_icon));
        }
    }

    private void setDataAndListener() {
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is captured before close(). Once the fragment is detached,
                // getActivity() returns null, and the callback below may run after that.
                final FragmentActivity activity = getActivity();
                // The dialog is dismissed before the next screen or dialog opens, in both
                // branches.
                close();
                if (!mIsHighLevel) {
                    SensorsDataUtils.track("HRAAut", null);
                    TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
                    // checkIsContinueAuth returns true when verification may go on; only then does
                    // the name/ID entry screen open. The callback handed over reopens the main
                    // screen from the menu unless the captured activity already is the
                    // main-function activity, compared by class name.
                    if (AuthCheckUtil.checkIsContinueAuth(getActivity(), status, 0, new AuthCheckUtil.NoChanceDialogClickListener() {
                        @Override
                        public void onClick() {

                            // 不在主页时打开主页
                            if (activity != null && !TextUtils.equals("com.syvero.toon.business.main.view.MainFunctionActivity", activity.getClass().getName())) {
                                MainProvider mainProvider = new MainProvider();
                                mainProvider.openMainActivityFromMenu(activity, 2);
                            }
                        }
                    })) {
                        NameIdCardAuthActivity.startActivity(getActivity(), 2, false);
                    }
                } else {
                    SensorsDataUtils.track("HRAL2Aut", null);
                    AuthL2SelectDialog dialog =
                            new AuthL2SelectDialog(getActivity(), mIsPrimmaryAuthed, false);
                    dialog.show();
                }

            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel logs a different event for each level, then dismisses the dialog.
                if (!mIsHighLevel) {
                    SensorsDataUtils.track("HRAClose", null);
                }else{
                    SensorsDataUtils.track("HRAL2Close", null);
                }
                close();
            }
        });
        mCheckFaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the confirm button, this row does not close the dialog. It stays open
                // until the success event or cancel. Its no-chance callback is empty.
                SensorsDataUtils.track("HRAL2FaceAut");
                TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
                if (AuthCheckUtil.checkIsContinueAuth(getActivity(), status, 1, new AuthCheckUtil.NoChanceDialogClickListener() {
                    @Override
                    public void onClick() {
                    }
                })) {
                    // If L1 was already set, the live face check starts directly; otherwise
                    // name/ID entry comes first, with its last flag true.
                    if (mIsPrimmaryAuthed) {
                        FaceCheckLogic faceCheckLogic = new FaceCheckLogic(getActivity(), true);
                        faceCheckLogic.startLivingCheck();
                    } else {
                        NameIdCardAuthActivity.startActivity(getActivity(), 2, true);
                    }
                }
            }
        });

        mBankCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtils.track("HRAL2BankCardCer");
                TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
                // This uses the same gate as the face check with mode 2, and it also leaves the
                // dialog open.
                if (AuthCheckUtil.checkIsContinueAuth(getActivity(), status, 2, new AuthCheckUtil.NoChanceDialogClickListener() {
                    @Override
                    public void onClick() {
                    }
                })) {
                    AuthenticationBankCardActivity.launch(getActivity(), 0, mNameStr, mIdCardStr, "0");
                }
            }
        });
    }


    public interface OnDialogClickListener {
        void doOk();

        void doCancle();
    }

    public void close() {
        // isAdded() makes a repeat call, or a call after detachment, a no-op. The state-loss
        // dismiss avoids the exception a normal dismiss throws after state is saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
