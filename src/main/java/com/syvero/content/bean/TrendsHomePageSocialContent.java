/*
 * Groups the media of one mixed-mode trend: a thumbnail block, a single media item and a list of
 * media items, each null until set, and a caller may fill any mix of them.
 */
package com.syvero.content.bean;

import com.syvero.content.widget.body.text.MediaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态中各种混合模式下bean
 */
public class TrendsHomePageSocialContent implements Serializable{
    private TrendsThumbnailBean thumbnail;
    private MediaBean mediaContent;
    /**
     * Kept apart from mediaContent; setting one leaves the other unchanged.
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
