/*
 * Read-only reply wrapper whose only content is a QueryByToonNoData payload, null until filled.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 按Toon卡号查询卡信息的结果
 */
public class QueryByToonNoOutput implements Serializable {
    private QueryByToonNoData data;

    public QueryByToonNoData getData() {
        return data;
    }
}
