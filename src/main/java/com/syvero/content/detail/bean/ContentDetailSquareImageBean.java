/*
 * Item bean holding the list of ContentDetailImageBean shown as one row of square images, with
 * type 100. The list is kept as passed and is null until set.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

import java.util.List;

public class ContentDetailSquareImageBean implements IContentDetailItemBean {

    private List<ContentDetailImageBean> mImageBeans;

    @Override
    public int getType() {
        return 100;
    }


    public List<ContentDetailImageBean> getImageBeans() {
        return mImageBeans;
    }

    public void setImageBeans(List<ContentDetailImageBean> imageBeans) {
        mImageBeans = imageBeans;
    }
}
