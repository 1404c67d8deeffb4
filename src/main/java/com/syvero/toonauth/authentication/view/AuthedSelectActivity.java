/*
 * Shows the user's real-name verification levels (basic name/ID, face check and bank card), their
 * name and number, and a horizontal strip of card icons, and sends each tap to the matching flow.
 * Status and profile come from the cache in RealNameAuthUtil. onCreateContentView draws the cached
 * values at once. onResume then asks AuthenticationProvider for fresh copies on an IO thread,
 * saves them back to the cache and redraws on the main thread. The presenter loads the card icons,
 * which come back through refreshCardIcon. Each verification tap re-reads the cached status and
 * passes AuthCheckUtil gates and a network check before launching anything.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatusData;
import com.syvero.toonauth.authentication.contract.AuthLevelContract;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;
import com.syvero.toonauth.authentication.presenter.AuthLevelPresenter;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.JumpH5Utils;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 认证选择界面
 */
public class AuthedSelectActivity extends BaseTitleActivity implements AuthLevelContract.View, View.OnClickListener {
    /**
     * Shown only while the profile's password flag is not "1". Tapping it opens the
     * forgot-password page.
     */
    private View mSetPwdBtn;
    /**
     * Each arrow is hidden when its level has passed and shown otherwise, including when the
     * cached status data exists but the level has not passed.
     */
    private View mL1ArrowView;
    private View mCheckFaceArrowView;
    private View mBankArrowView;
    private TextView mL1Status;
    private TextView mCheckFaceStatus;
    private TextView mBankStatus;
    private TextView mNameTv;
    private TextView mToonNoTv;

