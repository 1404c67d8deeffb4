/*
 * Groups the media for a social home-page entry: a thumbnail, a single MediaBean and a list of
 * MediaBean values. The single value and the list are set independently, so neither is derived
 * from the other, and either may be null.
 */
package com.syvero.trends.bean;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.widget.body.text.MediaBean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageSocialContent implements Serializable {

    private TrendsThumbnailBean thumbnail;
    private MediaBean mediaContent;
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
