package com.syvero.trends.module;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * One tab of the trends home: it makes its tab view, follows the tab states and gives the
 * fragment shown under the tab.
 */
public interface TrendsTabProvider {

    View createTabView(ViewGroup container, int index);

    void onTabChanged(View tab, int index);

    void onNotifyUnReaderNumber(View tab, int index);

    void onTabSelected(int index, boolean hidden);

    Fragment getFragment(TabChangeObserver observer);

    /**
     * Told when the tabs of the trends home change.
     */
    interface TabChangeObserver {
    }
}
