/*
 * Serializable data from a face check: the attempt count, password and card flags, user name,
 * toonNo, real-name id, toon card number and auto-authentication id. The class has plain accessors
 * with no validation or derived values. Its getters and setters can be called in any order.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class FaceCheckData implements Serializable {

  /**
   * faceCheckNum is a primitive int, so it reads 0 before it is set. No upper or lower bound is
   * enforced.
   */
  private int faceCheckNum;//人脸校验次数
  /**
   * passwordFlag and cardFlag are free-form strings. This class does not check which codes they
   * hold.
   */
  private String passwordFlag;//	交易密码状态标志
  private String cardFlag;                //	银行卡状态标志
  private String username;              //	姓名
  private String toonNo;              //	toonNo
  private String personalId;            //  实名id
  private String toonCard;              //  toon的卡号


  /*自动认证 ID*/
  private String autoId;

  public int getFaceCheckNum() {
    return faceCheckNum;
  }

  public void setFaceCheckNum(int faceCheckNum) {
    this.faceCheckNum = faceCheckNum;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getToonNo() {
    return toonNo;
  }

  public void setToonNo(String toonNo) {
    this.toonNo = toonNo;
  }

  public String getPersonalId() {
    return personalId;
  }

  public void setPersonalId(String personalId) {
    this.personalId = personalId;
  }

  public String getPasswordFlag() {
    return passwordFlag;
  }

  public void setPasswordFlag(String passwordFlag) {
    this.passwordFlag = passwordFlag;
  }

  public String getAutoId() {
    return autoId;
  }

  public void setAutoId(String autoId) {
    this.autoId = autoId;
  }

  public String getToonCard() {
    return toonCard;
  }

  public void setToonCard(String toonCard) {
    this.toonCard = toonCard;
  }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }
}
