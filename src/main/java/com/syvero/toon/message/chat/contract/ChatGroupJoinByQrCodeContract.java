/*
 * Joins a group chat from a scanned QR code. The Presenter loads the group and the user's own
 * feeds for the View. It then asks to add a chosen feed, passing the inviter, the QR code and a
 * join source as an int. Meanwhile the View shows and cancels a join dialog and shows a toast with
 * a tip.
 */
package com.syvero.toon.message.chat.contract;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.List;

import rx.Observable;

public interface ChatGroupJoinByQrCodeContract {
    interface View extends IBaseView<ChatGroupJoinByQrCodeContract.Presenter> {
        void showChatGroupInfo(TNPFeedGroupChat group);
        void showMyFeedList(List<TNPFeed> tnpFeeds);
        void showJoinChatGroupDialog();
        void cancelJoinChatGroupDialog();
        void showJoinChatGroupToast(String tip);
    }

    interface Presenter extends IBasePresenter<ChatGroupJoinByQrCodeContract.View> {
        void getChatGroup(String chatGroup);
        void getAllMyFeed(int noAddFeedType, String chatGroupId);
        void addMembersToChatGroup(String chatGroupId, String addFeedId, String inviterFeedId, String qrCode, int joinFrom);
        void onGoToCreateFeed(Activity activity);
    }

    interface Model {
        void openJoinChatGroupFromQrCodeFragment(final Activity activity, String qrCode, String myFeedId, int requestCode);
        /**
         * The result pairs a MetaBean with an untyped Object, and the second element needs a cast.
         */
        Observable<Pair<MetaBean, Object>> addMembersToChatGroup(final String chatGroupId, String addFeedId,
                                                                 String inviterFeedId, String qrCode, int joinFrom);
    }
}
