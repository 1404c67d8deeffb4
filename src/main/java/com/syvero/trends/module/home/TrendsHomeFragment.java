/*
 * Trends tab fragment that plugs a TrendsHomeMainPresenter with page type 1 into the
 * TrendsBaseFragment flow. It forwards type-1 message notifications, resume calls and ShareEvents
 * to that presenter. The share handler is registered once the view exists and unregistered when
 * the view is destroyed.
 */
package com.syvero.trends.module.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvero.content.EventDispatcher;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.trends.R;
import com.syvero.trends.module.TrendsBaseFragment;
import com.syvero.trends.module.TrendsTabProvider;
import com.syvero.trends.module.event.ShareEvent;

public class TrendsHomeFragment extends TrendsBaseFragment {

    private static final String TAG = "TrendsHomeFragment";

    private TrendsHomeMainPresenter mHomeMainPresenter;

    @Override
    protected TrendsHomePresenter getHomePresenter(TrendsHomeResponder responder, FeedSupplier supplier) {
        // Kept in a field because notifyMessage and onResume use it without a null check, so they
        // rely on this method having run first.
        mHomeMainPresenter = new TrendsHomeMainPresenter(responder, supplier, 1);
        return mHomeMainPresenter;
    }

    @Override
    protected String getTabName(View contentView) {
        return contentView.getContext().getString(R.string.trends_tab_trends);
    }

    @Override
    protected void notifyMessage(String _fromFeedId, int type) {
        // Only type 1 refreshes the message header; any other type is ignored.
        if (1 == type) {
            mHomeMainPresenter.updateMessageBinder(1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so a recreated view registers the handler
        // again.
        com.syvero.content.event.EventDispatcher.register(ShareEvent.class, mShareEventHandler);
    }

    @Override
    public void onResume() {
        // The presenter resumes before the base fragment's own resume work.
        mHomeMainPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        com.syvero.content.event.EventDispatcher.unregister(mShareEventHandler);
    }

    @Override
    protected String getRichDetailAction(){
        return "ACTION_TRENDS_CONTENT_DETAIL_BROADCAST";
    }

    @Override
    public Fragment getFragment(TrendsTabProvider.TabChangeObserver observer) {
        // Returns this same fragment whatever observer is passed.
        return this;
    }

    private final EventDispatcher.EventHandler<ShareEvent> mShareEventHandler
            = new EventDispatcher.EventHandler<ShareEvent>() {
        @Override
        public void onEvent(ShareEvent shareEvent) {
            // Guards against an event arriving before the presenter has been created.
            if (mHomeMainPresenter != null) {
                mHomeMainPresenter.doShare(shareEvent);
            }
        }
    };
}
