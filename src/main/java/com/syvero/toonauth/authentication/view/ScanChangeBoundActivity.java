/*
 * Offers two ways to rebind a scanned entity card: a face check or a bank card. The card arrives
 * as a Parcelable extra and its lookup data as a Serializable extra, and the tip shows the old
 * mobile from that data. A face-check click asks ScanChangeBoundPresenter to check the card. The
 * presenter answers through checkCardSucc, which starts the living check, or through the failure,
 * disabled and timeout methods, which show dialogs or a toast. A bank-card click opens
 * AuthenticationBankCardActivity directly with the card holder's name and certification number.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.QueryByToonNoData;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toonauth.authentication.contract.ScanChangeBoundContract;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;
import com.syvero.toonauth.authentication.presenter.ScanChangeBoundPresenter;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;

/**
 * 扫描到已激活的实体卡：展示卡的持有人和原绑定手机，可通过人脸识别或银行卡验证更换绑定到当前账号
 */
public class ScanChangeBoundActivity extends BaseTitleActivity implements ScanChangeBoundContract.View, View.OnClickListener {

    private static final String INTENT_CARD = "intent_card";
    private static final String INTENT_CARD_DATA = "intent_card_data";

    private ScanChangeBoundPresenter mPresenter;
    private ScanBJCard mCard;
    private QueryByToonNoData mCardData;

    /**
     * card must be Parcelable and data Serializable, matching how initDataFromFront reads them
     * back.
     */
    public static void startActivity(Activity activity, ScanBJCard card, QueryByToonNoData data) {
        Intent intent = new Intent(activity, ScanChangeBoundActivity.class);
        intent.putExtra(INTENT_CARD, card);
        intent.putExtra(INTENT_CARD_DATA, data);
        activity.startActivity(intent);
    }

    @Override
    public void initDataFromFront() {
        mCard = getIntent().getParcelableExtra(INTENT_CARD);
        // Either may be null when its extra is absent; the click handlers check both before
        // reading them.
        mCardData = (QueryByToonNoData) getIntent().getSerializableExtra(INTENT_CARD_DATA);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle(R.string.change_bound_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new ScanChangeBoundPresenter(this);
        View view = View.inflate(this, R.layout.activity_scan_change_bound, null);
        TextView tipTv = (TextView) view.findViewById(R.id.tv_tip);
        // A missing data object and a null mobile both give an empty string in the formatted tip.
        String oldMobile = mCardData == null ? "" : mCardData.getOldMobile();
        tipTv.setText(String.format(getString(R.string.change_bound_tip), oldMobile == null ? "" : oldMobile));
        view.findViewById(R.id.rl_checkface).setOnClickListener(this);
        view.findViewById(R.id.rl_bankcard).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The network check guards both options, so clicks while offline do nothing here.
        if (!CheckNetUtil.getNetStatus(this)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_checkface) {
            // The presenter's answer arrives in checkCardSucc or checkCardFail.
            mPresenter.checkCardForToonCard(null, mCard == null ? null : mCard.getOrgName(), 1);
        } else if (id == R.id.rl_bankcard) {
            AuthenticationBankCardActivity.launch(this, AuthenticationBankCardActivity.SOURCE_SCAN,
                    mCardData == null ? null : mCardData.getName(),
                    mCardData == null ? null : mCardData.getCertificationNo(), "1", mCardData);
        }
    }

    @Override
    public void checkCardSucc(String cardFlag, String passwordFlag, String userName, String toonNo, boolean isCheckFace,
                              String autoId, String validateId, String idCard, int isChange, String toonCard) {
        // Only autoId, validateId, idCard, isChange and cardFlag are used. The check is marked as
        // being for an activated card and carries the scanned card, and then the living check
        // starts.
        FaceCheckLogic faceCheckLogic = new FaceCheckLogic(this, false, autoId, validateId, idCard, isChange, cardFlag);
        faceCheckLogic.setIsActivated(true);
        faceCheckLogic.setEntityCard(mCard);
        faceCheckLogic.startLivingCheck();
    }

    @Override
    public void checkCardFail(String errCode, int source) {
        // errCode and source are ignored, so every failure shows the same dialog.
        new AuthErrorDialog.Builder().setContext(this)
                .setTitleStr(getString(R.string.checkcard_error))
                .setTitleTextSizeForDip(17).build().show();
    }

    @Override
    public void showErrorMsg(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDisableMsg() {
        new AuthErrorDialog.Builder().setContext(this)
                .setTitleStr(getString(R.string.auth_error_disable)).build().show();
    }

    // 换绑流程中账号状态提示不适用，与激活页一致不做处理
    @Override
    public void promptIdCardHighAuthed(String verifyContent, String idCard, String bankNum, String code) {
    }

    @Override
    public void promptIdCardPrimaryAuthed(String verifyContent, String idCard, String bankNum) {
    }

    @Override
    public void promptIdCardPrimaryAuthing(String verifyContent) {
    }

    @Override
    public void overTime() {
        // Unlike the other dialogs, confirming this one closes the screen.
        new AuthErrorDialog.Builder().setContext(this)
                .setTitleStr(getString(R.string.overtime_error))
                .setTitleTextSizeForDip(17)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        finish();
                    }
                }).build().show();
    }

    @Override
    public void setPresenter(ScanChangeBoundContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
