package com.syvero.round;

import static com.syvero.network.NetTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.network.NetTestSupport;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoverySearchFilterNode;
import com.syvero.round.contract.DiscoveryVicinityHomeContract;
import com.syvero.round.presenter.DiscoveryVicinityHomePresenter;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The nearby home: after the location permission it takes the phone's position and lists the
 * people and groups near it; the filter panel's group filter leaves the groups.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryVicinityHomePresenterTest {

    private static final String USER = "50011";

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(USER);
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void peopleAndGroupsNearMeAreListedAndFiltered() throws Exception {
        String cy = feedId(post("identity-api.example", "/user/createCard", "title", "Cy"));
        post("identity-api.example", "/user/updateCard", "feedId", cy, "sex", "0", "locationCoordinate", "30.001,40.0");
        String chess = feedId(post("rooms.example", "/user/createGroup", "cardFeedId", cy, "name", "Chess", "lat", "30.002", "lng", "40.0"));
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.0);
        here.setLongitude(40.0);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object[]> calls = new HashMap<>();
        DiscoveryVicinityHomeContract.View view = (DiscoveryVicinityHomeContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DiscoveryVicinityHomeContract.View.class}, (proxy, method, args) -> {
                    if ("getContext".equals(method.getName())) {
                        return activity;
                    }
                    calls.put(method.getName(), args);
                    return null;
                });
        DiscoveryVicinityHomePresenter presenter = new DiscoveryVicinityHomePresenter(view);
        presenter.init(activity);
        assertTrue(calls.containsKey("checkLocationPermission"));
        presenter.startLoacationAfterGetPermission();
        waitFor(() -> calls.containsKey("updateListView"));
        List<DiscoveryListBean> list = (List<DiscoveryListBean>) calls.get("updateListView")[0];
        assertEquals(2, list.size());
        assertEquals(cy, list.get(0).getFeedId());
        assertEquals(chess, list.get(1).getFeedId());
        assertEquals(false, calls.get("setPtrfListViewHasMore")[0]);

        presenter.getFilterList();
        waitFor(() -> calls.containsKey("showServiceFilterView"));
        DiscoverySearchFilterNode groups = null;
        for (DiscoverySearchFilterNode node : (List<DiscoverySearchFilterNode>) calls.get("showServiceFilterView")[0]) {
            groups = "群组".equals(node.getName()) ? node : groups;
        }
        assertNotNull(groups);
        calls.remove("updateListView");
        presenter.onChange(groups);
        waitFor(() -> calls.containsKey("updateListView"));
        list = (List<DiscoveryListBean>) calls.get("updateListView")[0];
        assertEquals(1, list.size());
        assertEquals(chess, list.get(0).getFeedId());
    }

    private static String feedId(Object data) {
        return com.google.gson.JsonParser.parseString(String.valueOf(data)).getAsJsonObject().get("feedId").getAsString();
    }

    /** A request with the given fields; returns the answer's data. */
    private static Object post(String domain, String path, String... fields) throws Exception {
        Map<String, Object> in = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            in.put(fields[i], fields[i + 1]);
        }
        AtomicReference<Object> data = new AtomicReference<>();
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, path, in).subscribe(pair -> data.set(pair.second));
        waitFor(() -> data.get() != null);
        return data.get();
    }
}
