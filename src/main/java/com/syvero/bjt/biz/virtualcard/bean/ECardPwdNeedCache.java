/*
 * Holds one cache flag from a server reply as a string.
 */
package com.syvero.bjt.biz.virtualcard.bean;

/**
 * 是否需要缓存服务端密码接口返回数据
 * */
public class ECardPwdNeedCache {

    String cache;
}
