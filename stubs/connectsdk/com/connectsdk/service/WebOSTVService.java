// Connect SDK replacement.
package com.connectsdk.service;

import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;

public class WebOSTVService extends DeviceService implements ExternalInputControl, KeyControl, MediaControl, MouseControl,
    PowerControl, TVControl, TextInputControl, VolumeControl {
  public static final String SEARCH_TARGET = "urn:lge-com:service:webos-second-screen:1";
}
