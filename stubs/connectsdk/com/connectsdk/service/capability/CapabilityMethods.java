// Connect SDK replacement: a command to the TV; `answer` reads its answer for the listener, which may be null.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

import java.util.function.Function;

public interface CapabilityMethods {
  <T> void send(String path, Function<String, T> answer, ResponseListener<T> listener);

  default void send(String path, ResponseListener<Object> listener) {
    send(path, body -> body, listener);
  }
}
