package com.syvero.toon.governmentcontact.bean;

/**
 * 政务单位下的人员
 */
public class GovernmentUserInfo {
}
