/*
 * Read-only start page entry: the full constructor or reflection fills it, and only getters read
 * it. Times are longs in milliseconds, so a caller can compare System.currentTimeMillis() against
 * the window. For example, a start of 1000 and an end of 5000 take in a current time of 3000 but
 * not 6000.
 */
package com.syvero.toon.user.login.bean;

/**
 * One start page from the server: its pictures, type and the time window (ms) in which it is
 * shown; status 1 means in use.
 */
public class WelcomePageOutputBean {
    private int id;
    private String backgroundUrl;
    private String picType;
    private String picUrl;
    private long publishStartTime;
    private long publishEndTime;
    private int status;
    private long updateTime;
    private int width;
    private int height;

    /**
     * Leaves the numbers at 0 and the Strings null, so a bean built this way has status 0, not 1,
     * and is not in use.
     */
    public WelcomePageOutputBean() {
    }

    /**
     * Assigns all ten values in order with no checks. Swapping width and height, or the two times,
     * still compiles, because each pair shares a type.
     */
    public WelcomePageOutputBean(int id, String backgroundUrl, String picType, String picUrl, long publishStartTime,
                                 long publishEndTime, int status, long updateTime, int width, int height) {
        this.id = id;
        this.backgroundUrl = backgroundUrl;
        this.picType = picType;
        this.picUrl = picUrl;
        this.publishStartTime = publishStartTime;
        this.publishEndTime = publishEndTime;
        this.status = status;
        this.updateTime = updateTime;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getPicType() {
        return picType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getPublishStartTime() {
        return publishStartTime;
    }

    public long getPublishEndTime() {
        return publishEndTime;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
