/*
 * Screen listing the doors a card opens. initDataFromFront reads the card's extras, onCreateHeader
 * titles the screen from them, and onCreateContentView creates the presenter, writes the community
 * and card type line, then asks the presenter for the key list of the customer id; the presenter
 * hands back a ready adapter through setAdapter. The header depends on initDataFromFront having
 * run first, and the presenter is released in onDestroy.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.adapter.DoorGuardCardKeyDetailAdapter;
import com.syvero.doorguard.user.contract.DoorGuardCardKeyDetailActivityContract;
import com.syvero.doorguard.user.presenter.DoorGuardCardKeyDetailActivityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * The doors one card opens (extras customer_id, card_name, card_type, community_name).
 */
public class DoorGuardCardKeyDetailActivity extends BaseTitleActivity implements DoorGuardCardKeyDetailActivityContract.View {

    private DoorGuardCardKeyDetailActivityContract.Presenter mPresenter;
    private ListView mListView;
    private String customerId;
    private String cardName;
    private String cardType;
    private String communityName;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Each of these extras may be missing and then stays null; every use below checks for
        // empty, except customerId, which goes to the presenter as it is.
        customerId = getIntent().getStringExtra("customer_id");
        cardName = getIntent().getStringExtra("card_name");
        cardType = getIntent().getStringExtra("card_type");
        communityName = getIntent().getStringExtra("community_name");
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        // Falls back to the generic card title when no card name was passed.
        if (TextUtils.isEmpty(cardName)) {
            builder.setTitle(R.string.dg_card);
        } else {
            builder.setTitle(cardName);
        }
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
        // The new presenter is not stored from this line; mPresenter is set only through
        // setPresenter, and the call on it below needs that to have happened by then, or it throws
        // a NullPointerException.
        new DoorGuardCardKeyDetailActivityPresenter(this);
        View view = View.inflate(this, R.layout.activity_door_guard_card_key_detail, null);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_card_key_info);
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(communityName)) {
            info.append(communityName);
        }
        if (!TextUtils.isEmpty(cardType)) {
            // A space is added only when something comes before it: community "A" and type "B"
            // give "A B", the type alone gives "B", and neither gives an empty line.
            info.append(info.length() > 0 ? " " : "").append(cardType);
        }
        tvInfo.setText(info);
        // Assigned before the key list is requested, so setAdapter has a list to fill even if the
        // presenter answers at once.
        mListView = (ListView) view.findViewById(R.id.lv_card_key_list);
        mPresenter.getSpecifiedKeyList(customerId);
        return view;
    }

    @Override
    public void setAdapter(DoorGuardCardKeyDetailAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (DoorGuardCardKeyDetailActivityContract.Presenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before any presenter was set.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
