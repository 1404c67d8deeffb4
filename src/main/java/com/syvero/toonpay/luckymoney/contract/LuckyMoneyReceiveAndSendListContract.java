/*
 * Contracts for the screen listing received and sent red packets. The presenter loads pages of
 * records by page number and packet id, then pushes rows, paging flags and header data to the
 * view. The view keeps separate current pages for the receive and send lists.
 */
package com.syvero.toonpay.luckymoney.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface LuckyMoneyReceiveAndSendListContract {
    interface View extends IBaseExtraView {
        /**
         * The list is raw, so its rows arrive untyped; haveMoreData drives further paging and
         * noData the empty state.
         */
        void updateUI(List luck, boolean haveMoreData, boolean noData);
        void setRecvCurrentPage(int page);
        void setSendCurrentPage(int page);

        void setViewStatus(int statusType);
        void updateHead(Object object, boolean isRecv, String operatorFeedId);
        /**
         * 显示toast
         * @param toastMessage 要显示的文本
         */
        void showToast(String toastMessage);
    }

    interface Presenter extends IBasePresenter {

        // 初始化
        void init(int lucktType,int pageNo,String redPacketId);
        // 初始化收发红包界面信息
        void initRecv(int pageNo,String redPacketId);
        void initSend(int pageNo,String redPacketId,boolean isGetHead);
        // 获取收红包记录
        void getListRecvLuckMoney(int pageNo,String redPacketId);
        // 获取发红包记录
        void getListSendLuckMoney(int pageNo,String redPacketId,boolean isHead);

    }

    interface OnRecyclerViewItemClickListener {
        void onItemClick(android.view.View view, Object data);
    }

}
