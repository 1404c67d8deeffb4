/*
 * Wraps a search panel root view and offers a default location action: setOnDefaultLocationClick
 * passes showLocation a click handler that loads the current user's common positions and shows
 * them in a DiscoveryLocationFilter drop-down under the clicked view. While the request runs, a
 * loading dialog is shown and the clicked view's parent is disabled; both are undone on failure or
 * on success with data.
 */
package com.syvero.round.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvero.round.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.round.router.UserModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import rx.subscriptions.CompositeSubscription;

public class DiscoverySearchPanelViewProxy {
    private View LocationView;
    private View searchPanelView;
    private CompositeSubscription mSubscription;
    private EditText searchText;
    /**
     * Stores the root view and the search flag and creates an empty subscription container.
     */
    public DiscoverySearchPanelViewProxy(View rootView, boolean isCanSearch) {
        this.isCanSearch = isCanSearch;
        searchPanelView = rootView;
        mSubscription = new CompositeSubscription();

    }
    boolean isCanSearch;

    public EditText getEditText() {
        return searchText;
    }

    public void setHint(String hint) {

    }

    public void hideToggle() {

    }

    public void showFilter(View.OnClickListener onClickListener) {

    }

    public void setContentClickListener(View.OnClickListener onClickListener) {

    }

    public void showLocation(View.OnClickListener onClickListener) {

    }

    public View getLocationView() {
        if (LocationView == null) {
            return null;
        }
        return LocationView;
    }
    /**
     * Throws at once when the activity is null, instead of failing later inside the click.
     */
    public void setOnDefaultLocationClick(final BaseTitleActivity baseTitleActivity, final DiscoveryLocationFilter.ILocationFilterBack back) throws Exception {
        if (baseTitleActivity == null) {
            throw new Exception(" baseTitleActivity is null");
        }
        showLocation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Errors from the loader are printed, so a click never throws out of the handler.
                try {
                    loadLoacatinAndShowPopu(v, baseTitleActivity, back);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    private void loadLoacatinAndShowPopu(final View view, final BaseTitleActivity baseTitleActivity, final DiscoveryLocationFilter.ILocationFilterBack back) throws Exception {
        if (baseTitleActivity == null) {
            throw new Exception(" baseTitleActivity is null");
        }
        // Disabling the clicked view's parent blocks repeat taps while the request is pending;
        // that parent must be a LinearLayout or the cast throws.
        baseTitleActivity.showLoadingDialog(true);
        ((LinearLayout) view.getParent()).setEnabled(false);
        // The request uses the user id from shared preferences, and the callbacks below restore
        // the dialog and the parent's enabled state.
        UserModuleRouter.getInstance().getListCommonPosition(SharedPreferencesUtil.getInstance().getUserId(), new ToonModelListener<TNPUserGetListCommonPositionOutput>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPUserGetListCommonPositionOutput data) {
                // Only non-null data closes the dialog, builds the location filter from its list
                // and anchors it under the clicked view.
                if (data != null) {
                    baseTitleActivity.dismissLoadingDialog();
                    ((LinearLayout) view.getParent()).setEnabled(true);
                    DiscoveryLocationFilter locationFilter = new DiscoveryLocationFilter(baseTitleActivity, data.getListObj());
                    locationFilter.setILocationFilterBack(back);
                    locationFilter.showAsDropDown(view);
                }

            }

            @Override
            public void onFail(int errorCode) {
                // On failure the dialog closes and the parent is enabled again, with no popup
                // shown.
                baseTitleActivity.dismissLoadingDialog();
                ((LinearLayout) view.getParent()).setEnabled(true);
            }
        });
    }
}
