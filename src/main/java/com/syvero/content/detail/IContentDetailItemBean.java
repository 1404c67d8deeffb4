/*
 * Root type for detail list entries, each exposing an integer type.
 */
package com.syvero.content.detail;

/**
 * 列表中条目的顶级接口
 */

public interface IContentDetailItemBean {
    int getType();//获取条目的type
}
