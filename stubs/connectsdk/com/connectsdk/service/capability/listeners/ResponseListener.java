// Connect SDK replacement.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T> {
  void onSuccess(T answer);

  /**
   * Connect SDK inherits onError from a separate ErrorListener.
   */
  void onError(ServiceCommandError error);
}
