// Connect SDK replacement.
package com.connectsdk.service;

import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.TextInputControl;

public class RokuService extends DeviceService implements KeyControl, MediaControl, TextInputControl {
  public static final String SEARCH_TARGET = "roku:ecp";
}
