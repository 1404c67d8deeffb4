/*
 * Home header fragment that binds two presenters to one AuthLayoutOperator. CustomBizPresenter
 * loads approval data from onViewCreated and feeds it back through the view callbacks. Each
 * approval status update also starts a disabled-card lookup on DisabledCardPresenter, whose result
 * comes back through refreshDisabledNameAndNum. All callbacks forward to the operator, which owns
 * the actual views.
 */
package com.syvero.bjt.biz.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.bjt.biz.home.contract.CustomHomeBizContract;
import com.syvero.bjt.biz.home.contract.DisabledCardContract;
import com.syvero.bjt.biz.home.presenter.CustomBizPresenter;
import com.syvero.bjt.biz.home.presenter.DisabledCardPresenter;
import com.syvero.toon.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;

public class CustomHomeHeaderFragment extends Fragment implements CustomHomeBizContract.View, DisabledCardContract.View {

    /**
     * Both presenters are created with the fragment itself, before any view exists.
     */
    CustomBizPresenter presenter = new CustomBizPresenter(this);
    protected AuthLayoutOperator authLayoutOperator;
    private DisabledCardContract.Presenter mDisabledPresenter;

    public CustomHomeHeaderFragment() {
        mDisabledPresenter = new DisabledCardPresenter(this);
    }

    public static CustomHomeHeaderFragment newInstance() {
        return new CustomHomeHeaderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_headauthenticated, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The operator is built before initData because every callback forwards to it.
        init(view);
        presenter.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroyPresenter();
    }

    private void init(View view) {
        authLayoutOperator = new AuthLayoutOperator(getActivity(), presenter,view);
    }

    /**
     * Refresh is delegated to the presenter, and its results arrive through the same callbacks.
     */
    public void onRefresh() {
        presenter.doRefresh();
    }

    /**
     * Left empty; the presenter is fixed when the fragment is built.
     */
    @Override
    public void setPresenter(CustomHomeBizContract.Presenter presenter) {
    }

    @Override
    public void setUserApproveStatus(TNPUserNewAuditInfo approveinfo) {
        authLayoutOperator.setUserApproveStatus(approveinfo);
        // The operator is updated first. Then, only when AuthCheckUtil.checkAuthed() returns true,
        // the card list is requested again, so each status update can start a new lookup.
        checkAndGetDisabledCardList();
    }

    private void checkAndGetDisabledCardList() {
        if (AuthCheckUtil.checkAuthed()) {
            if (mDisabledPresenter != null) {
                mDisabledPresenter.getDisabledCardList();
            }
        }
    }

    @Override
    public void setUserApproveUpgrade(TNPUserNewAuditStatus userstatus) {
        authLayoutOperator.setUserApproveUpgrade(userstatus);
    }

    @Override
    public void setDPFStatus(int showStatus) {
        authLayoutOperator.setDPFStatus(showStatus);
    }

    @Override
    public void refreshDisabledNameAndNum(RefreshDisabledEvent event) {
        // DisabledCardPresenter calls this after a card info request that returned a non-empty
        // card number.
        authLayoutOperator.setDPFInfo(event);
    }
}
