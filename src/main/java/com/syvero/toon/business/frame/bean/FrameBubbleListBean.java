/*
 * Reply holder with a getter only, so promptingList is filled from the reply and is null when the
 * reply leaves it out; BubbleModel checks for that before saving.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.db.dao.entity.BubbleDetail;

import java.util.List;

/**
 * Reply of the bubble (prompting) list: the unread and read counts of each prompting id.
 */
public class FrameBubbleListBean {
    private List<BubbleDetail> promptingList;

    public List<BubbleDetail> getPromptingList() {
        return promptingList;
    }
}
