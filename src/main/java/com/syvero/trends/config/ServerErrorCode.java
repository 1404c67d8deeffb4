/*
 * Server error codes held as interface fields, which are implicitly public, static and final.
 */
package com.syvero.trends.config;

public interface ServerErrorCode {

    interface Common {
        /**
         * 该数据不存在
         */
        int ERROR_CODE_DATA_NOT_EXISTS = 120003;
        /**
         * 动态不存在或已删除
         */
        int ERROR_CODE_TRENDS_NOT_EXISTS = 120006;
        /**
         * 不支持的版本
         */
        int ERROR_CODE_UNSUPPORTED_VERSIONS = 120009;
        /**
         * 话题不存在
         */
        int ERROR_CODE_TOPIC_NOT_EXISTS = 500001;
    }

    /**
     * Inherits every Common code, so Trends.ERROR_CODE_DATA_NOT_EXISTS resolves to 120003.
     */
    interface Trends extends Common {
        String DOMAIN = "api.css.example";
    }
}
