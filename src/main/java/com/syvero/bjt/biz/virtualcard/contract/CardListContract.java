/*
 * Defines the card list screen as three parts. The Model fetches the list and a card's detail as
 * Observables, edits a cached entry and sends the silent lock. The Presenter's calls all return
 * void, and the View receives full lists, single cards, images, QR state and app lists. Because no
 * Presenter method returns a value, each result has to come back through a View method.
 */
package com.syvero.bjt.biz.virtualcard.contract;

import com.syvero.bjt.biz.virtualcard.bean.CardListSetSilentInput;
import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;
import com.syvero.bjt.biz.virtualcard.bean.TNPAppLicationListOutput;
import com.syvero.bjt.biz.virtualcard.bean.TNPEcardListOutput;
import com.syvero.bjt.biz.virtualcard.view.CardListActivity;
import com.syvero.toon.business.oauth.bean.AppListBean;
import com.syvero.toon.business.oauth.bean.TNPApplicationListInput;
import com.syvero.toon.business.oauth.bean.TNPEcardListInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface CardListContract {

    interface Model {

        /**
         * Emits a single TNPEcardListOutput carrying the version, the sync flag and both card
         * lists.
         */
        Observable<TNPEcardListOutput> getEcardListByToonNo(TNPEcardListInput request);

        /**
         * Returns void rather than an Observable, so callers get no completion or error signal
         * from it.
         */
        void modifyOneCardFromCache(EcardForWebpageListBean ecardBean,int type);

        Observable<TNPAppLicationListOutput> getOneCardDetail(TNPApplicationListInput input);

        /**
         * Emits plain Object, so subscribers have no typed fields to read and can act only on
         * success or error.
         */
        Observable<Object> setSilentLockToServer(CardListSetSilentInput input);
    }


    interface Presenter extends IBasePresenter {
        /**
         * 获取卡片数据
         * */
        void getCardList(String accountID);

        /**
         * 根据toonNo获取所有 批处理卡列表
         * */
        void getAppList(String toonNo);

        /**
         * 根据toonNo从服务端获取所有 门户卡列表
         * */
        void getCardListFromServer(String toonNo);

        /**
         * 重新同步一次卡片
         * */
        void addOneCard();

        /**
         * 根据身份卡名称（ID）删除一张卡(与服务器交互）
         * */
        void delOncCardByEcardId(String ecardId);

        /**
         * 根据卡类型码删除一张卡（本地删除接口）
         * */
        void delOncCardByEcardTypeCode(String cardTypeCode);

        /**
         * 设置勿扰模式到mode层
         */
        void setSilentLockToModel(String ecardId,int silentLock);

        /**
         * 传递展示比例
         * */
        void setAllCardData(boolean allCard);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setCardViewData(List<EcardForWebpageListBean> ecardBeen);

        /*
        * 判断更新比例
        * */
        void setFlag(boolean allCard);
        // 获取比例
        boolean getFlag();

        /**
         * 刷新数据--普通刷新
         * @param ecardBeens
         */
        void refreshCardList(List<EcardForWebpageListBean> ecardBeens);

        //更新二维码和bottom区别
        void clickBottom();

        void setCardImage(String image);

        /**
         * 设置勿扰模式到展示层
         */
        void setSilentLockToView(int silentLock);

        //数据为0 时 显示和隐藏二维码，区别
        void setQRBean(CardListActivity.QRCodeBean qrCodeBean);

        /**
         * 根据toonNo获取所有 批处理列表
         * */
        void setAppViewData(List<AppListBean> appListBeans);

        /**
         * 用于判断批处理卡列表是否展示logo
         */
        void hideOrShowAppView(boolean visible);

        /**
         * Adds a single entry, whereas setCardViewData and refreshCardList each take the whole
         * list.
         */
        void addOneCardToView(EcardForWebpageListBean ecardBeen);
    }
}
