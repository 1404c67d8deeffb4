/*
 * Static screen showing the withdrawal arrival-time tips, with a back button that finishes it. The
 * tip text comes from the customization config, with the bundled resource as fallback.
 */
package com.syvero.toonpay.wallet.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;

/**
 * 提现到帐时间
 */
public class WalletWithdrawStateActivity extends BaseTitleActivity {
    private TextView tvWithdrawTips;

    @Override
    public Header onCreateHeader(RelativeLayout titlebar) {
        Header.Builder builder = new Header.Builder(this, titlebar);
        builder.setTitle(getResources().getString(R.string.wallet_withdraw_state));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletWithdrawStateActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_wallet_withdraw_state, null);
        tvWithdrawTips=(TextView) rootView.findViewById(R.id.wallet_withdraw_tips);
        String text = ToonConfigs.getInstance().getString("toonpay_wallet_withdraw_tips", R.string.wallet_withdraw_state_remark);
        // If the config returns an empty string, the resource text is set directly instead of
        // leaving the tip blank.
        if (TextUtils.isEmpty(text)) {
            tvWithdrawTips.setText(R.string.wallet_withdraw_state_remark);
        } else {
            tvWithdrawTips.setText(text);
        }
        return rootView;
    }


}
