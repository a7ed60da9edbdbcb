// Connect SDK replacement.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/**
 * Unlike Connect SDK, setVolume, getVolume and mute subscriptions are absent.
 */
public interface VolumeControl extends CapabilityMethods {
  interface MuteListener extends ResponseListener<Boolean> {
  }

  default void volumeUp(ResponseListener<Object> listener) { send("/key/VolumeUp", listener); }
  default void volumeDown(ResponseListener<Object> listener) { send("/key/VolumeDown", listener); }
  default void getMute(MuteListener listener) { send("/query/mute", Boolean::valueOf, listener); }
  default void setMute(boolean mute, ResponseListener<Object> listener) { send("/mute/" + mute, listener); }
}
