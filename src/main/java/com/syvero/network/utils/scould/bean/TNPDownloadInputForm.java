/*
 * A single-field form holding the storage id, stoid, that is to be sent as the input of a download
 * request.
 */
package com.syvero.network.utils.scould.bean;

/**
 * Input of the resource service download: the storage id of the file.
 */
public class TNPDownloadInputForm {
    private String stoid;

    public String getStoid() {
        return stoid;
    }

    public void setStoid(String stoid) {
        this.stoid = stoid;
    }
}
