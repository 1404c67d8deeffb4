/*
 * A drop-down popup under an anchor view that lists my cards, optionally headed by an "all cards"
 * item, and reports the choice through a VPromise. The two showAsDropDown overloads differ in what
 * is resolved: the first passes a bare TNPFeed, the bean form wraps it with its position in a
 * CardListPanelBackBean. A pick resolves from the item click; closing without a pick resolves from
 * the dismiss listener instead.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvero.card.R;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.business.basicmodule.card.adapter.CardListAdapter;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.VPromise;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Drop-down list of my cards under a view; the card picked goes back through the promise
 * ("-1" is the "all cards" item, a dismiss without a pick gives null, or "-100" in the bean form).
 */
public class CardsListPanel extends PopupWindow {
    private static final String ALL_FEED_ID = "-1";
    private static final String NO_CHOOSE_FEED_ID = "-100";
    private final Activity mActivity;
    private final VPromise mPromise;
    /**
     * Set before dismiss is called on a pick, so the dismiss listener that follows sees it and
     * does not resolve a second time.
     */
    private boolean isPicked;

    public CardsListPanel(Activity activity, VPromise promise) {
        super(activity);
        mActivity = activity;
        mPromise = promise;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Loads cards with an empty type, adds the all item only when showAllItem is true, and
     * resolves the bare feed.
     */
    public void showAsDropDown(View anchor, String currentCardId, boolean showAllItem, boolean showNoRelationCardFlag,
                               boolean isCreateRelationCard, String showOrHide, Map<String, Long> showSpot) {
        show(anchor, loadCards("", showAllItem), false);
    }

    public void showAsDropDown(View anchor, CardListPanelParamBean paramBean) {
        // isNoAll is inverted, so a bean that does not ask to hide it gets the all item at
        // position 0.
        show(anchor, loadCards(paramBean.getCurrentType(), !paramBean.isNoAll()), true);
    }

    /**
     * With withAll the list starts with a made-up feed whose id is ALL_FEED_ID, so every real card
     * sits one position lower and the first of my cards is position 1. A null result from the
     * provider leaves just the all item, or an empty list.
     */
    private List<TNPFeed> loadCards(String type, boolean withAll) {
        List<TNPFeed> cards = new ArrayList<>();
        if (withAll) {
            TNPFeed all = new TNPFeed();
            all.setFeedId(ALL_FEED_ID);
            all.setTitle(mActivity.getString(R.string.card_panel_all));
            cards.add(all);
        }
        List<TNPFeed> myCards = FeedCardProvider.getInstance().getMyCardsByType(type);
        if (myCards != null) {
            cards.addAll(myCards);
        }
        return cards;
    }

    private void show(View anchor, final List<TNPFeed> cards, final boolean asBean) {
        ListView listView = new ListView(mActivity);
        listView.setAdapter(new CardListAdapter(mActivity, cards));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isPicked = true;
                // resolve runs before dismiss, so the choice is delivered before the dismiss
                // listener runs.
                resolve(cards.get(position), position, asBean);
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isPicked) {
                    // Without a pick the bare form resolves null, while the bean form resolves a
                    // feed whose id is NO_CHOOSE_FEED_ID, with position 0.
                    TNPFeed none = null;
                    if (asBean) {
                        none = new TNPFeed();
                        none.setFeedId(NO_CHOOSE_FEED_ID);
                    }
                    resolve(none, 0, asBean);
                }
            }
        });
        setContentView(listView);
        // This is the one-argument PopupWindow overload, not the overloads above, so it does not
        // call back into them.
        showAsDropDown(anchor);
    }

    private void resolve(TNPFeed feed, int position, boolean asBean) {
        // With no promise the choice is dropped, but the popup still closes normally.
        if (mPromise == null) {
            return;
        }
        if (asBean) {
            CardListPanelBackBean backBean = new CardListPanelBackBean();
            backBean.setTnpFeed(feed);
            backBean.setLastPosition(position);
            mPromise.resolve(backBean);
        } else {
            mPromise.resolve(feed);
        }
    }
}
