/*
 * Request holding a single toonNo for sending an SMS code.
 */
package com.syvero.toonauth.authentication.bean;

public class SendSmsCodeInput {
  private String toonNo;   // Toon号

  public String getToonNo() {
    return toonNo;
  }

  public void setToonNo(String toonNo) {
    this.toonNo = toonNo;
  }
}
