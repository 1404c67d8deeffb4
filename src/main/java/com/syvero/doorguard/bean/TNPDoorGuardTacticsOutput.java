/*
 * Serializable bean for one tactic of a community: its ids, a name, a card count, a canAttend int
 * and a select flag.
 */
package com.syvero.doorguard.bean;

import java.io.Serializable;

/**
 * A tactic (a set of doors a card opens) of a community.
 */
public class TNPDoorGuardTacticsOutput implements Serializable {
    private String tacticId;
    private String communityId;
    private String name;
    private int cardCount;
    /**
     * canAttend has only a getter here, so its value comes from whatever fills the bean, and it
     * reads 0 when absent.
     */
    private int canAttend;
    /**
     * select defaults to false and has a setter, so a list can flip it to mark chosen rows without
     * touching the other fields.
     */
    private boolean select;

    public String getTacticId() {
        return tacticId;
    }

    public void setTacticId(String tacticId) {
        this.tacticId = tacticId;
    }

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

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public int getCanAttend() {
        return canAttend;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
