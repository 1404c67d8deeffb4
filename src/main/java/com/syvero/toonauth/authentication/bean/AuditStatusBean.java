/*
 * Holds audit counters and status strings for the card, face and bank checks. It is a Serializable
 * bean with plain fields, no validation and no derived values.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Each counter defaults to 0 and each status string to null until its setter is called.
 */
public class AuditStatusBean implements Serializable {

  private int cardCheckNum;//卡校验次数
  private int faceCheckNum;//人脸校验次数
  private int bankCheckNum;//银行卡校验次数
  private String bankStatus;//银行卡校验状态
  private String status;//校验状态

  public int getCardCheckNum() {
    return cardCheckNum;
  }

  public void setCardCheckNum(int cardCheckNum) {
    this.cardCheckNum = cardCheckNum;
  }

  public int getFaceCheckNum() {
    return faceCheckNum;
  }

  public void setFaceCheckNum(int faceCheckNum) {
    this.faceCheckNum = faceCheckNum;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public int getBankCheckNum() {
    return bankCheckNum;
  }

  /**
   * Unlike the card and face setters, the bank setters return this, so the bank fields can be set
   * in one chain such as bean.setBankCheckNum(2).setBankStatus(s).
   */
  public AuditStatusBean setBankCheckNum(int bankCheckNum) {
    this.bankCheckNum = bankCheckNum;
    return this;
  }

  public String getBankStatus() {
    return bankStatus;
  }

  public AuditStatusBean setBankStatus(String bankStatus) {
    this.bankStatus = bankStatus;
    return this;
  }
}
