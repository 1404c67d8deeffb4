/*
 * Lists the user's cards and marks the one whose feed id arrived in the fragment arguments.
 * onCreateContentView builds the list, creates a ChangeCardPresenter bound to this view, sends row
 * clicks to it and asks it to load. The presenter answers through showCardData and itemSelect.
 * mSelectFeedId is the state they share: showCardData reads it to pick the row to mark, and
 * itemSelect replaces it.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.adapter.CardListAdapter;
import com.syvero.toon.business.basicmodule.card.contract.ChangeCardContract;
import com.syvero.toon.business.basicmodule.card.presenter.ChangeCardPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 切换名片: my cards in use; a click switches to that card's QR code.
 */
public class ChangeCardFragment extends BaseFragment implements ChangeCardContract.View {
    private ChangeCardContract.Presenter mPresenter;
    private ListView lvCards;
    private String mSelectFeedId;

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getContext(), R.layout.card_list, null);
        lvCards = (ListView) view.findViewById(R.id.lv_card_list);
        // With no arguments the id stays null, and String.equals(null) is false, so showCardData
        // then marks no row.
        mSelectFeedId = getArguments() != null ? getArguments().getString("feedId") : null;
        // Created here rather than through setPresenter, which ignores its argument, so the click
        // listener and loadData below have a presenter to call.
        mPresenter = new ChangeCardPresenter(this);
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemClick(parent, position);
            }
        });
        // Runs last, after the list, selection id and listener are set, so an answer that comes
        // back at once finds them ready.
        mPresenter.loadData();
        return view;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout rl) {
        Header.Builder header = new Header.Builder(getActivity(), rl);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        return header.build();
    }

    @Override
    public void showCardData(List<TNPFeed> card) {
        // The adapter goes in before the rows are marked; if it were set afterwards, marks on the
        // old rows would not line up with the new ones.
        lvCards.setAdapter(new CardListAdapter(getContext(), card));
        for (int i = 0; i < card.size(); i++) {
            // Every row whose feed id equals the selected one is marked, so duplicate ids would
            // each be marked.
            if (card.get(i).getFeedId().equals(mSelectFeedId)) {
                lvCards.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void itemSelect(String feedId) {
        mSelectFeedId = feedId;
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void showNoDataView(int resId, String key, int width, int height) {
    }

    @Override
    public void dismissNoDataView() {
    }

    @Override
    public void setPresenter(Object presenter) {
    }
}
