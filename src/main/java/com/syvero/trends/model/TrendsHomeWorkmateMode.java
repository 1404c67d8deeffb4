/*
 * Sends every getUrl-based home page request to the staff host.
 */
package com.syvero.trends.model;

public class TrendsHomeWorkmateMode extends TrendsHomePageModel {

    @Override
    protected String getUrl() {
        return "api.staffcss.example";
    }

}
