// Connect SDK replacement.
package com.connectsdk.service.capability;

public interface MouseControl extends CapabilityMethods {
  default void connectMouse() { send("/mouse/connect", null); }
  default void disconnectMouse() { send("/mouse/disconnect", null); }
  default void click() { send("/mouse/click", null); }
  default void move(double dx, double dy) { send("/mouse/move/" + dx + "/" + dy, null); }
  default void scroll(double dx, double dy) { send("/mouse/scroll/" + dx + "/" + dy, null); }
}
