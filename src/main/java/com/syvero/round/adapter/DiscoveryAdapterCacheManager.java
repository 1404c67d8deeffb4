/*
 * A row view carries its type under the R.id.discovery_view_type tag. findCacheView hands an old
 * view back only when that tag equals the requested type, so every newly created row must be
 * tagged with syncTag.
 */
package com.syvero.round.adapter;

import android.view.View;

import com.syvero.round.R;

/**
 * 列表项视图复用：视图上记下它的类型，类型相同才复用
 */
public class DiscoveryAdapterCacheManager {

    /**
     * 旧视图的类型与 viewType 相同时返回它，否则为 null（重新创建）
     */
    public View findCacheView(View cacheView, String viewType) {
        // An untagged view or a null viewType never matches, so the caller creates a new view.
        if (cacheView != null && viewType != null && viewType.equals(cacheView.getTag(R.id.discovery_view_type))) {
            return cacheView;
        }
        return null;
    }

    /**
     * 在视图上记下类型
     */
    public static void syncTag(View view, String viewType) {
        view.setTag(R.id.discovery_view_type, viewType);
    }
}
