/*
 * toString returns the fastjson serialization of the subclass instance's properties.
 */
package com.selratro.virtualcard.http;

import com.alibaba.fastjson.JSON;

/**
 * Beans that print as their JSON (the auth header is sent that way).
 */
public class JsonToString {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
