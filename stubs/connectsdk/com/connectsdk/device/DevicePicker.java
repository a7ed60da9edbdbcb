// Connect SDK replacement.
package com.connectsdk.device;

public class DevicePicker {
}
