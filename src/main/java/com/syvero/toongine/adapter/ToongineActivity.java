/*
 * Hosts one light app by reading the OpenAppInfo from the intent, registering native modules by
 * reflection and then loading a WEBVIEW manifest into the ToongineView. Pull-to-refresh reloads
 * the view, and load-more and network changes become page events dispatched by name with no
 * callback. The view's load-finished signal stops the refresh spinner. Activity results go to
 * ToonResultManager with the app id, back presses go to the page first, and onDestroy unregisters
 * the receiver before releasing the view.
 */
package com.syvero.toongine.adapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.syvero.adapter.R;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.bean.ExtraConst;
import com.syvero.toongine.adapter.bean.ManifestBo;
import com.syvero.toongine.adapter.view.CustomSwipeRefreshLayout;
import com.syvero.toongine.adapter.view.NavigationBarView;
import com.syvero.toongine.adapter.view.ToongineView;
import com.syvero.toongine.adapter.view.lister.LoadFinishListener;
import com.syvero.toongine.nativeapi.common.net.netchange.NetBroadcastReceiver;
import com.syvero.toongine.nativeapi.common.net.netchange.NetEvent;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.factory.TNModuleManager;
import com.syvero.toongine.nativeapi.router.resultmanager.ToonResultManager;
import com.syvero.toongine.utils.log.LogUtils;

/**
 * The light-app container: a title bar over the app's page in a {@link ToongineView}, whose JS
 * bridge reaches the native modules.
 */
public class ToongineActivity extends BaseActivity {

    private static final String TAG = ToongineActivity.class.getSimpleName();

    /**
     * Source type given to the manifest, so the app is loaded as a web page.
     */
    private static final String SOURCETYPE_WEBVIEW = "WEBVIEW";

    /**
     * The native modules the page may call, by class name; a module this build leaves out is
     * skipped.
     */
    private static final String[] MODULES = {
            "AppModule", "BasicModule", "CardModule", "ChatModule", "ContactModule", "DeviceModule",
            "DiscoveryModule", "FileModule", "FrameModule", "GetCodeModule", "GroupChatModule",
            "GroupModule", "LocationModule", "MediaModule", "NetModule", "NotifyModule",
            "OAuthModule", "PageModule", "PayModule", "RecommendModule", "RssModule",
            "StorageModule", "ToonFlashModule", "ToonModule", "TopicModule", "TrendsModule"};

    /**
     * Each MODULES name is appended to this package to form the class name looked up in
     * registerModules; for example, "PayModule" becomes
     * com.syvero.toongine.nativeapi.modle.PayModule.
     */
    private static final String MODULE_PACKAGE = "com.syvero.toongine.nativeapi.modle.";

    private OpenAppInfo openAppInfo;
    private ToongineView toongineView;
    private CustomSwipeRefreshLayout springView;
    private NetBroadcastReceiver netReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity);
        // This is null when the intent lacks the extra; onActivityResult guards against that,
        // while the manifest receives it as it is.
        openAppInfo = (OpenAppInfo) getIntent().getSerializableExtra(ExtraConst.EXTRA_OPEN_APP_INFO);
        toongineView = (ToongineView) findViewById(R.id.toongine_view);
        springView = (CustomSwipeRefreshLayout) findViewById(R.id.toongine_refresh);
        NavigationBarView navigationBarView = (NavigationBarView) findViewById(R.id.toongine_navigationbar);
        // The navigation bar is given the view here, before loadManifest runs at the end of
        // onCreate.
        navigationBarView.setToongineView(toongineView);
        // Modules are registered before loadManifest is called.
        registerModules();

        springView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                toongineView.reload();
            }
        });
        springView.setOnLoadMoreListener(new CustomSwipeRefreshLayout.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reaching the bottom goes to the page as an event with no data and no answer
                // expected.
                toongineView.dispatch("event_page_onReachBottom", null, null);
            }
        });
        toongineView.setOnLoadFinishListener(new LoadFinishListener() {
            @Override
            public void onLoadFinish() {
                // Stops the spinner that a pull started, once the page has finished loading.
                springView.setRefreshing(false);
            }
        });

        // The page hears of each change of the network.
        netReceiver = new NetBroadcastReceiver(new NetEvent() {
            @Override
            public void onNetChange(String netMobile) {
                toongineView.dispatch("event_net_onNetworkStatusChange", netMobile, null);
            }
        });
        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        ManifestBo manifestBo = new ManifestBo();
        manifestBo.setSourceType(SOURCETYPE_WEBVIEW);
        manifestBo.setAppInfo(openAppInfo);
        // Loading starts last, after the listeners, modules and receiver are in place.
        toongineView.loadManifest(this, manifestBo);
    }

    /**
     * The cast is unchecked: any class found by name is taken to extend TNModule.
     */
    @SuppressWarnings("unchecked")
    private void registerModules() {
        for (String module : MODULES) {
            try {
                // A name with no class in this build throws ClassNotFoundException, which is only
                // logged, so the loop goes on with the rest.
                Class<?> clazz = Class.forName(MODULE_PACKAGE + module);
                TNModuleManager.registerModule(this, (Class<? extends TNModule>) clazz);
            } catch (ClassNotFoundException e) {
                LogUtils.d(TAG, "module not in this build: %s", module);
            }
        }
    }

    public ToongineView getToongineView() {
        return toongineView;
    }

    public OpenAppInfo getOpenAppInfo() {
        return openAppInfo;
    }

    public CustomSwipeRefreshLayout getSpringView() {
        return springView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed with the app id, or with null when the activity was opened without
        // app info.
        ToonResultManager.onActivityResult(this, requestCode, resultCode,
                openAppInfo != null ? openAppInfo.appId : null, data);
    }

    @Override
    public void onBackPressed() {
        // A true result means the page handled the back press, so the activity stays open.
        if (!toongineView.interceptBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver goes first, so no network event is dispatched into a view being torn down;
        // destroy and releaseWebview then free the view.
        unregisterReceiver(netReceiver);
        toongineView.destroy();
        toongineView.releaseWebview();
        super.onDestroy();
    }
}
