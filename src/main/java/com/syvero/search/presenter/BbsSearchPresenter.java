/*
 * Turns text typed on a group's search screen into a launch of the result screen for that group,
 * whose feed id comes from the Intent. getIntentData should run before any search, so the feed id
 * passed on is set.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.util.ListnerUtils;
import com.syvero.search.view.activities.BbsResultActivity;
import com.syvero.search.view.activities.BbsSearchActivity;

public class BbsSearchPresenter extends BasePresenter<BbsSearchActivity, GreatSearchModel> {

    private String bbsFeedId;
    private String searchKey;

    public BbsSearchPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    public void getIntentData(Intent intent) {
        bbsFeedId = intent.getStringExtra("bbsFeedId");
    }

    private ListnerUtils.OnSearchListener onSearchListener = new ListnerUtils.OnSearchListener() {
        @Override
        public void onSearch(String text) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            searchKey = text.trim();
            if (TextUtils.isEmpty(searchKey)) {
                return;
            }
            getView().hideSoftInput();
            BbsResultActivity.startToBbsResultActivity(getContext(), searchKey, bbsFeedId);
        }
    };

    public ListnerUtils.OnSearchListener getOnSearchListener() {
        return onSearchListener;
    }

}
