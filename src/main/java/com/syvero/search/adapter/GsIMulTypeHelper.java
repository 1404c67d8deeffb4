package com.syvero.search.adapter;

import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.mul.IMulTypeHelper;

/**
 * 说明 : holder中不进行逻辑操作，逻辑尽量放在业务类中，这里针对多布局提供onbind方法
 */

public interface GsIMulTypeHelper extends IMulTypeHelper {

    /**
     * isOneType:是否需要照顾其他type（照顾表现为type为这一种或者具体要用搜索key查全匹配数据）
     */
    void onBind(ViewHolder viewHolder, boolean isOneType);

}
