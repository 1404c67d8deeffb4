package com.selratro.virtualcard;

/**
 * Description : 订单信息
 */
public class OrderInfo extends Result {
}
