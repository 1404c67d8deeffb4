/*
 * Reuses the parent account-settings screen and changes what the password-manager row does when
 * tapped: it opens PwdManagerActivity instead.
 */
package com.syvero.toonauth.authentication.view;

import android.view.View;

import com.syvero.toonauth.R;
import com.syvero.user.setting.view.AccountSettingActivity;

public class BJAccountSettingActivity extends AccountSettingActivity {

    @Override
    public View onCreateContentView() {
        View mView = super.onCreateContentView();
        // setOnClickListener replaces any click listener the parent set on this row.
        mView.findViewById(R.id.rl_password_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PwdManagerActivity.startActivity(BJAccountSettingActivity.this);
            }
        });

        return mView;
    }
}
