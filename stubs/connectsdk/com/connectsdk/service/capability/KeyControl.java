// Connect SDK replacement.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface KeyControl extends CapabilityMethods {
  default void up(ResponseListener<Object> listener) { send("/key/Up", listener); }
  default void down(ResponseListener<Object> listener) { send("/key/Down", listener); }
  default void left(ResponseListener<Object> listener) { send("/key/Left", listener); }
  default void right(ResponseListener<Object> listener) { send("/key/Right", listener); }
  default void ok(ResponseListener<Object> listener) { send("/key/Ok", listener); }
  default void back(ResponseListener<Object> listener) { send("/key/Back", listener); }
  default void home(ResponseListener<Object> listener) { send("/key/Home", listener); }
}
