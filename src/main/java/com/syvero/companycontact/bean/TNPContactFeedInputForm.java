package com.syvero.companycontact.bean;

/**
 * 获取同事列表的请求参数
 */
public class TNPContactFeedInputForm {
}
