/*
 * Response bean for bank certification info: user name, toon number, toon card, and card and
 * password flags. All fields are strings with plain void setters.
 */
package com.syvero.toonauth.authentication.bean;

public class BankCertInfoOutput {
  private String username;
  private String toonNo;
  private String toonCard;
  /**
   * cardFlag and passwordFlag are strings rather than booleans, so callers must compare their
   * text. Each flag is null when the response omits it.
   */
  private String cardFlag;
  private String passwordFlag;


  public String getPasswordFlag() {
    return passwordFlag;
  }

  public void setPasswordFlag(String passwordFlag) {
    this.passwordFlag = passwordFlag;
  }

  public String getCardFlag() {
    return cardFlag;
  }

  public void setCardFlag(String cardFlag) {
    this.cardFlag = cardFlag;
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

  public String getToonCard() {
    return toonCard;
  }

  public void setToonCard(String toonCard) {
    this.toonCard = toonCard;
  }
}
