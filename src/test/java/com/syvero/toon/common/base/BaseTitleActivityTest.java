/*
 * Drives a small BaseTitleActivity subclass through the Robolectric lifecycle to check the layout
 * it builds. The header from onCreateHeader goes into header_container, and the view from
 * onCreateContentView goes into main_layout_container. showNoDataView and dismissNoDataView swap
 * the content for an empty view and back. AppContextUtils keeps the resumed activity in static
 * state, so the test clears it first, then checks that resume puts the screen on top and pause
 * takes it off.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A screen built on BaseTitleActivity shows its header above its content, and an empty view in
 * place of the content when there is no data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseTitleActivityTest {

    /**
     * Minimal screen that supplies the two hooks the base class calls while building itself; it
     * keeps its content view in a field so the test can check where it was placed.
     */
    public static class SampleActivity extends BaseTitleActivity {
        TextView content;

        @Override
        public View onCreateContentView() {
            content = new TextView(this);
            content.setText("list");
            return content;
        }

        @Override
        public Header onCreateHeader(RelativeLayout headerContainer) {
            return new Header.Builder(this, headerContainer).setTitle("Contacts").build();
        }
    }

    @Test
    public void screenOpensWithHeaderAndContent() {
        // the activity stack is static: screens that earlier tests left resumed come off first
        while (AppContextUtils.getCurrentActivity() != null) {
            AppContextUtils.popActivity(AppContextUtils.getCurrentActivity());
        }
        // setup() runs create, start and resume, so by the next line the header and content are
        // built and the screen has been resumed.
        ActivityController<SampleActivity> controller = Robolectric.buildActivity(SampleActivity.class).setup();
        SampleActivity activity = controller.get();

        RelativeLayout header = (RelativeLayout) activity.findViewById(R.id.header_container);
        assertNotNull(activity.getHeader());
        assertEquals("Contacts", activity.getHeader().getTitleView().getText().toString());
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.main_layout_container);
        // The content view's parent being the main container shows that the base class placed it
        // inside its own layout rather than using it as the whole screen.
        assertSame(container, activity.content.getParent());
        assertEquals(View.VISIBLE, header.getVisibility());
        // The resumed screen is the current activity.
        assertSame(activity, AppContextUtils.getCurrentActivity());

        // The icon, text and sizes only have to be accepted here; the test checks nothing but
        // visibility.
        activity.showNoDataView(android.R.drawable.ic_dialog_info, "empty_no_result", 200, 200);
        assertEquals(View.GONE, activity.content.getVisibility());
        assertEquals(View.VISIBLE, activity.mNoDataView.getVisibility());
        activity.dismissNoDataView();
        assertEquals(View.VISIBLE, activity.content.getVisibility());

        // Pausing must take the screen off the AppContextUtils stack; with nothing under it, no
        // current activity remains.
        controller.pause();
        assertEquals(null, AppContextUtils.getCurrentActivity());
    }
}
