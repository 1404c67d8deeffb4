/*
 * Keeps a source code and the content input of a post together for a later upload.
 */
package com.syvero.trends.bean;

/**
 * 动态发布：需要保存的信息BEAN
 */
public class RichPublishUploadUtilBean {

    /**
     * Defaults to 0 when no source is set.
     */
    private int mSourceCannel = 0;//来源

    private TrendsAddContentInput mContentInput;//上传的东西

    public void setmSourceCannel(int mSourceCannel) {
        this.mSourceCannel = mSourceCannel;
    }

    public void setmContentInput(TrendsAddContentInput mContentInput) {
        this.mContentInput = mContentInput;
    }

    public int getmSourceCannel() {
        return mSourceCannel;
    }

    public TrendsAddContentInput getmContentInput() {
        return mContentInput;
    }

    /**
     * @return true : 不为null
     * false:为null
     */
    public boolean isNotNull() {
        // Checks only the content input; the source code has no bearing on the result.
        return mContentInput != null;
    }
}
