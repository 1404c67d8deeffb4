/*
 * Contract for a renderer of one custom chat list item. It inflates its own view and receives the
 * shared row widgets to configure: time, avatar and name, send status and check box. It is given
 * the data to bind and is told when its view attaches and detaches. It also reports whether it may
 * be reused and which placement code it uses.
 */
package com.syvero.toon.message.interfaces;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;

/**
 * T appears only in bindData; no other method uses it.
 */
public interface ICustomImpl<T> {

    /**
     * Item加载完View后调用
     */
    void setBaseItemView(View baseView);

    /**
     * 加载Item
     */
    View obtainView(ViewGroup parent);

    /**
     * 设置时间视图
     */
    void setTimeView(TextView timeView);

    /**
     * 设置头像、昵称
     */
    void setUserView(ShapeImageView imageView, TextView chatName);

    /**
     * 设置发送状态视图
     */
    void setSendStatusView(ProgressBar progressBar, ImageView imageView);

    /**
     * 设置选择框
     */
    void setCheck(CheckBox checkBox);

    /**
     * 是否选中
     */
    void setIsChoose(boolean isChoose);

    /**
     * 是否需要展示时间戳
     */
    void setIsShowTime(boolean isShowTime);

    /**
     * itemView 从 window attach 的时候调用
     */
    void onViewAttach();

    /**
     * itemView 从 window detach 的时候调用
     */
    void onViewDetach();

    /**
     * 绑定数据
     */
    void bindData(T customModule);

    /**
     * 是否需要复用
     */
    boolean isRecyclable();

    /**
     * 适配，展示地方
     */
    int loadViewPosition();
}
