package com.syvero.toon.governmentcontact.bean;

/**
 * 政务通讯录搜索的请求参数
 */
public class GovernmentSearchInput {
}
