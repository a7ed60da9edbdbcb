// Connect SDK replacement.
package com.connectsdk.service.capability;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.net.URLEncoder;

/**
 * Lacks Connect SDK's subscribeTextInputStatus.
 */
public interface TextInputControl extends CapabilityMethods {
  default void sendText(String text) {
    text.codePoints().forEach(c -> send("/key/Lit_" + URLEncoder.encode(Character.toString(c), UTF_8), null));
  }
  default void sendEnter() { send("/key/Enter", null); }
  default void sendDelete() { send("/key/Backspace", null); }
}
