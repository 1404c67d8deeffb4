/*
 * Holds a list of ImageUrlBean objects on top of BaseBean's state; the setter stores the given
 * list reference, which starts as null.
 */
package com.syvero.toon.bean;

import com.syvero.toon.common.base.BaseBean;

import java.util.List;

public class ImageUrlListBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    
    private List<ImageUrlBean> imageUrlBeans;
    
    public List<ImageUrlBean> getImageUrlBeans() {
        return imageUrlBeans;
    }
    
    public void setImageUrlBeans(List<ImageUrlBean> imageUrlBeans) {
        this.imageUrlBeans = imageUrlBeans;
    }
}
