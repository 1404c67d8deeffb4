/*
 * Request bean extending DgBaseInput for applying for cards in one community under several tactics
 * at once. It holds the applicant's name and phone, the target contact by feed and user id, and a
 * list of TacticsBean entries that each pair a tactic id with a card count. The list is stored by
 * reference, so later changes to the caller's list show up in this request.
 */
package com.syvero.doorguard.user.bean;

import com.syvero.doorguard.base.DgBaseInput;
import java.util.List;

/**
 * Request of a card application for several tactics.
 */
public class TNPDoorGuardCardApplyMultiInput extends DgBaseInput {
    private String communityId;
    private String name;
    private String phone;
    private String targetFeedId;
    private String targetUserId;
    /**
     * Null until setTactics is called.
     */
    private List<TacticsBean> tactics;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTargetFeedId() {
        return targetFeedId;
    }

    public void setTargetFeedId(String targetFeedId) {
        this.targetFeedId = targetFeedId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTactics(List<TacticsBean> tactics) {
        this.tactics = tactics;
    }

    /** One tactic applied for, with the number of cards. */
    public static class TacticsBean implements java.io.Serializable {
        private String tacticId;
        /**
         * The card count is a string, for example "2", and it is neither parsed nor range-checked
         * here.
         */
        private String cardCount;

        public String getTacticId() {
            return tacticId;
        }

        public void setTacticId(String tacticId) {
            this.tacticId = tacticId;
        }

        public String getCardCount() {
            return cardCount;
        }

        public void setCardCount(String cardCount) {
            this.cardCount = cardCount;
        }
    }
}
