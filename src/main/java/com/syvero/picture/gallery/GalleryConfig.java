/*
 * Serializable options for GalleryActivity, so the whole object can travel as one intent extra.
 * Instances come only from the nested Build, whose setters chain and whose build passes the chosen
 * values in. GalleryActivity reads the package-private getters, and setTypeInclude is the only
 * public way to change an instance after it is built.
 */
package com.syvero.picture.gallery;

import java.io.Serializable;

/**
 * 选图配置：单选/多选、最多张数、MIME 过滤、是否可选原图
 */
public class GalleryConfig implements Serializable {

    private String[] filterMimeTypes;
    private boolean singlePhoto;
    private boolean hasOriginalPic;
    private boolean hasVideo;
    /**
     * Nine pictures by default. GalleryActivity treats any value below 1 as 1, and ignores this
     * value in single mode.
     */
    private int limitPickPhoto = 9;
    /**
     * Starts true, so by default filterMimeTypes lists the types to keep.
     */
    private boolean typeInclude = true;

    /**
     * Takes the filter, single mode, original-picture flag, video flag and limit from the builder.
     * The filter array is the builder's own reference, not a copy.
     */
    private GalleryConfig(Build build) {
        this.filterMimeTypes = build.filterMimeTypes;
        this.singlePhoto = build.singlePhoto;
        this.hasOriginalPic = build.hasOriginalPic;
        this.hasVideo = build.hasVideo;
        this.limitPickPhoto = build.limitPickPhoto;
    }

    /**
     * false 时 filterMimeTypes 为要排除的类型，true 时为只保留的类型
     */
    public void setTypeInclude(boolean typeInclude) {
        this.typeInclude = typeInclude;
    }

    /**
     * Returns the stored array itself, so changes made to it are seen by this config.
     */
    String[] getFilterMimeTypes() {
        return filterMimeTypes;
    }

    boolean isTypeInclude() {
        return typeInclude;
    }

    boolean isHasVideo() {
        return hasVideo;
    }

    boolean isSinglePhoto() {
        return singlePhoto;
    }

    int getLimitPickPhoto() {
        return limitPickPhoto;
    }

    /**
     * A builder whose defaults are nine pictures with every flag off. Each setter returns this for
     * chaining.
     */
    public static class Build {
        private String[] filterMimeTypes;
        private boolean singlePhoto;
        private boolean hasOriginalPic;
        private int limitPickPhoto = 9;
        private int enterAnim;
        private boolean hasVideo;
        private int maxVideoTime;
        private int maxImageSize;
        private int exitAnim;

        /**
         * Animations the gallery opens and closes with.
         */
        public Build setAnimation(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        public Build setFilterMimeTypes(String[] filterMimeTypes) {
            this.filterMimeTypes = filterMimeTypes;
            return this;
        }

        public Build setSinglePhoto(boolean singlePhoto) {
            this.singlePhoto = singlePhoto;
            return this;
        }

        public Build setHasOriginalPic(boolean hasOriginalPic) {
            this.hasOriginalPic = hasOriginalPic;
            return this;
        }

        public Build setLimitPickPhoto(int limitPickPhoto) {
            this.limitPickPhoto = limitPickPhoto;
            return this;
        }

        /**
         * Whether videos are offered besides pictures.
         */
        public Build setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
            return this;
        }

        /**
         * The longest video (seconds) that can be picked.
         */
        public Build setMaxVideoTime(int maxVideoTime) {
            this.maxVideoTime = maxVideoTime;
            return this;
        }

        /**
         * The largest picture (bytes) that can be picked.
         */
        public Build setMaxImageSize(int maxImageSize) {
            this.maxImageSize = maxImageSize;
            return this;
        }

        /**
         * Each call creates a fresh config from the builder's current values, so one builder can
         * produce several configs.
         */
        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
