/*
 * String names for page refresh and load-more, upload, download and network-status events, kept as
 * constants so senders and listeners match on the same string.
 */
package com.syvero.toongine.utils.event;

public class EventNameConfig {
    //监听：view page 滚动事件
    public static final String EVENT_PAGE_ONREFRESHN = "event_page_onRefreshListener";
    public static final String EVENT_PAGE_ONLOADMORE = "event_page_onLoadMoreListener";

    //监听：upload download
    public static final String EVENT_NET_ONUPLOADPROGRESSLISTENER = "event_net_onUploadProgressListener";
    public static final String EVENT_NET_ONUPLOADCOMPLETELISTENER = "event_net_onUploadCompleteListener";
    /**
     * The constant names here drop the word download, but their string values keep it.
     */
    public static final String EVENT_NET_ONLOADPROGRESS = "event_net_onDownloadProgressListener";
    public static final String EVENT_NET_ONLOADFINISH = "event_net_onDownloadCompleteListener";
    public static final String EVENT_NET_ONNETWORKSTATUSCHANGE = "event_net_onNetworkStatusChange";

}
