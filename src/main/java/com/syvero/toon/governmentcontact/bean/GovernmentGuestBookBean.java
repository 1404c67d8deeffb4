package com.syvero.toon.governmentcontact.bean;

/**
 * 政务留言的请求参数
 */
public class GovernmentGuestBookBean {
}
