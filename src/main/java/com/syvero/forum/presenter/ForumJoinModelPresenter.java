/*
 * Holds the join mode chosen on a screen. When next is pressed, it returns the mode to the opener
 * as an "enrollType" extra with RESULT_OK if it differs from the starting value.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.contract.ForumJoinModeContract;

public class ForumJoinModelPresenter implements ForumJoinModeContract.Presenter {
    private ForumJoinModeContract.View mView;
    private String joinMode;
    private String oldJoinMode;

    public ForumJoinModelPresenter(ForumJoinModeContract.View mView, String joinMode) {
        this.mView = mView;
        // A null start is exposed as "0", while oldJoinMode keeps the raw argument for the change
        // check.
        this.joinMode = joinMode == null ? "0" : joinMode;
        this.oldJoinMode = joinMode;
    }

    @Override
    public String getJoinMode() {
        return joinMode;
    }

    @Override
    public void setJoinMode(String joinMode) {
        this.joinMode = joinMode;
    }

    @Override
    public void onNextPressed() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // TextUtils.equals accepts nulls; an unchanged mode finishes without setting any
            // result.
            if (!TextUtils.equals(oldJoinMode, joinMode)) {
                Intent intent = new Intent();
                intent.putExtra("enrollType", joinMode);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            activity.finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
