/*
 * A request holding the feed ids whose cards are fetched; the setter stores the list reference as
 * given.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;
import java.util.List;

public class TNPGetListCardInput implements Serializable {

    private List<String> feedIdList;

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }
}
