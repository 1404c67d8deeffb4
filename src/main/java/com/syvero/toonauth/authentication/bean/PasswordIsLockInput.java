/*
 * Request holding one toonNo string for a password lock query.
 */
package com.syvero.toonauth.authentication.bean;

public class PasswordIsLockInput {
  private String toonNo;

  public String getToonNo() {
    return toonNo;
  }

  public void setToonNo(String toonNo) {
    this.toonNo = toonNo;
  }
}
