/*
 * Staff-card page of the workbench pager, on the shared card-page layout. A StaffCardPresenter
 * loads the card; loadData, refresh and activity results are forwarded to it as they are. Phones
 * and e-mails come in separate callbacks; each joined string is cached so either callback can
 * rebuild the combined info line. An avatar tap asks the presenter to open the card.
 */
package com.syvero.toon.business.workbench.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.contact.StaffCardContract;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.workbench.presenter.StaffCardPresenter;

import java.util.HashMap;

/**
 * Workbench page of a staff card: the card's face, phones and e-mails, and its apps; a tap on
 * the avatar opens the card.
 */
public class StaffCardPageView extends BasePageView implements StaffCardContract.View {
    /**
     * Built in the constructor; setPresenter does not replace it on this page.
     */
    private StaffCardContract.Presenter mPresenter;
    /**
     * Cached phone line; null before any phones arrive or after a null map.
     */
    private String mPhones;
    /**
     * Cached e-mail line; null before any e-mails arrive or after a null map.
     */
    private String mEmails;

    public StaffCardPageView(Context context, GridView appList, CustomViewPager viewPager, String feedId,
                            TextView headLeftTv, View headView, ImageView smallImage) {
        super(context, headLeftTv, headView, smallImage);
        mView = View.inflate(context, R.layout.view_workbench_card_page, null);
        mPresenter = new StaffCardPresenter(this);
        mView.findViewById(R.id.iv_workbench_card_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openCardBrief();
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
    public void showCardPhone(HashMap<Integer, String> phones) {
        // Joins the map values with single spaces in the map's iteration order, for example "111"
        // and "222" give "111 222".
        mPhones = phones == null ? null : TextUtils.join(" ", phones.values());
        // Shows phones alone until e-mails are known, then "phones  emails" with two spaces
        // between them.
        showCardInfo(mEmails == null ? mPhones : mPhones + "  " + mEmails);
    }

    @Override
    public void showCardEmail(HashMap<Integer, String> emails) {
        mEmails = emails == null ? null : TextUtils.join(" ", emails.values());
        // Same rule in reverse, so the line comes out the same whichever of the two callbacks
        // arrives last.
        showCardInfo(mPhones == null ? mEmails : mPhones + "  " + mEmails);
    }
}
