// Connect SDK replacement.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

/**
 * Only the listener type is given, whereas Connect SDK's Launcher also declares the app-launch
 * methods.
 */
public interface Launcher {
  interface AppLaunchListener extends ResponseListener<LaunchSession> {
  }
}
