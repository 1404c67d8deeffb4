/*
 * Callback that the picture views call when an image is tapped or long-pressed. Each call passes
 * the image's position, its thumbnail item and the payload the caller gave to the view.
 */
package com.syvero.content.widget.body.picture;

import com.syvero.content.bean.TrendsThumbnailBeanItem;

import java.io.Serializable;

/**
 * 图片点击事件回调
 */
public interface IPictureClickBack {


    void click(int index, TrendsThumbnailBeanItem url, Serializable serializable);

    void longClick(int index, TrendsThumbnailBeanItem url, Serializable serializable);

    void clickPictureNum(int index, TrendsThumbnailBeanItem url, Serializable serializable);

}
