/*
 * Shows one frequently asked question, with its title and answer, plus a resolved/unresolved pair
 * of choices the user can make once. The activity is the view half of a presenter pair. It creates
 * CommonQuestionPresenter while building the content view, asks it on every resume to load from
 * the launching intent, and forwards a tap on either choice to it. The presenter calls back
 * showData for the text and showResolvedIcon for the choice, and the status stored there decides
 * whether later taps are passed on.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.setting.contract.CommonQuestionContract;
import com.syvero.user.setting.presenter.CommonQuestionPresenter;

import syvero.com.user.R;

public class CommonQuestionActivity extends BaseTitleActivity implements View.OnClickListener, CommonQuestionContract.View {

    private CommonQuestionContract.Presenter mPresenter;
    private TextView tvQuestionTitle;
    private TextView tvQuestionContent;
    private TextView tvResolved;
    private TextView tvUnresolved;
    private ImageView ivUnresolved;
    private ImageView ivResolved;
    private LinearLayout llResolved;
    private LinearLayout llUnresolved;
    private int resolvedStatus; // 未做任何选择：0  未解决：1  已解决：2
    private ToonConfigs toonConfigs;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getString(R.string.user_common_question));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created together with the views; onResume and onClick call it without a
        // null check, so it must exist before either of them runs.
        mPresenter = new CommonQuestionPresenter(this);
        View mView = View.inflate(this, R.layout.activity_common_question_view, null);
        tvQuestionTitle = (TextView) mView.findViewById(R.id.tv_common_question_title);
        tvQuestionContent = (TextView) mView.findViewById(R.id.tv_common_question_content);
        tvResolved = (TextView) mView.findViewById(R.id.tv_common_question_resolved);
        tvUnresolved = (TextView) mView.findViewById(R.id.tv_common_question_unresolved);
        ivUnresolved = (ImageView) mView.findViewById(R.id.iv_common_question_unresolved);
        ivResolved = (ImageView) mView.findViewById(R.id.iv_common_question_resolved);
        llResolved = (LinearLayout) mView.findViewById(R.id.ll_resolved);
        llUnresolved = (LinearLayout) mView.findViewById(R.id.ll_unresolved);
        // Held so showResolvedIcon can ask for configured drawables and colours, passing a bundled
        // resource alongside each key.
        toonConfigs = ToonConfigs.getInstance();
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the question is loaded again from the same intent each time the
        // screen comes back to the front.
        mPresenter.loadData(getIntent());
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        llResolved.setOnClickListener(this);
        llUnresolved.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps count only while resolvedStatus is 0. For example, tapping the resolved row first
        // sends 2, and once showResolvedIcon has stored 1 or 2, both rows stop reacting.
        if (v.getId() == R.id.ll_resolved) {
            if (resolvedStatus == 0) {
                mPresenter.updateResolveStatus(2);
            }
        } else if (v.getId() == R.id.ll_unresolved) {
            if (resolvedStatus == 0) {
                mPresenter.updateResolveStatus(1);
            }
        }
    }

    @Override
    public void showData(String title, String content) {
        tvQuestionTitle.setText(title);
        tvQuestionContent.setText(content);
    }

    @Override
    public void showResolvedIcon(int resolvedStatus) {
        // Stored before the icons change so that onClick sees the new value; a status of 0 or any
        // other number is stored but changes no icon or colour.
        this.resolvedStatus = resolvedStatus;
        if (this.resolvedStatus == 1) {
            // Only the chosen side is restyled; the other row keeps the look its layout gives it.
            ivUnresolved.setBackgroundDrawable(toonConfigs.getDrawable(UserCustomConfigs.M201, R.drawable.common_question_unresolved_selected));
            tvUnresolved.setTextColor(toonConfigs.getColor(UserCustomConfigs.BUTTON_65_0_TEXT_COLOR, R.color.c3));
        } else if (this.resolvedStatus == 2) {
            ivResolved.setBackgroundDrawable(toonConfigs.getDrawable(UserCustomConfigs.M200, R.drawable.common_question_resolved_selected));
            tvResolved.setTextColor(toonConfigs.getColor(UserCustomConfigs.BUTTON_65_0_TEXT_COLOR, R.color.c3));
        }
    }


    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
