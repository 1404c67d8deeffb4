/*
 * Serializable result whose isLocked value is a String, not a boolean, so callers must compare its
 * text.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class PasswordIsLockOutput implements Serializable {
  private String isLocked;

  public String getIsLocked() {
    return isLocked;
  }

  public void setIsLocked(String isLocked) {
    this.isLocked = isLocked;
  }
}
