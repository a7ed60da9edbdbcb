// Connect SDK replacement.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface PowerControl extends CapabilityMethods {
  default void powerOn(ResponseListener<Object> listener) { send("/key/PowerOn", listener); }
  default void powerOff(ResponseListener<Object> listener) { send("/key/PowerOff", listener); }
}
