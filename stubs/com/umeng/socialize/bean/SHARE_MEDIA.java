// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): the share platforms the
// app names, with the package of the outside app each one hands the share to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.qzone"),
    SINA("com.sina.weibo"),
    SMS(null);

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The outside app that takes the share; null for the phone's own SMS. */
    public String getPackageName() {
        return packageName;
    }
}
