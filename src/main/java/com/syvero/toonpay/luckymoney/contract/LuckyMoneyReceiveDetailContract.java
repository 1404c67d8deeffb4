/*
 * Contract for the red packet detail screen. The presenter fetches the packet header and pages of
 * receivers, then pushes the header, the rows, a total count and the current page to the view.
 */
package com.syvero.toonpay.luckymoney.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.luckymoney.bean.TNPGetListPacketReceiverOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRedPacketDetailOutput;

import java.util.List;

public interface LuckyMoneyReceiveDetailContract {
    interface View extends IBaseExtraView<LuckyMoneyReceiveDetailContract.Presenter> {
        void updateHead(TNPGetRedPacketDetailOutput headData,String operatorFeedId);
        void updateListView(List<TNPGetListPacketReceiverOutput> dataList);
        void setViewStatus(int viewType);
        //有些红包未输入总数，根据返回结果来判断，
        void setTotalCount(int totalCount);
        void setCurPage(int pageNo);
    }

    interface Presenter extends IBasePresenter {
        void getRedPacketHeadDetail(String redPacketId,String operatorFeedId);
        /**
         * Callers pass both the page number and the page size; the view learns the loaded page
         * through setCurPage.
         */
        void getListPacketReceiver(String operId,String redpacketId,int pageNo,int pageSize);
    }
}
