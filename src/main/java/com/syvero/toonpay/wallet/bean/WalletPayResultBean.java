/*
 * Serializable payment result: order detail, order number, amount, status, order time and channel
 * code as strings, plus a CashierDeskConfig.LocalCashPayResult value. Every field is set and read
 * directly, with no checks or conversions.
 */
package com.syvero.toonpay.wallet.bean;

import com.syvero.toonpay.cashierdesk.configs.CashierDeskConfig;

import java.io.Serializable;

public class WalletPayResultBean implements Serializable {
    private String orderDetail; // 订单详情
    private String tradeOrder;//订单号
    /**
     * Kept as a string, so formatting and currency handling are left to whoever sets and reads it.
     */
    private String tradeMoney;//订单面额
    private String status;//支付状态
    private String orderTime;//下单时间
    private String channelCode;  // 支付渠道编码
    /**
     * Java serialization of this object succeeds only if the value held here is itself
     * serializable or null, since the field is not transient.
     */
    private CashierDeskConfig.LocalCashPayResult result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getTradeOrder() {
        return tradeOrder;
    }

    public void setTradeOrder(String tradeOrder) {
        this.tradeOrder = tradeOrder;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public CashierDeskConfig.LocalCashPayResult getResult() {
        return result;
    }

    public void setResult(CashierDeskConfig.LocalCashPayResult result) {
        this.result = result;
    }
}
