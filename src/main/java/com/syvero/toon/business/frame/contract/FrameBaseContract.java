/*
 * Defines the members shared by the card, company and staff frame contracts, whose View and
 * Presenter interfaces extend the ones here. CallBack hands a caller a feed together with its type
 * and a background URL.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.HashMap;

public interface FrameBaseContract {

    interface CallBack {
        void obtainFeed(int type, TNPFeed feed, String backgroundUrl);
    }

    interface View {

        void showHeadTitle(String title);

        void hideHead();

        void showAvatar(String url);

        void showBackground(String url);

        void showSmallAvatar(String url);

        void showCardNumber(String cardNumber);

        void showTitleBar();

        void showOtherLink(HashMap<Integer, String> map);

        /**
         * The final modifier on the parameter does not bind implementations in any way.
         */
        void showWaterMarkView(final String cardId);

        void showBigIcon(String url);

    }


    interface Presenter {

        /**
         * 打开二维码二维码
         */
        void skipToQRcodePage();

        /**
         * 查看用户黑名单状态
         *
         * @return
         */
        int isBlackLIstStatus();
    }
}