    private AuthLevelPresenter mPresenter;
    private RecyclerView mMyCardRecyclerView;
    private MyCardAdapter mAdapter;
    /**
     * Last profile read from the cache. It stays null until the cache holds one, and the card,
     * password and page-jump paths all check it before use.
     */
    private TNPUserNewAuditInfo mAuthInfo;
    /**
     * Taken from the profile in getAuthInfo and passed to the presenter's card icon query.
     */
    private String mToonNumber;
    //跳转来源 from TAG
    private int mFromWhere;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        })
                .setTitle("身份认证");
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Finds all views and wires the listeners before any cached data is drawn, because
        // getAuthStatus and getAuthInfo below write straight into these fields.
        View rootView = View.inflate(this, R.layout.activity_auth_level, null);
        mSetPwdBtn = rootView.findViewById(R.id.tv_setpwd);
        rootView.findViewById(R.id.rl_l1).setOnClickListener(this);
        rootView.findViewById(R.id.rl_checkface).setOnClickListener(this);
        rootView.findViewById(R.id.rl_l3).setOnClickListener(this);
        rootView.findViewById(R.id.rl_bankcard).setOnClickListener(this);

        mL1Status = (TextView) rootView.findViewById(R.id.tv_l1_status);
        mCheckFaceStatus = (TextView) rootView.findViewById(R.id.tv_l2_status);
        mBankStatus = (TextView) rootView.findViewById(R.id.tv_l2_status_bankcard);

        mL1ArrowView = rootView.findViewById(R.id.iv_l1_arrow);
        mCheckFaceArrowView = rootView.findViewById(R.id.iv_l2_arrow);
        mBankArrowView = rootView.findViewById(R.id.iv_l2_arrow_bankcard);


        mNameTv = (TextView) rootView.findViewById(R.id.tv_name);
        mToonNoTv = (TextView) rootView.findViewById(R.id.tv_toonno);

        mMyCardRecyclerView = (RecyclerView) rootView.findViewById(R.id.mycard_recycleview);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyCardRecyclerView.setLayoutManager(linearLayoutManagers);
        mAdapter = new MyCardAdapter(this);
        // Tapping an item in the card list and tapping the rl_mycard row both go to
        // clickCardListLogic, so they behave the same.
        mAdapter.setOnItemClickApp(new MyCardAdapter.OnItemClickAPP() {
            @Override
            public void OnClickMyCard() {
                clickCardListLogic();
            }
        });
        rootView.findViewById(R.id.rl_mycard).setOnClickListener(this);
        mMyCardRecyclerView.setAdapter(mAdapter);

        // Must be created before getAuthInfo, which calls queryEcardStatus on it whenever a
        // profile is cached.
        mPresenter = new AuthLevelPresenter(this);

        // Draws whatever is already cached so the page is filled right away. onResume then
        // refreshes both values from the network.
        getAuthStatus();
        getAuthInfo();
        return rootView;
    }

    /**
     * Does nothing until a cached profile with data exists. It opens the e-card page when the
     * status code is "L0" or the password flag is "1", and otherwise shows the safety password
     * dialog. For example, status "L1" with flag "0" shows the dialog.
     */
    private void clickCardListLogic() {
        if (mAuthInfo != null && mAuthInfo.getData() != null) {
            if ("L0".equals(mAuthInfo.getData().getStatusCode()) ||
                    "1".equals(mAuthInfo.getData().getPasswordFlag())) {
                JumpToApprove(mAuthInfo);
            } else {
                SafetyPwdDialog dialog = new SafetyPwdDialog(AuthedSelectActivity.this);
                dialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from a verification flow picks up the
        // new state. They run on their own, and each one redraws only its own part of the page.
        getNewUserApproveInfo();
        getNewUserApproveStatus();
    }

    /**
     * 打开个人实名认证
     *
     * @param context
     * @param fromwhere 跳转来源 from TAG
     */
    public static void startActivity(Context context, int fromwhere) {
        // The source goes under "intent_from_where". initDataFromFront reads it with a default of
        // 2.
        Intent in = new Intent();
        in.setClass(context, AuthedSelectActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }

    private void getAuthStatus() {
        TNPUserNewAuditStatusData auditStatusData;
        // A missing cache entry and a cache entry with null data both lead to the branch that
        // clears the status texts and hides the arrows.
        if (RealNameAuthUtil.getInstance().readRealNameStatus() == null) {
            auditStatusData = null;
        } else {
            auditStatusData = RealNameAuthUtil.getInstance().readRealNameStatus().getData();
        }
        // 刷新认证状态
        if (auditStatusData != null) {
            // All three refreshers read the same status object. The face and bank rows depend only
            // on the advanced status, while the basic row also looks at the advanced status.
            refreshCheckFaceUIForStatus(auditStatusData);
            refreshBankUIForStatus(auditStatusData);
            refreshL1UIForStatus(auditStatusData);
        } else {
            //无状态数据时清空状态并隐藏箭头
            mL1Status.setText("");
            mCheckFaceStatus.setText("");
            mBankStatus.setText("");

            mL1ArrowView.setVisibility(View.GONE);
            mCheckFaceArrowView.setVisibility(View.GONE);
            mBankArrowView.setVisibility(View.GONE);
        }

    }

    /**
     * 刷新L1 UI
     *
     * @param auditStatusData
     */
    private void refreshL1UIForStatus(TNPUserNewAuditStatusData auditStatusData) {
        // Checked in order. A basic status of "3" shows passed in grey with no arrow. Otherwise,
        // an advanced status or bank status of "3" blanks the text and shows the arrow. Anything
        // else shows not-passed in red with the arrow. For example, basic "1" with bank "3" gives
        // blank text and a visible arrow.
        if (auditStatusData.getBasicAuditStatus() != null &&
                "3".equals(auditStatusData.getBasicAuditStatus().getStatus())) {
            mL1Status.setText(getResources().getString(R.string.auth_status_pass));
            mL1Status.setTextColor(Color.parseColor("#8e8e93"));
            mL1ArrowView.setVisibility(View.GONE);
        } else if (auditStatusData.getAdvanceAuditStatus() != null &&
                ("3".equals(auditStatusData.getAdvanceAuditStatus().getBankStatus()) ||
                        "3".equals(auditStatusData.getAdvanceAuditStatus().getStatus()))) {
            mL1Status.setText("");
            mL1ArrowView.setVisibility(View.VISIBLE);
        } else {
            mL1Status.setText(getResources().getString(R.string.auth_status_not));
            mL1Status.setTextColor(Color.parseColor("#DF3031"));
            mL1ArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新人脸识别UI
     *
     * @param auditStatusData
     */
    private void refreshCheckFaceUIForStatus(TNPUserNewAuditStatusData auditStatusData) {
        // Face check counts as passed only when the advanced status is "3". A null advanced status
        // counts as not passed.
        if (auditStatusData.getAdvanceAuditStatus() != null && "3".equals(auditStatusData.getAdvanceAuditStatus().getStatus())) {
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_pass));
            mCheckFaceStatus.setTextColor(Color.parseColor("#8e8e93"));
            mCheckFaceArrowView.setVisibility(View.GONE);
        } else {
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_not));
            mCheckFaceStatus.setTextColor(Color.parseColor("#DF3031"));
            mCheckFaceArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新银行卡UI
     *
     * @param auditStatusData
     */
    private void refreshBankUIForStatus(TNPUserNewAuditStatusData auditStatusData) {
        // Bank card passes on its own bankStatus "3", whatever the face status is.
        if (auditStatusData.getAdvanceAuditStatus() != null && "3".equals(auditStatusData.getAdvanceAuditStatus().getBankStatus())) {
            mBankStatus.setText(getResources().getString(R.string.auth_status_pass));
            mBankStatus.setTextColor(Color.parseColor("#8e8e93"));
            mBankArrowView.setVisibility(View.GONE);
        } else {
            mBankStatus.setText(getResources().getString(R.string.auth_status_not));
            mBankStatus.setTextColor(Color.parseColor("#DF3031"));
            mBankArrowView.setVisibility(View.VISIBLE);
        }
    }

    private void getAuthInfo() {
        // Reads from the cache, not from the network, so the network refresh must save before
        // calling this. When there is no profile, the name, number and password entry keep their
        // previous state.
        mAuthInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (null != mAuthInfo && null != mAuthInfo.getData()) {
            mToonNumber = mAuthInfo.getData().getToonNo();
            String pswFlag = mAuthInfo.getData().getPasswordFlag();
            // Any flag other than "1", including null, shows the set-password entry. Setting the
            // listener again on each refresh only replaces the same one.
            if ("1".equals(pswFlag)) {
                mSetPwdBtn.setVisibility(View.GONE);
            } else {
                mSetPwdBtn.setVisibility(View.VISIBLE);
                mSetPwdBtn.setOnClickListener(this);
            }
            mToonNoTv.setText(mToonNumber);
            mNameTv.setText(mAuthInfo.getData().getUserName());

            // Runs on every profile load. After each resume, the card icons are requested again
            // once the fresh profile arrives.
            mPresenter.queryEcardStatus(mAuthInfo.getData().getMyECardAppId(), mToonNumber);
        }
    }

    /**
     * 初始化从前页面传来的参数
     */
    @Override
    public void initDataFromFront() {
        // Defaults to 2 when the launching intent set no source. The value is only forwarded to
        // NameIdCardAuthActivity.
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
    }

    @Override
    public void onClick(View v) {

        // Read again on each click, so it reflects the latest status saved by the onResume
        // refresh.
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        int id = v.getId();
        if (id == R.id.rl_checkface) {//高级认证
            // Each verification row goes through the same three steps: stop if checkAuthing
            // returns true, stop if checkIsContinueAuth returns false, then launch only when the
            // network check passes. The only difference between rows is the level argument: 0 for
            // basic, 1 for face, 2 for bank.
            if (AuthCheckUtil.checkAuthing(this, status, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                return;
            }
            if (!AuthCheckUtil.checkIsContinueAuth(this, status, 1, null)) {
                return;
            }
            if (CheckNetUtil.getNetStatus(this)) {
                FaceCheckLogic faceCheckLogic = new FaceCheckLogic(this, true);
                faceCheckLogic.startLivingCheck();
            }
        } else if (id == R.id.rl_bankcard) {//高级认证-绑定银行卡标识
            if (AuthCheckUtil.checkAuthing(this, status, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                return;
            }
            if (!AuthCheckUtil.checkIsContinueAuth(this, status, 2, null)) {
                return;
            }
            // The name is taken from the on-screen text, so it is empty if no profile has been
            // drawn yet.
            if (CheckNetUtil.getNetStatus(this)) {
                //开通银行卡
                AuthenticationBankCardActivity.launch(AuthedSelectActivity.this, 0, mNameTv.getText().toString(), "", "0");
            }
        } else if (id == R.id.rl_l1) {//基本认证
            if (AuthCheckUtil.checkAuthing(this, status, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                return;
            }
            if (!AuthCheckUtil.checkIsContinueAuth(this, status, 0, null)) {
                return;
            }
            if (CheckNetUtil.getNetStatus(this)) {
                NameIdCardAuthActivity.startActivity(this, mFromWhere, false);
            }
        } else if (id == R.id.rl_l3) {

            // The L3 row only shows an information dialog that cannot be cancelled. It starts no
            // verification flow.
            AuthErrorDialog dialog = new AuthErrorDialog.Builder().setContext(this).
                    setTitleStr(getResources().getString(R.string.authlevel_l3_title)).
                    setBtnStr(getResources().getString(R.string.authlevel_l3_ok)).
                    setTitleTextSizeForDip(17).build();
            dialog.setCancelable(false);
            dialog.show();

        } else if (id == R.id.tv_setpwd) {
            if (mAuthInfo != null && mAuthInfo.getData() != null) {
                // Opens the forgot-password page with isAuthentication -1. JumpToApprove passes 1.
                jumpHtml(mAuthInfo.getData().getForgetPasswordAppId(), mAuthInfo.getData().getForgetPasswordUrl(), -1);
            }
        } else if (id == R.id.rl_mycard) {
            clickCardListLogic();
        }
    }


    /**
     * Expects userinfo.getData() to be non-null. The caller in clickCardListLogic checks this
     * before calling.
     */
    public void JumpToApprove(TNPUserNewAuditInfo userinfo) {
        if (userinfo != null) {
            String myecardAppid = userinfo.getData().getMyECardAppId() != null ? userinfo.getData().getMyECardAppId() : null;

            jumpHtml(myecardAppid, userinfo.getData().getMyECardUrl(), 1);
        }
    }

    private void jumpHtml(String appid, String jumpUrl, int isAuthentication) {
        // Does nothing when offline or when no profile is cached. The number sent to the page
        // always comes from mAuthInfo, not from the arguments.
        if (CheckNetUtil.getNetStatus(this) && mAuthInfo != null && mAuthInfo.getData() != null) {
            JumpH5Utils.jumpH5(this, appid, jumpUrl, mAuthInfo.getData().getToonNo(), isAuthentication);
        }
    }

    @Override
    public void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> ecardIconsInfoListBeen) {
        // Replaces the whole list and redraws every item.
        mAdapter.setList(ecardIconsInfoListBeen);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void setPresenter(AuthLevelContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Creates a provider for each call and queries by the mobile number stored in
     * SharedPreferencesUtil. subscribeOn(io) moves the request off the main thread, and
     * observeOn(mainThread) lets onNext touch views.
     */
    private void getNewUserApproveInfo() {
        IAuthenticationProvider provider = new AuthenticationProvider();
        provider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {
                        if (tnpUserAuditInfo != null) {
                            // Saving first is required because getAuthInfo reads the cache rather
                            // than this argument.
                            RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                            getAuthInfo();
                        }

                    }
                });
    }

    private void getNewUserApproveStatus() {
        IAuthenticationProvider provider = new AuthenticationProvider();
        if (provider != null) {
            provider.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditStatus>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TNPUserNewAuditStatus tnpUserAuditStatus) {
                            if (tnpUserAuditStatus != null) {
                                // Saved before getAuthStatus for the same reason: getAuthStatus
                                // reads the status from the cache.
                                RealNameAuthUtil.getInstance().saveRealNameStatus(tnpUserAuditStatus);
                                getAuthStatus();
                            }

                        }
                    });
        }
    }

}
