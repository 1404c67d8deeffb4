/*
 * Holds a shared string key used for a deleted rich video.
 */
package com.syvero.content.player.config;

public class VideoPlayerConfig {

    public static final String RICH_VIDEO_DELETED = "video_deleted";
}
