/*
 * Drives the card area of the home header, switching among three panels: the no-attestation panel,
 * the attested panel with level icon and city points, and the disabled-person panel.
 * setUserApproveStatus chooses between the first two from the audit status code, and
 * setUserApproveUpgrade shows or hides the upgrade badge. setDPFStatus and setDPFInfo handle the
 * third panel. The isShowDPF flag ties these together: while it is 1 the status panels stay hidden
 * and incoming audit info is only remembered in userinfo, to be replayed when the flag changes
 * back. Name and job id are filled once at construction from a JSON string read from
 * BJSharedPreferencesUtil.
 */
package com.syvero.bjt.biz.home.view;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.bjt.biz.home.presenter.CustomBizPresenter;
import com.syvero.bjt.biz.home.utils.DisabledUtil;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.bean.AuditStatusBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatusData;
import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;
import com.syvero.toonlib.business.homepageround.listener.NoDoubleClickListener;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.user.login.bean.OperateIdToJobIdBean;

public class AuthLayoutOperator implements View.OnClickListener {
    protected Context context;
    protected CustomBizPresenter presenter;
    protected TextView nameText;
    protected TextView citypointsText;
    protected LinearLayout llCityPoints;
    protected TextView numberAuthTV;
    protected View btnQrCode;
    protected ImageView authAlready;
    protected ImageView authUpgrade;
    protected RelativeLayout authAlreadyRl;

    protected RelativeLayout no_attestation;
    protected View already_attestation;
    protected RelativeLayout myCardView;
    protected ImageView click_auth;
    protected ImageView ivLightBar;
    protected TranslateAnimation animationLightBar;
    protected TNPUserNewAuditInfo userinfo;
    /**
     * A value of 1 means the disabled-person panel is showing. The flag starts at 0, so a first
     * setDPFStatus(0) changes nothing.
     */
    private int isShowDPF;
    protected RelativeLayout dpfRl;
    protected TextView dpfNameTv;
    protected TextView dpfNumberTv;

    /**
     * The light-bar animation is built first. Views are looked up before listeners are attached,
     * because initOnClick uses the views found by initView.
     */
    public AuthLayoutOperator(Context context, CustomBizPresenter presenter,View view) {
        this.context = context;
        this.presenter = presenter;
        animationLightBar = ViewUtil.getAuthTransAnimLeft(context);
        initView(view);
        initOnClick();
    }

    protected void initView(View view) {
        ivLightBar = (ImageView) view.findViewById(R.id.auth_lightbar);
        no_attestation = (RelativeLayout) view.findViewById(R.id.no_attestation);
        already_attestation = view.findViewById(R.id.already_attestation);
        click_auth = (ImageView) view.findViewById(R.id.click_auth);

        nameText = (TextView) view.findViewById(R.id.auth_name);
        citypointsText = (TextView) view.findViewById(R.id.auth_city_points);
        llCityPoints = (LinearLayout) view.findViewById(R.id.ll_city_points);
        myCardView = (RelativeLayout) view.findViewById(R.id.myCardview);
        numberAuthTV = (TextView) view.findViewById(R.id.auth_toon_number);
        btnQrCode = view.findViewById(R.id.btn_auth_qrcode);
        authAlready = (ImageView) view.findViewById(R.id.auth_already_iv);
        authUpgrade = (ImageView) view.findViewById(R.id.auth_upgrade_iv);
        authAlreadyRl = (RelativeLayout) view.findViewById(R.id.auth_already_rl);

        dpfRl = (RelativeLayout) view.findViewById(R.id.rl_disabled_persons_federation);
        dpfNameTv = (TextView) view.findViewById(R.id.tv_dpf_name);
        dpfNumberTv = (TextView) view.findViewById(R.id.tv_dpf_number);

        String nameBean = BJSharedPreferencesUtil.getInstance().getJobIdAndOperateIdInfo();
        // Gson returns null for a null or empty string, which the check below covers; in that case
        // name and job id keep their layout text.
        OperateIdToJobIdBean stringBean = new Gson().fromJson(nameBean, OperateIdToJobIdBean.class);

        if (stringBean != null) {
            nameText.setText(stringBean.getName());
            numberAuthTV.setText(stringBean.getJobId());
        }

    }


