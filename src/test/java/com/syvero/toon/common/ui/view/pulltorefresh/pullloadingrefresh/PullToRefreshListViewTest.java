/*
 * Builds a PullToRefreshListView inside a plain activity and drives it from code rather than with
 * touches. doPullRefreshing must reach only the pull-down callback and leave the header loading
 * layout in REFRESHING until onPullDownRefreshComplete resets it. Then it turns on scroll loading
 * and checks that the footer layout exists and reports NO_MORE_DATA once told there is no more
 * data.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A list that refreshes on a pull down and loads more at its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

    @Test
    public void refreshReachesTheListenerAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        activity.setContentView(view);
        // The adapter goes on getRefreshableView, the inner ListView, not on the wrapper.
        view.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b")));
        final List<String> calls = new ArrayList<>();
        // Records which direction was triggered, so the test can check that a pull-down refresh
        // never calls the pull-up callback.
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });

        view.doPullRefreshing(false, 0);
        // Runs the tasks the main looper has queued within half a second, so the listener call and
        // the state change have happened before the checks.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("down"), calls);
        assertEquals(ILoadingLayout.State.REFRESHING, view.getHeaderLoadingLayout().getState());
        assertTrue(view.isPullRefreshing());

        // Completing the refresh returns the header layout to RESET, ready for the next pull.
        view.onPullDownRefreshComplete();
        assertEquals(ILoadingLayout.State.RESET, view.getHeaderLoadingLayout().getState());

        // With scroll loading the list has a load-more footer that can say there is no more.
        view.setScrollLoadEnabled(true);
        // The footer is read only after scroll loading is turned on; the test makes no claim about
        // it before that.
        LoadingLayout footer = view.getFooterLoadingLayout();
        assertNotNull(footer);
        // Declaring that there is no more data sets the footer's state directly, with no scroll
        // needed.
        view.setHasMoreData(false);
        assertEquals(ILoadingLayout.State.NO_MORE_DATA, footer.getState());
    }
}
