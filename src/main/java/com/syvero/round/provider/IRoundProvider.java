/*
 * Declares the operations the round module offers to other modules: nearby and search data
 * queries, filter lists, and opening discovery and vicinity screens. Queries come in two forms:
 * callback methods that deliver DiscoveryListBean lists through a ModelListener, and Observable
 * methods that emit either a String or a parsed list. Most screen openers have a pair, one taking
 * only context and location and one that also takes a start page and keyword.
 */
package com.syvero.round.provider;

import android.app.Activity;
import android.content.Context;

import com.syvero.network.common.bean.TNPSearchInput;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoverySearchFilterNode;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

import rx.Observable;

public interface IRoundProvider {
    /**
     * Takes the request as a string and emits the response as a String; the TNPSearchInput
     * overloads further down give parsed DiscoveryListBean lists instead.
     */
    Observable<String> getVicinityData(String data);

    /**
     * Opens discovery screens; the service variant also takes a category id, title and type string
     * to choose what it shows.
     */
    void openDiscoveryGroup(Context context);

    void openDiscoveryService(Context context, String categoryId, String serviceTitle, String serviceJsonType);

    /**
     * Emits the filter nodes available for one category.
     */
    Observable<List<DiscoverySearchFilterNode>> getFilterList(String category);


    /**
     * Paged lookups by group number, card, group, recommendation condition or gateway code;
     * currentPage and row pick the page and its size, and results arrive through the listener.
     */
    void getSearchGroupByGroupNum(String circlesNum, int currentPage, int row, ModelListener<List<DiscoveryListBean>> listener);

    void getVicinityDataForRecommendBySearch(String condition, int currentPage, int row, ModelListener<List<DiscoveryListBean>> listener);

    void getVicinityDataByCard(String cardId, int currentPage, int row, ModelListener<List<DiscoveryListBean>> listener);

    void getVicinityDataByGroup(String circlesId, int currentPage, int row, ModelListener<List<DiscoveryListBean>> listener);

    void getVicinityDataByGateway(String code, int currentPage, int row, ModelListener<List<DiscoveryListBean>> listener);

    /**
     * Observable counterparts of the group-number, card and group lookups, emitting a String
     * rather than parsed beans.
     */
    Observable<String> getSearchGroupByGroupNum(String circlesNum, int currentPage, int row);

    Observable<String> getVicinityDataByCard(String cardId, int currentPage, int row);

    Observable<String> getVicinityDataByGroup(String circlesId, int currentPage, int row);

    /**
     * Callback form of the Observable getVicinityData(TNPSearchInput) below.
     */
    void getVicinityData(TNPSearchInput input, ModelListener<List<DiscoveryListBean>> listener);

    Observable<List<DiscoveryListBean>> getVicinityData(TNPSearchInput input);

    /**
     * 打开附近的人（女）
     */
    void openVicinitySocialFeMaleActivity(Context context, String longitude, String latitude);

    /**
     * Same screen opened at a given page with a search keyword; each vicinity screen below repeats
     * this pair.
     */
    void openVicinitySocialFeMaleActivity(Context context, String longitude, String latitude, int currentPage, String keyword);

    /**
     * 打开附近的人（男）
     */
    void openVicinitySocialMaleActivity(Context context, String longitude, String latitude);

    void openVicinitySocialMaleActivity(Context context, String longitude, String latitude, int currentPage, String keyword);

    /**
     * 打开附近的人
     */
    void openVicinitySocialActivity(Context context, String longitude, String latitude);

    void openVicinitySocialActivity(Context context, String longitude, String latitude, int currentPage, String keyword);

    /**
     * 打开附近的度假地
     */
    void openVicinityResortsActivity(Context context, String longitude, String latitude);

    void openVicinityResortsActivity(Context context, String longitude, String latitude, int currentPage, String keyword);

    /**
     * 打开附近的学校
     */
    void openVicinitySchoolActivity(Context context, String longitude, String latitude);

    void openVicinitySchoolActivity(Context context, String longitude, String latitude, int currentPage, String keyword);

    /**
     * 打开附近的小区
     */
    void openVicinityCommunityActivity(Context context, String longitude, String latitude);

    void openVicinityCommunityActivity(Context context, String longitude, String latitude, int currentPage, String keyword);

    /**
     * 打开附近的圈子
     */
    void openVicinityGroupActivity(Context context, String longitude, String latitude);

    void openVicinityGroupActivity(Context context, String longitude, String latitude, int currentPage, String keyword);

    /**
     * 打开附近的服务
     */
    void openVicinityServiceActivity(Context context, String longitude, String latitude);

    /**
     * 打开社交
     */
    void openSocialVicinitySearchActivity(Context context, String longitude, String latitude, String category, String subcategory,String keyword);

    /**
     * Takes an Activity, not a Context, plus row and sort; its String arguments put the query
     * before longitude and latitude, unlike the Context overload, so arguments passed by position
     * must follow this order.
     */
    void openSocialVicinitySearchActivity(Activity context, String categoryName, String subcategoryName, String query, String longitude, String latitude, int currentPage, int row, String sort);

    /**
     * 打开附近的信息圈的全部数据
     */
    void openVicinityHomeActivity(Context context, String longitude, String latitude, String title);

    /**
     * Adds a category to narrow the home screen.
     */
    void openVicinityHomeActivity(Context context, String longitude, String latitude, String title, String category);

    /**
     * Adds a start page and keyword without a category.
     */
    void openVicinityHomeActivity(Context context, String longitude, String latitude, String title, int currentPage, String keyword);

    /**
     * Combines the category with the start page and keyword.
     */
    void openVicinityHomeActivity(Context context, String longitude, String latitude, String title, String category, int currentPage, String keyword);
}
