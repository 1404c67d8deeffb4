/*
 * Holds screen orientation int constants inside a source-retained annotation that is discarded
 * before runtime.
 */
package com.syvero.toongine.adapter.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量定义类
 */
public class EnumConst {
    /**
     * 屏幕方向
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
        int LANDSCAPE = 1;
        int PORTRAIT = 2;
    }
}
