/*
 * Carries only the signed-in user's id, for loading their added units.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * 查询政务单位的请求参数
 */
public class GovernmentUnitInput {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
