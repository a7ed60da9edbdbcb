// Connect SDK replacement.
package com.connectsdk.core;

public class ChannelInfo {
  private String number;

  public String getNumber() {
    return number;
  }

  public void setNumber(String number) {
    this.number = number;
  }
}
