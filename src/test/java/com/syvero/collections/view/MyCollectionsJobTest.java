package com.syvero.collections.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.contract.MyCollectionsNewContract;
import com.syvero.collections.provider.CollectionProvider;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

/**
 * My collections: what is collected is listed newest first, by type when the screen is opened for
 * one type, and a deleted collection leaves the list and the service.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsJobTest {

    private final String userId = "71" + new Random().nextInt(1000000);

    private final List<ActivityController<MyNewCollectionsActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(userId);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        for (ActivityController<MyNewCollectionsActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void collectListByTypeAndDeleteOne() throws Exception {
        CollectionProvider provider = new CollectionProvider();
        collect(provider, "msg_1", "5", "{\"text\":\"first note\"}");
        collect(provider, "msg_2", "5", "{\"text\":\"second note\"}");
        collect(provider, "link_1", "4", "{\"link\":\"http://127.0.0.1/page\",\"linkTitle\":\"a page\"}");

        waitForRows(open(null), 3);
        MyNewCollectionsActivity texts = open("5");
        List<CollectionUserNewCollection> rows = waitForRows(texts, 2);
        assertEquals("second note", rows.get(0).getImContentBean().getText());

        MyCollectionsNewContract.Presenter presenter = presenterOf(texts);
        presenter.deleteMyCollection(Collections.singletonList(rows.get(0)), Collections.singletonList(0));
        rows = waitForRows(texts, 1);
        assertEquals("first note", rows.get(0).getImContentBean().getText());
        // the service forgot it too
        waitForRows(open(null), 2);
    }

    private static void collect(CollectionProvider provider, String objectId, String type, String content) throws Exception {
        final TestSubscriber<String> s = new TestSubscriber<>();
        provider.addMyCollection(SharedPreferencesUtil.getInstance().getUserId(), objectId, type, content, null,
                objectId, null, null, null).subscribe(s);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.getOnCompletedEvents().isEmpty() || !s.getOnErrorEvents().isEmpty();
            }
        });
        s.assertNoErrors();
    }

    private MyNewCollectionsActivity open(String allowedContent) {
        Intent intent = new Intent();
        intent.putExtra("allowedContent", allowedContent);
        ActivityController<MyNewCollectionsActivity> screen = Robolectric.buildActivity(MyNewCollectionsActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Waits until the screen's list shows that many rows; returns them. */
    private static List<CollectionUserNewCollection> waitForRows(MyNewCollectionsActivity activity, final int count) throws Exception {
        final MyCollectionsNewContract.Presenter presenter = presenterOf(activity);
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.my_collect_list_listview))
                .getRefreshableView();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count
                        && presenter.getCollectList().size() == count;
            }
        });
        return presenter.getCollectList();
    }

    private static MyCollectionsNewContract.Presenter presenterOf(MyNewCollectionsActivity activity) throws Exception {
        Field f = MyNewCollectionsActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        return (MyCollectionsNewContract.Presenter) f.get(activity);
    }
}
