package com.syvero.bjt.biz.virtualcard.bean;

/**
 * 是否已经缓存服务端密码接口返回数据
 * */
public class ECardPwdSettedCache {
    /*
     * 数据返回
     * [{"cache":true}]
     * */

    String cache;
}