    private void initOnClick() {
        // The no-attestation panel opens authentication through the presenter, guarded against a
        // null presenter.
        no_attestation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (presenter != null) {
                    presenter.openAuth();
                }
            }
        });
        // These views route to onClick below, which has an empty body in this class.
        llCityPoints.setOnClickListener(this);
        myCardView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        // The QR button has its click listener cleared.
        btnQrCode.setOnClickListener(null);
        authAlreadyRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }


    public void setUserApproveStatus(TNPUserNewAuditInfo approveinfo) {
        if (approveinfo==null) {
            return;
        }
        // The info is stored before the DPF check, so that a later change of setDPFStatus away
        // from 1 can redraw the panels from it.
        userinfo = approveinfo;
        if(isShowDPF==1){
            return;
        }
        String statusCode = approveinfo.getData().getStatusCode();
        // Status "L0" shows the no-attestation panel; any other code shows the attested panel.
        if ("L0".equals(statusCode)) {
            already_attestation.setVisibility(View.GONE);
            no_attestation.setVisibility(View.VISIBLE);

        } else {
            no_attestation.setVisibility(View.GONE);
            already_attestation.setVisibility(View.VISIBLE);

            int num = -1;
            // Codes map to an index, and the index maps to an icon: "L2" gives 1 and
            // icon_auth_already_l3. An unknown code such as "L4" leaves num at -1 and the icon
            // unchanged, while city points are still set.
            switch (statusCode) {
                case "L1":
                    num = 0;
                    break;
                case "L2":
                    num = 1;
                    break;
                case "L3":
                    num = 2;
                    break;
                default:
                    break;
            }
            switch (num) {
                case 0:
                    authAlready.setImageResource(R.drawable.icon_auth_already_l2);
                    break;
                case 1:
                    authAlready.setImageResource(R.drawable.icon_auth_already_l3);
                    break;
                case 2:
                    authAlready.setImageResource(R.drawable.icon_auth_already_l4);
                    break;
                default:
                    break;
            }

            ViewUtil.setTexts(citypointsText, approveinfo.getData().getCityPoints());

            // The light bar is stopped and hidden once the attested panel is shown.
            ivLightBar.clearAnimation();
            ivLightBar.setVisibility(View.GONE);
        }
    }

    public void setUserApproveUpgrade(TNPUserNewAuditStatus userstatus) {
        // The badge is hidden first, so every early return leaves it hidden.
        authUpgrade.setVisibility(View.GONE);
        TNPUserNewAuditStatusData data = userstatus.getData();
        if (data == null) {
            return;
        }
        String statusCode = data.getStatusCode();
        if ("L1".equals(statusCode)) {
            AuditStatusBean advanceAuditStatus = data.getAdvanceAuditStatus();
            // && binds tighter than ||, so at status "L1" the badge shows when the bank check
            // count is positive, or when the card and face check counts are both positive. With
            // bank 0, card 2 and face 1 it shows; with bank 0, card 2 and face 0 it does not.
            if (advanceAuditStatus.getBankCheckNum() > 0 ||
                    advanceAuditStatus.getCardCheckNum() > 0 && advanceAuditStatus.getFaceCheckNum() > 0) {
                authUpgrade.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setDPFInfo(RefreshDisabledEvent dpfInfo){
        String s;
        // The gender value picks one of two honorific suffixes placed after the name, followed by
        // a fixed greeting. The number is written through ViewUtil.setFormatTexts.
        if("女".equals(dpfInfo.getGender())){
            s = "女士";
        }else {
            s ="先生";
        }
        dpfNameTv.setText(dpfInfo.getName()+s+"，您好");

        ViewUtil.setFormatTexts(dpfNumberTv, dpfInfo.getDisabledCardNum());
    }

    public void setDPFStatus(int showDPF) {
        // Acts only when the value changes. Switching to 1 hides both status panels, shows the
        // disabled-person panel and fills it from the details DisabledUtil saved for this user, if
        // there are any. Any other value hides that panel and replays the last approval info. If
        // no approval info has arrived yet, setUserApproveStatus returns at once and the status
        // panels keep their current visibility.
        if (showDPF != isShowDPF) {
            isShowDPF = showDPF;
            if (showDPF == 1){
                no_attestation.setVisibility(View.GONE);
                already_attestation.setVisibility(View.GONE);
                dpfRl.setVisibility(View.VISIBLE);
                if(DisabledUtil.getInstance().getDisabledInfo()!=null){
                    setDPFInfo(DisabledUtil.getInstance().getDisabledInfo());
                }
            }else{
                dpfRl.setVisibility(View.GONE);
                setUserApproveStatus(userinfo);
            }

        }
    }
}
