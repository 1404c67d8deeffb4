/*
 * A detail response carrying a string status and its entries converted to item beans.
 */
package com.syvero.content.detail;

import java.util.List;

/**
 * 内容详情输出的接口
 */
public interface IContentDetailOutput {
    String RESPONSE_CODE_OK = "200";

    /**
     * 获取服务端返回结果码
     */
    String getStatus();

    List<IContentDetailItemBean> convertBean();
}
