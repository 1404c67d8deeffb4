package com.syvero.toon.governmentcontact.bean;

/**
 * 政务电话拨打记录的请求参数
 */
public class GovernmentCallRecordBean {
}
