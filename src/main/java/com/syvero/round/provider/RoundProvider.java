/*
 * Router-exposed entry points of the round module. Searches delegate to DiscoverySearchModel or
 * DiscoveryVicinityHomeModel and return the raw response string unchanged. The three by-field
 * searches share search(), and all three open paths build their intent for
 * DiscoveryVicinityActivity through vicinityIntent.
 */
package com.syvero.round.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.syvero.network.common.bean.TNPSearchData;
import com.syvero.network.common.bean.TNPSearchInput;
import com.syvero.round.model.DiscoverySearchModel;
import com.syvero.round.model.DiscoveryVicinityHomeModel;
import com.syvero.round.view.DiscoveryVicinityActivity;
import com.syvero.toon.common.utils.NetWorkUtils;

import rx.Observable;

/**
 * 周边模块入口: vicinity searches (raw response strings) and the nearby screen.
 */
@RouterModule(host = "roundProvider", scheme = "toon")
public class RoundProvider {

    @RouterPath("/getVicinityData")
    public Observable<String> getVicinityData(String condition) {
        // This is the same model call that search() makes with a serialized TNPSearchInput; here
        // the caller supplies that condition string directly.
        return new DiscoverySearchModel().getVicinityData(condition);
    }

    /**
     * 按群号搜索公开群
     */
    @RouterPath("/getSearchGroupByGroupNum")
    public Observable<String> getSearchGroupByGroupNum(String text, int offset, int limit) {
        // "groupNo" becomes the query field qf, so text is matched against group numbers.
        return search(text, "groupNo", offset, limit);
    }

    /**
     * 按名片号搜索
     */
    @RouterPath("/getVicinityDataByCard")
    public Observable<String> getVicinityDataByCard(String text, int offset, int limit) {
        return search(text, "cardNumber", offset, limit);
    }

    /**
     * 按群id搜索
     */
    @RouterPath("/getVicinityDataByGroup")
    public Observable<String> getVicinityDataByGroup(String text, int offset, int limit) {
        return search(text, "feedId", offset, limit);
    }

    @RouterPath("/findSurrend")
    public Observable<String> findSurrend(String condition) {
        return new DiscoveryVicinityHomeModel().findSurrent(condition);
    }

    /**
     * 打开附近; latLongitude is "latitude,longitude", empty for the current position.
     */
    @RouterPath("/openVicinityActivity")
    public void openVicinityActivity(Context context, String title, String backTitle, String latLongitude, String category) {
        Intent intent = vicinityIntent(context, title, latLongitude, category, null);
        // Only this path sets backTitle. The other openers leave it absent, so their screen shows
        // the plain back button.
        intent.putExtra("backTitle", backTitle);
        context.startActivity(intent);
    }

    /**
     * 从H5打开附近; coordinate is "latitude,longitude", the result goes back under requestCode.
     */
    @RouterPath("/openVicinityActivityForH5")
    public void openVicinityActivityForH5(Context context, String title, String viewType, String coordinate, String accessType, int requestCode) {
        Intent intent = vicinityIntent(context, title, coordinate, null, null);
        // startActivityForResult needs an Activity. From any other context the screen starts
        // normally and nothing comes back under requestCode.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 打开附近搜索(社交), filtered by category and subcategory.
     */
    @RouterPath("/openSocialVicinitySearchActivity")
    public void openSocialVicinitySearchActivity(Context context, String title, String latitude, String longitude, String category, String subcategory) {
        // Both parts are needed. If either is empty the position is dropped and the screen locates
        // the user itself; otherwise "39.9" and "116.4" give "39.9,116.4".
        String latLongitude = TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ? null : latitude + "," + longitude;
        context.startActivity(vicinityIntent(context, title, latLongitude, category, subcategory));
    }

    private Intent vicinityIntent(Context context, String title, String latLongitude, String category, String subcategory) {
        Intent intent = new Intent(context, DiscoveryVicinityActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("title", title);
        // Null extras are put as null. The activity copies category and subcategory only when they
        // are non-null, so otherwise DiscoverySearchParam keeps its defaults.
        intent.putExtra("latLongitude", latLongitude);
        intent.putExtra("category", category);
        intent.putExtra("subcategory", subcategory);
        return intent;
    }

    /**
     * A search by one field (card number, group number, group id) without a position.
     */
    private Observable<String> search(String text, String field, int offset, int limit) {
        TNPSearchData data = new TNPSearchData();
        data.setQ(text);
        data.setQf(field);
        data.setOffset(offset);
        data.setLimit(limit);
        TNPSearchInput input = new TNPSearchInput();
        // data is serialized to a string and stored as a field of input. The request body is
        // therefore JSON holding a JSON string, not a nested object.
        input.setData(NetWorkUtils.beanToJson(data).toString());
        return new DiscoverySearchModel().getVicinityData(NetWorkUtils.beanToJson(input).toString());
    }
}
