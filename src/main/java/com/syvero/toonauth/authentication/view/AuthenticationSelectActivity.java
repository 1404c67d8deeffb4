/*
 * Lists the authentication levels and starts the flow for the level the user taps. Each tap first
 * reads the stored real-name status. The L1, L2 face and L2 bank-card entries then pass through
 * three checks in order: network available, no audit in progress (checkAuthing false), and
 * checkIsContinueAuth approving that level. Only after all three does the matching activity open.
 * The L3 entry does not check these; it shows a non-cancelable informational dialog.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

public class AuthenticationSelectActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Left empty; this screen takes no data from the launching screen.
     */
    @Override
    public void initDataFromFront() {

    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        })
                .setTitle(R.string.auth_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_authentication_select, null);
        view.findViewById(R.id.ll_l1).setOnClickListener(this);
        view.findViewById(R.id.rl_l2_bankcard).setOnClickListener(this);
        view.findViewById(R.id.rl_l2_checkface).setOnClickListener(this);
        view.findViewById(R.id.ll_l3).setOnClickListener(this);
        return view;
    }

    /**
     * from_where travels as the int extra "intent_from_where". Starting an activity from a
     * non-Activity context requires FLAG_ACTIVITY_NEW_TASK on the intent.
     */
    public static void startActivity(Context context, int from_where) {
        Intent in = new Intent();
        in.setClass(context, AuthenticationSelectActivity.class);
        in.putExtra("intent_from_where", from_where);
        context.startActivity(in);
    }

    @Override
    public void onClick(View v) {
        // Read before branching on the view id, so the status is read even for the L3 entry, which
        // does not use it.
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        int id = v.getId();
        // auth levels passed to checkIsContinueAuth: 0 = L1, 1 = L2 face, 2 = L2 bank card
        if (id == R.id.ll_l1) {
            // Without network the tap does nothing further in this method.
            if (CheckNetUtil.getNetStatus(this)) {
                // A true result from checkAuthing means an audit is pending, and the tap stops
                // here.
                if (!AuthCheckUtil.checkAuthing(this, status, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                    if (AuthCheckUtil.checkIsContinueAuth(this, status, 0, null))
                        PrimaryAuthenticationActivity.startActivity(this, 0, false);
                }
            }
        } else if (id == R.id.rl_l2_checkface) {
            if (CheckNetUtil.getNetStatus(this)) {
                if (!AuthCheckUtil.checkAuthing(this, status, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                    if (AuthCheckUtil.checkIsContinueAuth(this, status, 1, null)) {
                        // The face-check L2 entry reuses the primary authentication screen, with
                        // the boolean set to true; the L1 entry passes false.
                        PrimaryAuthenticationActivity.startActivity(this, 0, true);
                    }
                }
            }
        } else if (id == R.id.rl_l2_bankcard) {
            if (CheckNetUtil.getNetStatus(this)) {
                if (!AuthCheckUtil.checkAuthing(this, status, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                    if (AuthCheckUtil.checkIsContinueAuth(this, status, 2, null))
                        AuthenticationBankCardActivity.launch(this, 0, null, "", "0");
                }
            }
        } else if (id == R.id.ll_l3) {
            AuthErrorDialog dialog = new AuthErrorDialog.Builder().setContext(this)
                    .setTitleStr(getResources().getString(R.string.authlevel_l3_title))
                    .setBtnStr(getResources().getString(R.string.authlevel_l3_ok))
                    .setTitleTextSizeForDip(17).build();
            // Not cancelable, so the back key and touches outside the dialog do not dismiss it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
