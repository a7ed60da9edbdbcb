// Connect SDK replacement.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/**
 * Any is a class here; in the library it is the string "MediaControl.Any".
 */
public interface MediaControl extends CapabilityMethods {
  /** For a CapabilityFilter: any media control. */
  Class<MediaControl> Any = MediaControl.class;

  default void play(ResponseListener<Object> listener) { send("/key/Play", listener); }
  default void pause(ResponseListener<Object> listener) { send("/key/Pause", listener); }
  default void stop(ResponseListener<Object> listener) { send("/key/Stop", listener); }
  default void rewind(ResponseListener<Object> listener) { send("/key/Rewind", listener); }
  default void fastForward(ResponseListener<Object> listener) { send("/key/FastForward", listener); }
}
