package com.syvero.search.bean;

/**
 * 搜索结果的bean对象 只是公共的方法统一起来
 */
public interface GsResultCommonBean {

    /**
     * 获取该条item bean 的类型，根据不同的类型绑定不同的布局
     */
    int getItemType();

    /**
     * Whether more results exist beyond the ones in this group.
     */
    boolean hasMore();

    int getGroupSize();

    /**
     * Position of this item within its group; footers use -2.
     */
    int getIndexInGroup();

}
