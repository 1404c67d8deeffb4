/*
 * Holds one EcardForWebpageListBean as the payload of an add-card event, given at construction and
 * replaceable through the setter.
 */
package com.syvero.bjt.biz.virtualcard.event;

import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;

/**
 * 添加卡证事件
 * */
public class AddCardEvent {

    public EcardForWebpageListBean getEcardForWebpageListBean() {
        return ecardForWebpageListBean;
    }

    public void setEcardForWebpageListBean(EcardForWebpageListBean ecardForWebpageListBean) {
        this.ecardForWebpageListBean = ecardForWebpageListBean;
    }

    /**
     * Stays whatever the constructor or setter last received, null included; the class makes no
     * checks.
     */
    private EcardForWebpageListBean ecardForWebpageListBean;

    public AddCardEvent( EcardForWebpageListBean ecardForWebpageListBean){
        this.ecardForWebpageListBean = ecardForWebpageListBean;
    }
}
