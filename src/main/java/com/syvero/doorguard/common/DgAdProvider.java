package com.syvero.doorguard.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

//在线 广告 一键开门界面  接口 类

public interface DgAdProvider {

    /**
     * 初始化 广告 SDK 主要 设置一些配置信息
     *
     * @param context
     */
    void initProvider(Context context);

    /**
     * 获取广告代码 同步
     */
    View getAdView();

    /**
     * 广告容器
     */
    void setContainerView(LinearLayout linearLayout);
}
