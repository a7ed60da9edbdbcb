// Connect SDK replacement.
package com.connectsdk.service;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.VolumeControl;

public class CastService extends DeviceService implements MediaControl, VolumeControl {
}
