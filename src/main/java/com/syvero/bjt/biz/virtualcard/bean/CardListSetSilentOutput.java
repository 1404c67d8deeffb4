/*
 * Gives a named type to a response that has no fields.
 */
package com.syvero.bjt.biz.virtualcard.bean;

public class CardListSetSilentOutput {
    //该接口无返回参数，定义出来归档
}
