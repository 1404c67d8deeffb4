/*
 * Builds a content detail page under Robolectric without a RecyclerView.
 * ContentDetailOutput.convertBean parses a JSON body into beans, ContentDetailBinderFactory turns
 * each bean into a binder, and an AContentDetailAdapter holds the binders. Each test then creates
 * and binds one view holder per adapter position, as a list would, and checks the views each row
 * produced. AppContextUtils.initApp runs first in every test. The voice test also pushes the
 * activity and pops it in a finally block, so AppContextUtils does not keep it for later tests.
 */
package com.syvero.content.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.bean.ContentDetailShareBean;
import com.syvero.content.detail.impl.AContentDetailAdapter;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.detail.impl.ContentDetailBinderFactory;
import com.syvero.content.detail.impl.ContentDetailOutput;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A content detail page: each part of the body (title, text with links, picture, voice, video,
 * location) becomes a row drawn by its widget, followed by where it was posted and how often read;
 * a shared link shows the sharer's words and opens the page it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailBodyTest {

    /**
     * A JSON array whose objects each carry a numeric type plus the fields that type uses. The
     * order here is the order the rows must come out in, which showBody asserts before reading any
     * row by position.
     */
    private static final String BODY = "["
            + "{\"type\":5,\"text\":\"A day out\"},"
            + "{\"type\":0,\"text\":\"Photos at http://127.0.0.1/album or call 010-88886666\"},"
            + "{\"type\":1,\"imageUrl\":\"http://127.0.0.1/p1.jpg\",\"imageWidth\":300,\"imageHeight\":200},"
            + "{\"type\":4,\"resUrl\":\"http://127.0.0.1/v1.amr\",\"duration\":5},"
            + "{\"type\":3,\"imageUrl\":\"http://127.0.0.1/c1.jpg\",\"imageWidth\":320,\"imageHeight\":180,\"resUrl\":\"http://127.0.0.1/m1.mp4\"},"
            + "{\"type\":2,\"location\":\"West Lake\",\"latitude\":\"30.25\",\"longitude\":\"120.15\",\"imageUrl\":\"http://127.0.0.1/map.png\"}"
            + "]";

    @Test
    public void bodyPartsAreDrawnByTheirWidgets() {
        // Registers the Robolectric application with AppContextUtils before the activity, beans
        // and binders are created.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        // the page the voice players are made for
        AppContextUtils.pushActivity(activity);
        // The try/finally pops the activity even when an assertion inside showBody fails.
        try {
            showBody(activity);
        } finally {
            AppContextUtils.popActivity(activity);
        }
    }

    private static void showBody(Activity activity) {
        ContentDetailOutput output = new ContentDetailOutput();
        output.setRssId("e_100");
        output.setDetailContent(BODY);
        // The location is a separate JSON object from the body. Its address and the browse count
        // of 7 feed the extra last row, not any body element.
        output.setLocation("{\"address\":\"Hangzhou\"}");
        output.setBrowseNumber(7);

        // Six body elements come back as seven beans: one per element in body order, plus the
        // trailing place-and-reads bean.
        List<IContentDetailItemBean> beans = output.convertBean();
        // The types go into an int array so Arrays.toString can compare the whole order as one
        // string, which shows every position when one is wrong.
        int[] types = new int[beans.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = beans.get(i).getType();
        }
        // title, text, picture, voice, video, location, then the place and reads row
        assertEquals("[5, 0, 1, 4, 3, 2, 7]", java.util.Arrays.toString(types));

        List<AContentDetailBinder> binders = new ArrayList<>();
        for (IContentDetailItemBean bean : beans) {
            // createBinder picks the binder for each bean. The same id is passed to every factory.
            binders.add(ContentDetailBinderFactory.newInstance("c_me").createBinder(bean));
        }
        // The adapter is instantiated through an empty anonymous subclass that adds no behaviour
        // of its own.
        AContentDetailAdapter adapter = new AContentDetailAdapter() {
        };
        adapter.setDetail(binders);
        FrameLayout parent = new FrameLayout(activity);
        // The parent is placed in the activity's layout, so rows are inflated under a parent
        // inside the activity, as they would be inside a real list.
        activity.setContentView(parent);
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        // Drives the adapter the way a RecyclerView would: get the view type for position i,
        // create a holder of that type, then bind position i. There is no recycling, so every row
        // keeps its own holder for the checks below.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(holder);
        }

        // Rows are read by index, which only holds because the bean order was asserted above.
        assertEquals("A day out", text(rows.get(0), R.id.content_detail_title));
        // the text finds its two links, the address and the phone number
        CharSequence body = ((TextView) rows.get(1).itemView.findViewById(R.id.content_detail_body_text)).getText();
        // The cast to Spanned holds only if the binder set spannable text. Links are counted as
        // the ClickableSpan objects spread over the whole text.
        ClickableSpan[] links = ((Spanned) body).getSpans(0, body.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertNotNull(rows.get(2).itemView.findViewById(R.id.content_detail_image));
        // the voice row holds a player for the voice
        assertTrue(((android.view.ViewGroup) rows.get(3).itemView.findViewById(R.id.content_detail_voice_block)).getChildCount() > 0);
        assertNotNull(rows.get(4).itemView.findViewById(R.id.content_detail_video_image));
        assertEquals("West Lake", text(rows.get(5), R.id.content_detail_location_tv));
        // Rows 6 and onward come from the location and browse number given to the output, not from
        // the body array.
        assertEquals("Hangzhou", text(rows.get(6), R.id.content_new_detail_location_txt));
        // The browse text is checked only for its leading count, so any wording the binder adds
        // after the number does not matter.
        assertTrue(text(rows.get(6), R.id.content_new_detail_browse_txt).startsWith("7"));
    }

    @Test
    public void aHotPostWithoutATitleTextIsDrawn() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        ContentDetailOutput output = new ContentDetailOutput();
        output.setRssId("e_101");
        // The hot flag is set and the title element has no text field. This checks that a title
        // without text still yields a row, which keeps the text row at index 1.
        output.setIsHot(1);
        output.setDetailContent("[{\"type\":5},{\"type\":0,\"text\":\"Fresh bread\"}]");
        List<AContentDetailBinder> binders = new ArrayList<>();
        for (IContentDetailItemBean bean : output.convertBean()) {
            binders.add(ContentDetailBinderFactory.newInstance("c_me").createBinder(bean));
        }
        AContentDetailAdapter adapter = new AContentDetailAdapter() {
        };
        adapter.setDetail(binders);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(holder);
        }
        // the title row holds the hot mark alone, and the text follows it
        assertEquals("Fresh bread", text(rows.get(1), R.id.content_detail_body_text));
    }

    @Test
    public void sharedLinkShowsTheSharersWordsAndOpensThePage() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The share bean is parsed from JSON the same way the app reads it. commentContent, not
        // title, is what the binder shows in the share title view.
        ContentDetailShareBean bean = JsonConversionUtil.fromJson("{\"title\":\"A page\","
                + "\"linkUrl\":\"http://127.0.0.1/page\",\"commentContent\":\"worth a look\"}", ContentDetailShareBean.class);
        List<AContentDetailBinder> binders = new ArrayList<>();
        binders.add(ContentDetailBinderFactory.newInstance("c_me").createBinder(bean));
        AContentDetailAdapter adapter = new AContentDetailAdapter() {
        };
        adapter.setDetail(binders);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        assertEquals("worth a look", text(row, R.id.content_detail_binder_share_title));
        // Clicking the container runs the binder's click handler. Robolectric records the started
        // activity instead of launching it, so the intent can be read back below.
        row.itemView.findViewById(R.id.content_detail_binder_share_container).performClick();
        // a plain web link opens in the app's web display
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), page.getComponent().getClassName());
        // The binder passes OpenAppInfo as a Serializable extra under the key openAppInfo, and its
        // url must equal the bean's linkUrl unchanged.
        assertEquals("http://127.0.0.1/page", ((OpenAppInfo) page.getSerializableExtra("openAppInfo")).url);
    }

    /**
     * If the row lacks a TextView with that id, this throws instead of returning, which fails the
     * test at the lookup.
     */
    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
