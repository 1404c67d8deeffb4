/*
 * Request that carries a list of TNPIntegralBean items together with a message id preset to a
 * fixed value.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;

public class TNPAddCardIntegralInput implements IRouter {
    private List<TNPIntegralBean> data;
    /**
     * Stays at this preset until setMsgId replaces it.
     */
    private String msgId = "r12fc9ac4d8dacce014d8dad55a30dba";//基础数据(0);名片模块(01);个人名片中心(01);名片积分(03);

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public List<TNPIntegralBean> getData() {
        return data;
    }

    public void setData(List<TNPIntegralBean> data) {
        this.data = data;
    }
}
