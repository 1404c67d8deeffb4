/*
 * Response holder with no setter; getBlacklist hands back the stored list itself, which may be
 * null.
 */
package com.syvero.toon.mwap.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分享黑名单（/user/getBlacklist 的返回）
 */
public class GetBlacklistOutput implements Serializable {

    private List<String> blacklist;

    public List<String> getBlacklist() {
        return blacklist;
    }
}
