/*
 * Callbacks for adjusting followed feeds: adding one, deleting an entry by bean and position, and
 * opening a profile from its head.
 */
package com.syvero.interact.trends.listener;

import com.syvero.interact.trends.bean.AllowFollowBean;

//对应动态关注调整相关
public interface OnTrendsStatusSetListener {

    void clickAdd();

    /**
     * 编辑状态下删除具体的某个feed
     */
    void clickDelete(AllowFollowBean feedBean, int position);

    /**
     * 查看状态下 点击头像进入个人名片
     */
    void clickHead(AllowFollowBean feedBean);
}
