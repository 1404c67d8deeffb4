/*
 * Reuses the View and Presenter of ForumContentContract unchanged. It extends that contract's
 * Model with forum home calls for forum info, app lists, sign-in, sign-in status, top posts and
 * level data, each returned as an RxJava 1 Observable. Any class implementing this Model must also
 * implement every ForumContentContract.Model method.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumLevelInput;
import com.syvero.forum.bean.ForumLevelOutput;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.SignInInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface ForumMainContract {

    /**
     * Adds no methods but is a distinct type, so an object that is only a
     * ForumContentContract.View is not a ForumMainContract.View.
     */
    interface View extends ForumContentContract.View {

    }

    interface Presenter extends ForumContentContract.Presenter {

    }

    interface Model extends ForumContentContract.Model {

        Observable<ForumMainForumInfo> getForumMainInfo(String forumId);

        /**
         * Overloads getForumMainInfo with a list of forum set ids in place of one forum id. Java
         * picks the overload by argument type, so passing a bare null is ambiguous and needs a
         * cast.
         */
        Observable<ForumMainForumInfo> getForumMainInfo(List<String> forumSetIds);

        Observable<TNPToonAppListOutput> getListToonApp(String forumId);

        Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String forumId);

        Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse
                (String showId, String forumId);

        /**
         * 论坛签到接口
         * @param signInInput
         * @return
         */
        Observable<ContentStatusOutput> signIn(SignInInput signInInput);

        /**
         * 获取论坛签到状态接口
         * @param signInInput
         * @return
         */
        Observable<ContentStatusOutput> getSignInStatus(SignInInput signInInput);

        /**
         * 获取灌水贴列表接口
         * @param signInInput
         * @return
         */
        Observable<ContentTitleListOutput> getTopTitleList(SignInInput signInInput);

        /**
         * 获取等级数据接口
         * @param input
         * @return
         */
        Observable<ForumLevelOutput> getForumLevelData(ForumLevelInput input);
    }
}
