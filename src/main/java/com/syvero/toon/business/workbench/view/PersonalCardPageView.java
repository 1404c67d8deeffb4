/*
 * Personal-card page of the workbench pager, on the shared card-page layout. A
 * PersonalCardPresenter does the loading; loadData, refresh and activity results are passed to it
 * unchanged. Sex and age and the watermark arrive in separate presenter calls, so the page keeps
 * the latest of each and rebuilds the info line on either call. Taps on the avatar and the QR icon
 * are sent to the presenter.
 */
package com.syvero.toon.business.workbench.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.contact.PersonalCardContract;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.workbench.presenter.PersonalCardPresenter;

/**
 * Workbench page of a personal card: the card's face and its apps; a tap on the avatar opens the
 * card, one on the QR icon the card's code.
 */
public class PersonalCardPageView extends BasePageView implements PersonalCardContract.View {
    private PersonalCardContract.Presenter mPresenter;
    /**
     * Latest value from showCardSexAge; null until the first call.
     */
    private String mSexAge;
    /**
     * Latest value from showWatermark; null until the first call.
     */
    private String mWatermark;

    public PersonalCardPageView(Context context, GridView appList, CustomViewPager viewPager, String feedId,
                                TextView headLeftTv, View headView, ImageView smallImage) {
        super(context, headLeftTv, headView, smallImage);
        mView = View.inflate(context, R.layout.view_workbench_card_page, null);
        mPresenter = new PersonalCardPresenter(this);
        mView.findViewById(R.id.iv_workbench_card_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openCardBrief();
            }
        });
        // Only this page wires the QR icon, even though the company and staff pages use the same
        // layout.
        mView.findViewById(R.id.iv_workbench_card_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openQRCode();
            }
        });
    }

    @Override
    public void loadData(String feedId, WorkbenchDismissCallBack loadFinishListener, boolean flag) {
        mPresenter.updateCardData(feedId, loadFinishListener, flag);
    }

    @Override
    public void refresh(WorkBenchIntentBean intentBean) {
        mPresenter.refresh(intentBean);
    }

    @Override
    public void setActivityForResult(int requestCode, int resultCode, Intent data) {
        mPresenter.setActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void showCardSexAge(String cardSexAge) {
        mSexAge = cardSexAge;
        // With no watermark yet, only sex and age are shown. With both, they are separated by two
        // spaces, for example "M 30" and "W" give "M 30  W".
        showCardInfo(mWatermark == null ? mSexAge : mSexAge + "  " + mWatermark);
    }

    @Override
    public void showWatermark(String cardWatermark) {
        mWatermark = cardWatermark;
        // Mirrors showCardSexAge so the result does not depend on which value arrives first.
        showCardInfo(mSexAge == null ? mWatermark : mSexAge + "  " + mWatermark);
    }
}
