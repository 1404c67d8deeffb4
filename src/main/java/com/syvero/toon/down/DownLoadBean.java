/*
 * Plain holder of one download's id, downloaded and total byte counts, status code, source URL and
 * local path; no logic runs here, and it only stores what it is given.
 */
package com.syvero.toon.down;

/**
 * Progress of one DownloadManager download, as DownloadObserver reports it.
 */
public class DownLoadBean {

    private long downLoadId;
    private long downloadedSize;
    private long totalSize;
    private int downStatus;
    private String url;
    private String localPath;

    public void setDownLoadId(long downLoadId) {
        this.downLoadId = downLoadId;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
