/*
 * Exposes search entry points to the app router and starts the search activities. Each route
 * builds an intent whose extras carry the scene, the caller's feed id and an optional search key.
 * The "bigSearchBBS" scene goes to its own activity with the scene unchanged, while every other
 * scene is rewritten by getScene and suffixed with a version before GreatSearchActivity starts.
 * The voice route first collects spoken words, then takes the same start path with them as the
 * key. SearchModel maps page names back to enum constants.
 */
package com.syvero.search.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.search.R;
import com.syvero.search.model.Constant;
import com.syvero.search.view.activities.BbsGreatSearchActivity;
import com.syvero.search.view.activities.BbsSearchActivity;
import com.syvero.search.view.activities.GreatSearchActivity;
import com.syvero.search.view.views.UiSpeechUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

/**
 * The annotated methods are reached through the router by this scheme and host, each at the path
 * given in its RouterPath.
 */
@RouterModule(host = "searchProvider", scheme = "toon")
public class SearchProvider implements IRouter {
    /**
     * "bigSearchHomePage" followed by this text is the key that getSearchModel maps to HOMEPAGE.
     */
    public static String VERSION_334 = "3.3.4";

    /**
     * 打开二级页面大搜搜索搜索界面，不使用变量场景Enum
     *
     * @param activity    context
     * @param scene       来源场景
     * @param feedId      自己的feedId
     * @param requestCode 搜索请求码
     */
    @RouterPath("/openGreatSearchActivity")
    public void openGreatSearchActivity(Activity activity, String scene, String feedId, int requestCode) {
        // Passes a null search key, so the started activity receives a null searchKey extra.
        startToGreatSearchActivity(activity, scene, feedId, null, requestCode);
    }

    /**
     * 打开语音输入对话框
     *
     * @param activity    context
     * @param scene       来源场景
     * @param feedId      自己的feedId
     * @param requestCode 搜索请求码
     */
    @RouterPath("/showXunFeiWindow")
    public void showXunFeiWindow(Activity activity, String scene, String feedId, int requestCode) {
        UiSpeechUtil uiSpeechUtil = new UiSpeechUtil(activity);
        // Only getWords starts a search, with the recognized words as the key; closing the window
        // without words starts nothing.
        uiSpeechUtil.startSpeech(new UiSpeechUtil.SpeechCallBackListner() {
            @Override
            public void getWords(String words) {
                startToGreatSearchActivity(activity, scene, feedId, words, requestCode);
            }

            @Override
            public void windowDismiss() {
            }
        });
    }

    /**
     * 启动大搜搜索结果Activity
     *
     * @param scene    来源场景
     * @param feedId   自己的feedId
     * @param searchKey 搜索关键字
     */
    public static void startToGreatSearchActivity(Activity activity, String scene, String feedId, String searchKey, int requestCode) {
        // Both branches use startActivityForResult, so a result returns to the calling activity
        // with requestCode either way.
        if ("bigSearchBBS".equals(scene)) {
            Intent intent = new Intent(activity, BbsGreatSearchActivity.class);
            intent.putExtra("scene", scene);
            intent.putExtra("visitFeedId", feedId);
            intent.putExtra("searchKey", searchKey);
            activity.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(activity, GreatSearchActivity.class);
            // Only this branch rewrites the scene, so the BBS activity receives the raw
            // "bigSearchBBS".
            scene = getScene(scene, Constant.VERSION_V);
            intent.putExtra("scene", scene);
            intent.putExtra("visitFeedId", feedId);
            intent.putExtra("searchKey", searchKey);
            activity.startActivityForResult(intent, requestCode);
        }
        // Replaces the launch transition with anim_no in both branches; it comes after the start
        // call so that it applies to that launch.
        activity.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * Maps the four "bigSearch…Home" scenes to short names, then appends version; for example
     * "bigSearchFindHome" with version "X" becomes "findHomeX". Other non-BBS scenes keep their
     * text and still get the version, a null scene becomes "null" plus the version, and
     * "bigSearchBBS" is returned untouched.
     */
    public static String getScene(String scene, String version) {
        if (!"bigSearchBBS".equals(scene)) {
            if ("bigSearchNoticeHome".equals(scene)) {
                scene = "noticeHome";
            } else if ("bigSearchTrendsHome".equals(scene)) {
                scene = "trendsHome";
            } else if ("bigSearchFindHome".equals(scene)) {
                scene = "findHome";
            } else if ("bigSearchBooksHome".equals(scene)) {
                scene = "booksHome";
            }
            scene = scene + version;
        }
        return scene;
    }

    /**
     * 打开BBS大搜搜索搜索界面
     *
     * @param activity    context
     * @param bbsFeedId BBS的feedId
     */
    @RouterPath("/openBbsSearchActivity")
    public void openBbsSearchActivity(Activity activity, String bbsFeedId) {
        Intent intent = new Intent(activity, BbsSearchActivity.class);
        intent.putExtra("bbsFeedId", bbsFeedId);
        activity.startActivity(intent);
    }

    /**
     * Pairs each search page or click event with a scene string kept in the name field.
     */
    public enum SearchModel {
        TRENDS(Constant.SCENE_TRENDSHOME),
        DISCOVERY(Constant.SCENE_FINDHOME),
        NOTICE(Constant.SCENE_NOTICEHOME),
        HOMEPAGE("bigSearchHomePage"),
        BOOK(Constant.SCENE_BOOK),
        BBS("bigSearchBBS"),
        ClickSearch("ClickSearch"),
        SearchRListClick("SearchRListClick"),
        SearchRClick("SearchRClick");

        public String name;

        SearchModel(String scene) {
            this.name = scene;
        }

        /**
         * Returns the constructor string, for example "bigSearchHomePage" for HOMEPAGE, not the
         * constant name that name() gives.
         */
        public String getName() {
            return name;
        }

        /**
         * Null or empty input, and any text not in the switch, gives null, so callers must check
         * for it. The keys are full page names with suffixes; for example "findHome_v3.1" gives
         * DISCOVERY.
         */
        public static SearchModel getSearchModel(String pageName) {
            SearchModel searchModel = null;
            if (TextUtils.isEmpty(pageName)) {
                return searchModel;
            }
            switch (pageName) {
                case "trendsHome_v3.1":
                    searchModel = SearchModel.TRENDS;
                    break;
                case "findHome_v3.1":
                    searchModel = SearchModel.DISCOVERY;
                    break;
                case "noticeHome_v3.1":
                    searchModel = SearchModel.NOTICE;
                    break;
                case "bigSearchHomePage3.3.4":
                    searchModel = SearchModel.HOMEPAGE;
                    break;
                case "booksHome_v3.1":
                    searchModel = SearchModel.BOOK;
                    break;
                case "bigSearchBBS":
                    searchModel = SearchModel.BBS;
                    break;
                case "ClickSearch":
                    searchModel = SearchModel.ClickSearch;
                    break;
                case "SearchRListClick":
                    searchModel = SearchModel.SearchRListClick;
                    break;
                case "SearchRClick":
                    searchModel = SearchModel.SearchRClick;
                    break;
                default:
                    break;
            }

            return searchModel;
        }
    }
}
