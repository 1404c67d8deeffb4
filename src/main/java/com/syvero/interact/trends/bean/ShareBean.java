/*
 * Share-panel settings passed through the router, which is why the class implements IRouter. It
 * holds a share id, an int source code, a comma-separated channel string, a string map of display
 * content, a list of maps and a refresh flag.
 */
package com.syvero.interact.trends.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

public class ShareBean  implements IRouter {
    private String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * The getter and setter names keep the field's m prefix, so the bean property is mList rather
     * than list.
     */
    public List<Map<String, Object>> getmList() {
        return mList;
    }

    public void setmList(List<Map<String, Object>> mList) {
        this.mList = mList;
    }

    private int shareSource;
    /**
     * Defaults to five channel keys in one comma-separated string; setShareChannel replaces the
     * whole string rather than adding to it.
     */
    private String shareChannel = "shareWeChat,shareWeChatCircle,shareWeiBo,shareQQ,shareQQSpace";
    private Map<String, String> shareShowContent;
    private List<Map<String, Object>> mList;
    /**
     * Starts false; setShowRefresh sets it, and the accessor names give the bean property
     * showRefresh although the field is isShowRefresh.
     */
    private boolean isShowRefresh = false;

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public Map<String, String> getShareShowContent() {
        return shareShowContent;
    }

    public void setShareShowContent(Map<String, String> shareShow) {
        this.shareShowContent = shareShow;
    }
    public boolean isShowRefresh() {
        return isShowRefresh;
    }

    public void setShowRefresh(boolean showRefresh) {
        isShowRefresh = showRefresh;
    }

}
