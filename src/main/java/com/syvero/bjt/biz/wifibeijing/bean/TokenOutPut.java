package com.syvero.bjt.biz.wifibeijing.bean;

/**
 * Request for a temporary token of the Wi-Fi feedback page; it carries nothing, the user is
 * known from the request's headers.
 */
public class TokenOutPut {
}
