/*
 * Covers the view, presenter and model for a member's standing in a forum: level, score progress,
 * daily sign-in and score records. initData seeds the presenter with two ids, and it then loads
 * forum details, level data and sign-in status. The model serves level data and sign-in status and
 * performs the daily sign-in, all as Observables. The view shows the name, avatar, level,
 * progress, records and the results of signing in or inviting.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.forum.bean.TNPForumLevelItemOutput;
import com.syvero.forum.bean.TNPGetForumLevelDataInputFrom;
import com.syvero.forum.bean.TNPGetForumLevelDataOutputFrom;
import com.syvero.forum.bean.TNPGetForumLevelSignInputFrom;
import com.syvero.forum.bean.TNPSignInStatusOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ForumLevelContract {

    interface View extends IBaseExtraView<Presenter> {

        void showForumName(String text);

        void showAvatarUrl(String url);

        void showLevel(String text);

        /**
         * Both scores are passed raw as doubles; no ratio is computed in this contract.
         */
        void showIntegralProgress(double currentScore, double nextLevelScore);

        void showToast(String text);

        void showSignSuccessToast();

        /**
         * Kept separate from showSignSuccessToast, so the message and the state change can be
         * triggered independently.
         */
        void signSuccess();

        /**
         * 审帖显示null，水贴积分显示再扩大10倍150分
         */
        void showDiffIntegral(int scoreType, int score);

        void setInviteSuccess();

        void showRecord(List<TNPForumLevelItemOutput> list);
    }

    interface Presenter extends IBasePresenter {

        /**
         * Only this call takes ids; the load methods below take none, so they work from what is
         * passed here.
         */
        void initData(String id, String forumId);

        void getForumFeedData();

        /**
         * 获取论坛等级数据
         */
        void getForumLevelData();

        /**
         * 签到的状态
         */
        void getSignInStatus();

        /**
         * 请求签到
         */
        void onClickSignIn();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 论坛发帖
         */
        void onClickPublish();

        /**
         * 邀请好友让我页面
         */
        void onClickInviteMember();

        /**
         * 我的论坛积分
         */
        void dealOpenWeb();
    }

    interface Model {

        Observable<TNPGetForumLevelDataOutputFrom> getForumLevelData(TNPGetForumLevelDataInputFrom forumLevelDataInputFrom);

        Observable<TNPSignInStatusOutput> getSignInStatus(TNPGetForumLevelSignInputFrom levelSignInputFrom);

        /**
         * Shares the TNPGetForumLevelSignInputFrom input with the status query above; signing in
         * returns an untyped Object, so only completion or error is seen.
         */
        Observable<Object> signInEveryDay(TNPGetForumLevelSignInputFrom levelSignInputFrom);
    }
}
