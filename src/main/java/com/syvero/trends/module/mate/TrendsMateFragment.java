/*
 * Workmate tab of the trends home. It supplies the tab title and creates a feed-type-2 presenter
 * when the base fragment asks for one. It keeps that presenter so resume events and type-2 message
 * notices reach it.
 */
package com.syvero.trends.module.mate;

import android.support.v4.app.Fragment;
import android.view.View;

import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.trends.R;
import com.syvero.trends.module.TrendsBaseFragment;
import com.syvero.trends.module.TrendsTabProvider;
import com.syvero.trends.module.home.TrendsHomePresenter;
import com.syvero.trends.module.home.TrendsHomeResponder;

public class TrendsMateFragment extends TrendsBaseFragment implements TrendsTabProvider {

    private static final String TAG = "TrendsMateFragment";

    private TrendsMatePresenter mMatePresenter;

    @Override
    protected String getTabName(View tab) {
        return tab.getContext().getString(R.string.trends_tab_workmate);
    }

    @Override
    protected void notifyMessage(String feedId, int shiedType) {
        // Only shield type 2 is forwarded, and only once getHomePresenter has created the
        // presenter; other types and earlier calls are ignored.
        if (shiedType == 2 && mMatePresenter != null) {
            mMatePresenter.updateMessageBinder(shiedType);
        }
    }

    @Override
    protected TrendsHomePresenter getHomePresenter(TrendsHomeResponder responder, FeedSupplier supplier) {
        // The 2 here is the feed type; the presenter also passes 2 in all its draft callbacks.
        mMatePresenter = new TrendsMatePresenter(responder, supplier, 2);
        return mMatePresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mMatePresenter != null) {
            mMatePresenter.onResume();
        }
    }

    @Override
    protected String getRichDetailAction() {
        return "ACTION_COWORKER_CONTENT_DETAIL_BROADCAST";
    }

    @Override
    public Fragment getFragment(TabChangeObserver tabChangeObserver) {
        // The fragment serves as its own tab content; the observer is ignored.
        return this;
    }
}
