package com.syvero.toon.common.ui.view.cardselector.contract;

import android.content.Context;

import com.syvero.toon.common.ui.view.cardselector.bean.CardSelectorBackBean;
import com.syvero.toon.common.ui.view.cardselector.bean.CardSelectorBean;
import com.syvero.toon.common.ui.view.cardselector.bean.CardSelectorDecBean;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * Contract between the selector screen and its presenter.
 */
public interface CardSelectorContract {
    interface View {

        /**
         * 设置presenter
         * @param presenter
         */
        void setBaseSelectorPresenter(Presenter presenter);

        /**
         * 控件初始化
         * @param view
         * @param showType
         */

        void initView(android.view.View view , int showType);

        /**
         * 展示卡片数据
         * @param tnpFeedList 卡片列表
         * @param tnpFeed 当前选中卡
         * @param isNoCreateCard 是否不显示创建名片
         */
        void showCardData(List<TNPFeed> tnpFeedList, TNPFeed tnpFeed, boolean isNoCreateCard);

        /**
         * 外界传进来的信息展示在当前页面
         * @param selectorBean
         */
        void showCardContent(CardSelectorBean selectorBean);


        /**
         * 展示页面的描述信息
         * @param showType
         */
        void showDecContent(CardSelectorDecBean showType);



        /**
         * 再点击发送等按钮之后，会把结果回调给入口参数
         * @param view
         * @param tnpFeed
         */
        void  confirmButtonListener(android.view.View view, CardSelectorBackBean tnpFeed);

        /**
         * 当页面点击返回按钮之后，输入框的内容不会清空
         * @param view
         */
        void  backButtonListener(android.view.View view);


        /**
         * 获取当前页面的context
         * @return
         */
         Context getBaseSelectorContext();


        /**
         * 当前页面点击 显示的fragment 类型
         * @return
         */
         int setShowPageType();



    }


    /**
     * The presenter loads cards off the main thread and pushes them to the View.
     */
    interface Presenter {


        /**
         * 请求卡片的List更新页面
         */
        void getCardsList();

        /**
         * 检测一个默认选中的卡片
         */
        void checkFirstCard();




        /**
         * 当卡片列表中有卡片被选择之后更新选中的卡片
         */
        void getChooseCard( final  int position);


        /**
         * 当页面销毁时候会执行的方法
         */
        void onDestroyPresenter();

    }



}
