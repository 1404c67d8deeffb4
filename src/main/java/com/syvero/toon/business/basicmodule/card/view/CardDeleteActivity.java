/*
 * Tells the user to deal with the groups created by this card before deleting it.
 * initDataFromFront reads the feedId extra and creates the presenter. Tapping the groups entry
 * asks the presenter to open them for that feedId. Every activity result is passed on to the
 * presenter, so it learns what happened in the screens it opened.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardDeleteContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardDeletePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 删除名片: tells the user to handle the groups the card created and opens them.
 */
public class CardDeleteActivity extends BaseTitleActivity implements CardDeleteContract.View {
    private CardDeleteContract.Presenter mPresenter;
    private String mFeedId;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Read once here; the click handler later uses this stored value.
        mFeedId = getIntent().getStringExtra("feedId");
        mPresenter = new CardDeletePresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setTitle(R.string.card_delete);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.card_delete, null);
        view.findViewById(R.id.tv_card_delete_groups).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openMyCreateGroup(mFeedId);
            }
        });
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after the base class sees them, whatever the request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(CardDeleteContract.Presenter presenter) {
        // Replaces the presenter made in initDataFromFront, and later calls go to the new one.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
