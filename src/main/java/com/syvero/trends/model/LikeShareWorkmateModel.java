/*
 * Sends every getUrl-based request of LikeShareModel to one fixed alternate domain.
 */
package com.syvero.trends.model;

public class LikeShareWorkmateModel extends LikeShareModel {

    @Override
    protected String getUrl() {
        return "api.staffcss.example";
    }

}
