/*
 * Extends the contact-main screen with a one-button notice dialog and a branch on the user's audit
 * state; the overridden lifecycle and colleague-item methods only call super. The dialog and the
 * audit app are opened through the router with a parameter map, while the last branch casts the
 * inherited presenter to BJContactMainPresenter.
 */
package com.syvero.toon.business.contact.view;

import android.os.Bundle;

import com.syvero.contact.presenter.BJContactMainPresenter;
import com.syvero.contact.view.ContactMainNewFragment;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class BJContactMainFragment extends ContactMainNewFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    @Override
    public void showColleagueItem(boolean isShow) {
        super.showColleagueItem(isShow);
    }

    /**
     * The map keys must match what the /dialogUtils provider reads. getActivity() is passed as-is
     * and is null once the fragment is detached.
     */
    public void showOneButtonNoticeDialog(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("context", getActivity());
        map.put("title", getString(R.string.prompt));
        map.put("message", message);
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).call();
    }

    /**
     * 显示认证用屏幕
     * @param newFeedData
     * @param userNewAuditStatus
     */
    public void showAuthenticationUI(TNPUserNewAuditInfo newFeedData, TNPUserNewAuditStatus userNewAuditStatus){
        // The "L0" check on newFeedData runs first, so the basic audit status is read only when
        // that code differs. getData() on both arguments must be non-null on the paths that are
        // reached.
        if ("L0".equals(newFeedData.getData().getStatusCode())) {
            Map<String, Object> map = new HashMap<>();
            map.put("activity", getActivity());
            map.put("url", userNewAuditStatus.getData().getUserAuditUrl());
            map.put("appId", userNewAuditStatus.getData().getUserAuditAppId());
            map.put("requiredAuthLevel", 1);
            AndroidRouter.open("toon", "cityCoreProvider", "/openAppWithAuthInfo", map).call();
        } else if ("2".equals(userNewAuditStatus.getData().getBasicAuditStatus().getStatus())) { //身份审核未通过
            ToastUtil.showTextViewPrompt(R.string.authentication_hint_unauthorized_audit);
        } else {
            ((BJContactMainPresenter) mPresenter).loadGovernmentData();
        }
    }

    @Override
    protected int statusBarColorMode() {
        return 4;
    }
}
