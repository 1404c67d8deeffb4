package com.selratro.virtualcard;

/**
 * Description : 无pintoken情况下，成功后响应对象
 */
public class PayResult extends Result {
}
