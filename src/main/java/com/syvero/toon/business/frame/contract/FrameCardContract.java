/*
 * Declares the MVP contract for viewing a personal card frame. The View adds card fields to the
 * shared FrameBaseContract.View. Besides its own actions, the Presenter must also implement
 * skipToQRcodePage and isBlackLIstStatus from the shared presenter. The Model offers the card
 * plugin list in two forms: through a ToonModelListener callback or as an RxJava Observable.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface FrameCardContract {



    interface View extends IBaseExtraView<Presenter>, FrameBaseContract.View {

        void showTitle(String title);

        void showCardAge(String time);

        void showSubtitle(String subtitle);

        void showServiceLevel(String serviceImage, String serviceName);

        void showSocialLevel(String socialImage);

        void showPhoneAndEmail(String email, String phone);

        /**
         * Takes a raw List, so the element type is not checked at compile time. bubbleMap is keyed
         * by Long ids.
         */
        void showPluginAndApp(List list, HashMap<Long, BubbleDetail> bubbleMap, int creativeness);

        void showOperatorButton(boolean isShowRecommendMyCard, boolean isCollectOpen,
                                int isOpenMsg, String needAttention);


        void showDeleteView();

    }

    interface Presenter extends IBasePresenter, FrameBaseContract.Presenter{

        void registerReceiver();

        /**
         * 打开导入通讯录 or 保存名片
         */
        void saveData();

        //拨打电话
        void openPhone();

        //发送邮件
        void openEmail();


        //拍照 toonbox扫码
        void openCommunicate();

        //加载数据
        void loadData(final String feedId, String userId, int type);
        /**
         * 跳转到插件、应用
         * @param list
         * @param mapBubble
         */
        void openAppOrLink(Object list, HashMap<Long, BubbleDetail> mapBubble);

        /**
         * 跳转到名片详情
         */
        void openCardDetail();

        /**
         * 跳转添加名片界面
         */
        void openExchangeCard();

        /**
         * 更多操作
         */
        void onRightIconClick();

        /**
         * 展示大图
         */
        void openBigIcon();

    }

    /**
     * The callback overload returns nothing and reports through the listener. The other overload
     * returns an Observable that the caller subscribes to. Both take the same feedId.
     */
    interface Model {
        /**
         * 获取名片插件列表
         * @param feedId 名片ID
         * @param observable 回调
         */
        void getListCard(final String feedId,ToonModelListener<List<TNPGetListCardResult>>  observable);

        /**
         * 获取名片插件列表
         * @param feedId 名片ID
         */
        Observable<List<TNPGetListCardResult>> getListCard(final String feedId);

    }
}
