/*
 * File-name suffixes, each with its leading dot, shared as constants.
 */
package com.syvero.toon.common.utils;

public interface SUFIX {
    String MP3 = ".mp3", JPG = ".jpg", MP4 = ".mp4",
            AMR = ".amr", PNG = ".png", APATCH = ".apatch";
}
