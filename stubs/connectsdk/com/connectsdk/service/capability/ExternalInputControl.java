// Connect SDK replacement.
package com.connectsdk.service.capability;

import com.connectsdk.service.sessions.LaunchSession;

public interface ExternalInputControl extends CapabilityMethods {
  default void launchInputPicker(Launcher.AppLaunchListener listener) {
    send("/launch/input-picker", body -> new LaunchSession(), listener);
  }
}
