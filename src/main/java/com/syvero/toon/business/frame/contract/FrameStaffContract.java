/*
 * Declares the MVP contract for a staff card frame, which shows a person's fields together with
 * those of their company. The View adds staff and company fields, a dynamic entry and custom
 * fields to FrameBaseContract.View. The Presenter adds opening the company page alongside the
 * phone, mail, save and plugin actions.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.card.CustomFieldBean;

import java.util.HashMap;
import java.util.List;

public interface FrameStaffContract {

    interface View extends IBaseExtraView<Presenter>, FrameBaseContract.View{


        void showPhone(String phone);

        void showMail(String localId);

        void showTitle(String title);

        void showDepartment(String local);

        void showSex(String other);

        void showAge(String age);

        void showCardNo(String no);

        void showCompanyName(String name);

        void showCompanyAvatar(String avatar);

        void showCompanySubTitle(String other);

        void showSchool(String school);

        void showSocialLevel(String level);

        void showDynamic(TrendsForFrameBean dynamicEntity);

        /**
         * Uses the same raw List and Long-keyed bubble map as the card and company views.
         */
        void showPluginAndApp(List list, HashMap<Long, BubbleDetail> mapBubble, int creativeness);


        void showStaffInfo(boolean isShow);

        void showCompanyInfo(boolean isShow);

        void showViewByAspect(boolean isShow, int type, String hint);

        void showStaffOtherInfo(List<CustomFieldBean> list);

    }

    /**
     * onRightIconClick names android.view.View in full because the nested View interface hides the
     * simple name.
     */
    interface Presenter extends IBasePresenter, FrameBaseContract.Presenter{

        /**
         * 注册广播
         */
        void registerReceiver();

        /**
         * type is an int, as in the card and company presenters.
         */
        void loadData(String feedId, String userId, int type);

        /**
         * 点击更多按钮
         * @param itemView
         */
        void onRightIconClick(android.view.View itemView);

        /**
         * 保存数据
         */
        void saveData();

        /**
         * 拨打电话
         */
        void openPhone();

        /**
         * 发送邮件
         */
        void openEmail();

        /**
         * toonbox扫码
         */
        void openCommunicate();

        void openAppOrLink(Object list, HashMap<Long, BubbleDetail> mapBubble);

        void openDetail();
        /**
         * 打开页面 add card
         */
        void openExchangeCard();

        /**
         * 处理公司主页跳转
         */
        void openCompanyFrame();


        void openBigIcon();

    }

}
