/*
 * Serializable holder of two integers, one per platform, set through setters; each is 0 until set,
 * and only android has a getter.
 */
package syvero.com.app.appManager.bean;

import java.io.Serializable;

/**
 * 应用要求的最低引擎版本
 */
public class MinVersionCode implements Serializable {

    private int android;
    private int ios;

    public int getAndroid() {
        return android;
    }

    public void setAndroid(int android) {
        this.android = android;
    }

    public void setIos(int ios) {
        this.ios = ios;
    }
}
