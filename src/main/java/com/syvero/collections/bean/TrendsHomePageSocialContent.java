/*
 * Groups the media of one social content entry: a thumbnail, one MediaBean and a list of
 * MediaBean, each null until set.
 */
package com.syvero.collections.bean;

import com.syvero.content.bean.TrendsThumbnailBean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageSocialContent implements Serializable {
    private TrendsThumbnailBean thumbnail;
    private MediaBean mediaContent;
    /**
     * Independent of mediaContent, so setting one leaves the other unchanged; the getter returns
     * the held list itself, so edits made through it change this object.
     */
    private List<MediaBean> list;

    public TrendsThumbnailBean getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(TrendsThumbnailBean thumbnail) {
        this.thumbnail = thumbnail;
    }

    public MediaBean getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(MediaBean mediaContent) {
        this.mediaContent = mediaContent;
    }

    public List<MediaBean> getList() {
        return list;
    }

    public void setList(List<MediaBean> list) {
        this.list = list;
    }
}
