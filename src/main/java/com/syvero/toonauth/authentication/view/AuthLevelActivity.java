/*
 * Displays the user's verification levels (level one, face check, bank card and a level-three
 * notice) together with name, number and a horizontal list of card icons. Creating the content
 * paints first from the status and info cached in RealNameAuthUtil. Each onResume then asks the
 * provider for fresh info and status on an io thread, saves the results into that cache and
 * repaints from it on the main thread. Row taps pass AuthCheckUtil gates and a network check
 * before opening the matching verification screen. The card list and the password row open H5
 * pages through JumpH5Utils. The presenter fetches card icons, which come back through
 * refreshCardIcon.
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

public class AuthLevelActivity extends BaseTitleActivity implements AuthLevelContract.View, View.OnClickListener {

    private View mSetPwdBtn;
    private RecyclerView mMyCardRecyclerView;
    private MyCardAdapter mAdapter;
    /**
     * Reread from the cache in getAuthInfo and null until the cache holds info; every reader
     * checks it and its data before use.
     */
    private TNPUserNewAuditInfo mAuthInfo;
    private String mToonNumber;
    /**
     * Entry value forwarded to the level-one screen; it is 2 when the intent carries no extra.
     */
    private int mFromWhere;
    private TextView mL1Status;
    private TextView mCheckFaceStatus;
    private TextView mBankStatus;
    private View mL1ArrowView;
    private View mCheckFaceArrowView;
    private View mBankArrowView;
    private TextView mNameTv;
    private TextView mToonNoTv;
    /**
     * Created in onCreateContentView before getAuthInfo, which calls queryEcardStatus on it.
     */
    private AuthLevelPresenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout contentLayout) {
        Header.Builder builder = new Header.Builder(this, contentLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle("身份认证");

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Views are bound and listeners set before getAuthStatus and getAuthInfo run, because both
        // write into these views. The presenter must also exist before getAuthInfo.
        View contentView = View.inflate(this, R.layout.activity_auth_level, null);
        mSetPwdBtn = contentView.findViewById(R.id.tv_setpwd);
        contentView.findViewById(R.id.rl_l1).setOnClickListener(this);
        contentView.findViewById(R.id.rl_checkface).setOnClickListener(this);
        contentView.findViewById(R.id.rl_l3).setOnClickListener(this);
        contentView.findViewById(R.id.rl_bankcard).setOnClickListener(this);
        mL1Status = contentView.findViewById(R.id.tv_l1_status);
        mCheckFaceStatus = contentView.findViewById(R.id.tv_l2_status);
        mBankStatus = contentView.findViewById(R.id.tv_l2_status_bankcard);
        mL1ArrowView = contentView.findViewById(R.id.iv_l1_arrow);
        mCheckFaceArrowView = contentView.findViewById(R.id.iv_l2_arrow);
        mBankArrowView = contentView.findViewById(R.id.iv_l2_arrow_bankcard);
        mNameTv = contentView.findViewById(R.id.tv_name);
        mToonNoTv = contentView.findViewById(R.id.tv_toonno);

        mMyCardRecyclerView = contentView.findViewById(R.id.mycard_recycleview);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyCardRecyclerView.setLayoutManager(linearLayoutManagers);
        mAdapter = new MyCardAdapter(this);
        mAdapter.setOnItemClickApp(new MyCardAdapter.OnItemClickAPP() {
            @Override
            public void OnClickMyCard() {
                clickCardListLogic();
            }
        });
        // The card-pack row and each card item run the same clickCardListLogic.
        contentView.findViewById(R.id.rl_mycard).setOnClickListener(this);
        mMyCardRecyclerView.setAdapter(mAdapter);

        mPresenter = new AuthLevelPresenter(this);
        getAuthStatus();// 获取审核状态
        getAuthInfo();// 获取认证信息
        return contentView;
    }
    /**
     * Opens the e-card page when the status code is "L0" or the password flag is "1", and
     * otherwise shows the safety-password dialog. For example, code "L1" with flag "0" shows the
     * dialog. Nothing happens while no info is cached.
     */
    private void clickCardListLogic(){
        if (mAuthInfo != null && mAuthInfo.getData() != null) {
            if("L0".equals(mAuthInfo.getData().getStatusCode()) || "1".equals(mAuthInfo.getData().getPasswordFlag())){
                JumpToApprove(mAuthInfo);
            }else{
                SafetyPwdDialog d = new SafetyPwdDialog(this);
                d.show();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are asynchronous; each repaints its own part of the screen when its result
        // arrives, in whichever order they finish.
        getNewUserApproveInfo();
        getNewUserApproveStatus();
    }

    /**
     * 打开当前界面
     *
     * @param context   界面上下文环境
     * @param fromwhere 从哪个界面进入一级认证的枚举
     */
    public static void startActivity(Context context, int fromwhere) {
        // The extra key must match the one read in initDataFromFront.
        Intent in = new Intent();
        in.setClass(context, AuthLevelActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }

    /**
     * 获取审核状态
     */
    private void getAuthStatus() {
        // A null status object and a status with null data both lead to the branch that blanks all
        // three rows.
        TNPUserNewAuditStatusData authStatus = null;
        if (RealNameAuthUtil.getInstance().readRealNameStatus() != null) {
            authStatus = RealNameAuthUtil.getInstance().readRealNameStatus().getData();
        }
        if (authStatus != null) {
            // The three refreshes read separate fields and write separate views, so their order
            // does not matter.
            refreshCheckFaceUIForStatus(authStatus);//刷新人脸认证状态UI
            refreshBankUIForStatus(authStatus);//刷新银行卡认证状态UI
            refreshL1UIForStatus(authStatus);//刷新一级认证状态UI
        } else {//没有状态数据时清空状态并隐藏箭头
            mL1Status.setText("");
            mCheckFaceStatus.setText("");
            mBankStatus.setText("");
            mL1ArrowView.setVisibility(View.GONE);
            mCheckFaceArrowView.setVisibility(View.GONE);
            mBankArrowView.setVisibility(View.GONE);
        }

    }

    /**
     * There are three cases. Basic status "3" shows the pass text and hides the arrow. Otherwise,
     * advance status or advance bank status "3" clears the text but keeps the arrow. In every
     * other case the not-passed text shows with the arrow. For example, basic "1" with advance
     * status "3" gives an empty label with an arrow.
     */
    private void refreshL1UIForStatus(TNPUserNewAuditStatusData authStatus) {
        if (authStatus.getBasicAuditStatus() != null && "3".equals(authStatus.getBasicAuditStatus().getStatus())) {
            mL1Status.setText(getResources().getString(R.string.auth_status_pass));
            mL1Status.setTextColor(Color.parseColor("#8e8e93"));
            mL1ArrowView.setVisibility(View.GONE);
        } else if (authStatus.getAdvanceAuditStatus() != null && ("3".equals(authStatus.getAdvanceAuditStatus().getBankStatus()) || "3".equals(authStatus.getAdvanceAuditStatus().getStatus()))) {
            mL1Status.setText("");
            mL1ArrowView.setVisibility(View.VISIBLE);
        } else {
            mL1Status.setText(getResources().getString(R.string.auth_status_not));
            mL1Status.setTextColor(Color.parseColor("#DF3031"));
            mL1ArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pass text shows only when the advance status is "3"; a null advance section counts as
     * not passed.
     */
    private void refreshCheckFaceUIForStatus(TNPUserNewAuditStatusData authStatus) {
        if (authStatus.getAdvanceAuditStatus() != null && "3".equals(authStatus.getAdvanceAuditStatus().getStatus())) {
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
     * Same rule as the face row, but it reads the bank status field of the advance section.
     */
    private void refreshBankUIForStatus(TNPUserNewAuditStatusData authStatus) {
        if (authStatus.getAdvanceAuditStatus() != null && "3".equals(authStatus.getAdvanceAuditStatus().getBankStatus())) {
            mBankStatus.setText(getResources().getString(R.string.auth_status_pass));
            mBankStatus.setTextColor(Color.parseColor("#8e8e93"));
            mBankArrowView.setVisibility(View.GONE);
        } else {
            mBankStatus.setText(getResources().getString(R.string.auth_status_not));
            mBankStatus.setTextColor(Color.parseColor("#DF3031"));
            mBankArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取认证信息
     */
    private void getAuthInfo() {
        // Called at creation and after each fresh info save. It repaints name, number and password
        // row, and asks the presenter for card icons again.
        mAuthInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (mAuthInfo != null && mAuthInfo.getData() != null) {
            mToonNumber = mAuthInfo.getData().getToonNo();
            String pwdFlag = mAuthInfo.getData().getPasswordFlag();
            // Flag "1" hides the set-password button. Otherwise the button shows, and its click
            // listener is attached only in this branch, leading to the tv_setpwd case of onClick.
            if ("1".equals(pwdFlag)) {
                mSetPwdBtn.setVisibility(View.GONE);
            } else {
                mSetPwdBtn.setVisibility(View.VISIBLE);
                mSetPwdBtn.setOnClickListener(this);
            }
            mToonNoTv.setText(mToonNumber);
            mNameTv.setText(mAuthInfo.getData().getUserName());

            mPresenter.queryEcardStatus(mAuthInfo.getData().getMyECardAppId(), mToonNumber);

        }
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        // The default of 2 applies when the activity is opened without startActivity's extra.
        mFromWhere = intent.getIntExtra("intent_from_where", 2);
    }

    @Override
    public void onClick(View v) {
        // The status is read from the cache once per click and shared by all three gated branches.
        TNPUserNewAuditStatus authStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        // Proceeds only when checkAuthing returns false, then the continue gate with 1, then a
        // network check. If any step fails, nothing opens.
        if (v.getId() == R.id.rl_checkface) {//人脸识别认证
            if (!AuthCheckUtil.checkAuthing(AuthLevelActivity.this, authStatus, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                if (AuthCheckUtil.checkIsContinueAuth(AuthLevelActivity.this, authStatus, 1, null)) {
                    if (CheckNetUtil.getNetStatus(this)) {
                        FaceCheckLogic faceCheckLogic = new FaceCheckLogic(this, true);
                        faceCheckLogic.startLivingCheck();
                    }
                }
            }
        }

        // This starts a new if chain, not an else, so after the face branch the id is also
        // compared here; a face click matches none of the later cases.
        if (v.getId() == R.id.rl_bankcard) {//银行卡认证
            if (!AuthCheckUtil.checkAuthing(AuthLevelActivity.this, authStatus, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                if (AuthCheckUtil.checkIsContinueAuth(AuthLevelActivity.this, authStatus, 2, null)) {
                    if (CheckNetUtil.getNetStatus(this)) {
                        // Passes the displayed name text, an empty ID string and "0" for the bound
                        // flag.
                        AuthenticationBankCardActivity.launch(this, 0, mNameTv.getText().toString(), "", "0");
                    }
                }
            }
        } else if (v.getId() == R.id.rl_l1) {//一级认证
            if (!AuthCheckUtil.checkAuthing(AuthLevelActivity.this, authStatus, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                // The level-one route passes 0 to the continue gate and forwards mFromWhere to the
                // next screen.
                if (AuthCheckUtil.checkIsContinueAuth(AuthLevelActivity.this, authStatus, 0, null)) {
                    if (CheckNetUtil.getNetStatus(this)) {
                        PrimaryAuthenticationActivity.startActivity(this, mFromWhere, false);
                    }
                }
            }
        } else if (v.getId() == R.id.rl_l3) {//L3 提示弹框
            AuthErrorDialog mDialog = new AuthErrorDialog.Builder()
                    .setContext(this)
                    .setTitleStr(getResources().getString(R.string.authlevel_l3_title))
                    .setBtnStr(getResources().getString(R.string.authlevel_l3_ok))
                    .setTitleTextSizeForDip(17)
                    .build();
            // This notice cannot be closed by back press or an outside touch.
            mDialog.setCancelable(false);
            mDialog.show();
        } else if (v.getId() == R.id.tv_setpwd) {//设置支付密码
            if (mAuthInfo != null && mAuthInfo.getData() != null) {
                // The password page is opened with -1 as its last argument, while the e-card page
                // uses 1.
                jumpHtml(mAuthInfo.getData().getForgetPasswordAppId(), mAuthInfo.getData().getForgetPasswordUrl(), -1);
            }
        } else if (v.getId() == R.id.rl_mycard) {//点击我的卡包
            clickCardListLogic();
        }
    }

    /**
     * 跳转到我的e卡
     */
    public void JumpToApprove(TNPUserNewAuditInfo userinfo) {
        // Only userinfo itself is null-checked here; the page opens through jumpHtml, which needs
        // network and cached info.
        if (userinfo != null) {
            String part1 = userinfo.getData().getMyECardAppId() != null ? userinfo.getData().getMyECardAppId() : null;
            String part2 = userinfo.getData().getMyECardUrl();
            jumpHtml(part1, part2, 1);
        }
    }

    /**
     * 跳转H5
     *
     * @param part1 应用id
     * @param part2 网址
     */
    private void jumpHtml(String part1, String part2, int isAuthentication) {
        // The toon number always comes from mAuthInfo, not from the arguments, so nothing opens
        // until info is cached.
        if (CheckNetUtil.getNetStatus(this)) {
            if (mAuthInfo != null && mAuthInfo.getData() != null) {
                JumpH5Utils.jumpH5(this, part1, part2, mAuthInfo.getData().getToonNo(), isAuthentication);
            }
        }
    }


    @Override
    public void setPresenter(AuthLevelContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> data) {
        // Replaces the adapter's list and redraws every item.
        mAdapter.setList(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 通过接口从服务器获取认证信息
     */
    private void getNewUserApproveInfo() {
        //创建Provider
        IAuthenticationProvider provider = new AuthenticationProvider();
        //查询用户认证信息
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
                        // A non-null result overwrites the cached info before getAuthInfo rereads
                        // it, so the screen always paints from the cache.
                        if (tnpUserAuditInfo != null) {
                            RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                            getAuthInfo();
                        }
                    }
                });
    }

    /**
     * 通过接口从服务器获取审核状态信息
     */
    private void getNewUserApproveStatus() {
        //创建Provider
        IAuthenticationProvider provider = new AuthenticationProvider();
        //查询用户审核信息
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
                        // A non-null result overwrites the cached status, and getAuthStatus
                        // repaints all three status rows from it.
                        if (tnpUserAuditStatus != null) {
                            RealNameAuthUtil.getInstance().saveRealNameStatus(tnpUserAuditStatus);
                            getAuthStatus();
                        }
                    }

                });

    }

}
