/*
 * Extends the server's start-page entry with two local file paths. The copy constructor passes the
 * source bean's id, URLs, picture type, publish window, status, update time and size to the super
 * constructor. imageName and backgroundName start null and are set separately.
 */
package com.syvero.toon.user.login.bean;

public class WelcomePageBean extends WelcomePageOutputBean {
    private String imageName;//image下载下来后的路径名
    private String backgroundName;//背景图片下载下来后的路径名

    public WelcomePageBean(WelcomePageOutputBean bean) {
        super(bean.getId(),bean.getBackgroundUrl(),bean.getPicType(),bean.getPicUrl(),
                bean.getPublishStartTime(),bean.getPublishEndTime(),bean.getStatus(),
                bean.getUpdateTime(),bean.getWidth(),bean.getHeight());
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }
}
