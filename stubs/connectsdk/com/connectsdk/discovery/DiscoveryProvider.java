// Connect SDK replacement.
package com.connectsdk.discovery;

import com.connectsdk.service.DeviceService;

public interface DiscoveryProvider {
  void addDeviceFilter(Class<? extends DeviceService> service);

  void start(DiscoveryManager manager);

  void stop();
}
