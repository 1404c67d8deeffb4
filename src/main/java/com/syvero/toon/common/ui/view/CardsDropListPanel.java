/*
 * Shows a full-width drop-down list of the user's cards below an anchor view and reports the
 * chosen card through a VPromise. showAsDropDown(View, param) loads the cards through
 * CardModuleRouter, marks one feed id in a ChooseMyCardAdapter, restores the last scroll position
 * from param and installs the click handler. On a click, the chosen feed, the list's first visible
 * position and that row's top offset go into a CardListPanelBackBean. The caller can copy those
 * two values into the next param, so the panel reopens scrolled where it was left.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solbeto.router.VPromise;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.router.CardModuleRouter;
import com.syvero.toon.common.ui.view.adapter.ChooseMyCardAdapter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel dropping down below a view with the user's cards. Choosing a card resolves the promise
 * with it and the list position; closing the panel without a choice resolves nothing.
 */
public class CardsDropListPanel extends PopupWindow {

    private final Activity mActivity;
    private final VPromise mPromise;
    private final ListView mListView;

    /**
     * The popup owns a plain white ListView as its whole content; the adapter and click handler
     * are attached later, on each showAsDropDown call.
     */
    public CardsDropListPanel(Activity activity, VPromise promise) {
        super(activity);
        mActivity = activity;
        mPromise = promise;
        mListView = new ListView(activity);
        mListView.setBackgroundColor(0xFFFFFFFF);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable is set so that, together with the outside-touchable
        // flag, a touch outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Lists the cards (the one with param's feed id marked) below the anchor view, scrolled back
     * to where the panel was left last time.
     */
    public void showAsDropDown(View anchor, CardListPanelParamBean param) {
        List<TNPFeed> cards = new CardModuleRouter().getAllMyCards(true);
        // A null card list becomes an empty one, so the adapter and the click handler never see
        // null.
        final List<TNPFeed> list = cards == null ? new ArrayList<TNPFeed>() : cards;
        String selected = param == null ? null : param.getFeedId();
        // Without a feed id in param the first card is marked; with no cards, selected stays null
        // or empty and no row is marked.
        if (TextUtils.isEmpty(selected) && !list.isEmpty()) {
            selected = list.get(0).getFeedId();
        }
        mListView.setAdapter(new ChooseMyCardAdapter(mActivity, list, selected));
        if (param != null) {
            // Restores the previous scroll; for example position 5 with offset -20 puts row 5's
            // top 20 px above the list's top edge.
            mListView.setSelectionFromTop(param.getLastPosition(), param.getLastOffSet());
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardListPanelBackBean back = new CardListPanelBackBean();
                back.setTnpFeed(list.get(position));
                // Position and offset are read at click time, before dismiss; the offset is the
                // first visible child's top, or 0 when the list has no children.
                back.setLastPosition(mListView.getFirstVisiblePosition());
                View first = mListView.getChildAt(0);
                back.setLastOffSet(first == null ? 0 : first.getTop());
                // The panel closes before the promise resolves; with a null promise a click only
                // closes it.
                dismiss();
                if (mPromise != null) {
                    mPromise.resolve(back);
                }
            }
        });
        showAsDropDown(anchor);
    }
}
