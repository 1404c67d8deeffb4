/*
 * Lets the user pick one of their own cards in a single-choice list and confirm it with the
 * header's save button. initDataFromFront reads the preselected feed id and excluded card ids from
 * the intent, lets a ShowCardBean extra override both, and builds a ContactChooseMyCardPresenter
 * from them. The header buttons, row clicks and initDataForActivity all call mPresenter, so they
 * need initDataFromFront to have run first. The presenter answers through showCard and
 * setSelected, and it is released in onDestroy.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.adapter.CardListAdapter;
import com.syvero.toon.business.basicmodule.card.bean.local.ShowCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ContactChooseMyCardContract;
import com.syvero.toon.business.basicmodule.card.presenter.ContactChooseMyCardPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 选择我的名片: pick one of my cards, then confirm.
 */
public class ContactChooseMyCardActivity extends BaseTitleActivity implements ContactChooseMyCardContract.View {
    private ContactChooseMyCardContract.Presenter mPresenter;
    private ListView lvCards;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Read under the key "chooseCard"; a missing extra gives null, and then the plain extras
        // below are used.
        ShowCardBean cardBean = (ShowCardBean) getIntent().getSerializableExtra("chooseCard");
        String feedId = getIntent().getStringExtra("feedId");
        String[] excludeCards = getIntent().getStringArrayExtra("intent.extra.excludeCardId");
        // When the bean is present, its default id and exclude list replace the plain extras
        // outright, even where the bean's values are null.
        if (cardBean != null) {
            feedId = cardBean.getDefaultId();
            excludeCards = cardBean.getExcludeCards();
        }
        // The enter type falls back to 0 when the intent lacks it, and the bean is passed along as
        // well, possibly null.
        mPresenter = new ContactChooseMyCardPresenter(this, feedId, getIntent().getIntExtra(CommonConfig.ENTER_TYPE, 0),
                cardBean, excludeCards);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setTitle(R.string.choose_card);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        header.setRightButton(getString(R.string.card_save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onSelectCardConfirm();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.card_list, null);
        lvCards = (ListView) view.findViewById(R.id.lv_card_list);
        // Single choice mode makes setItemChecked on one row clear the row checked before, so at
        // most one card shows as chosen.
        lvCards.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row position goes to the presenter. The row view and id are not passed.
                mPresenter.onSelectMyCardItem(position);
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the activity itself has been torn down.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showCard(List<TNPFeed> showCards, String feedId) {
        lvCards.setAdapter(new CardListAdapter(this, showCards));
        // The adapter is replaced first so setSelected searches the new rows; the type argument 0
        // is not read by setSelected.
        setSelected(feedId, 0);
    }

    @Override
    public void setSelected(String feedId, int type) {
        CardListAdapter adapter = (CardListAdapter) lvCards.getAdapter();
        // A null adapter means no cards are shown yet, so the loop does nothing. Rows whose feed
        // or feed id is null are skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TNPFeed feed = (TNPFeed) adapter.getItem(i);
            // For example, with cards a, b and c and feedId "b", row 1 is checked; in single mode,
            // if ids repeat, the last match stays checked.
            if (feed != null && feed.getFeedId() != null && feed.getFeedId().equals(feedId)) {
                lvCards.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void setPresenter(ContactChooseMyCardContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront, so later clicks, loads and onDestroy
        // go to this one.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity is its own context for the contract's getContext.
        return this;
    }
}
