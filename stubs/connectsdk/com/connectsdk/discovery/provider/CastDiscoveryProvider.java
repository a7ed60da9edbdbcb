// Plain stand-in for Cast discovery, which needs Google Play services: it finds nothing.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;
import com.connectsdk.service.DeviceService;

public class CastDiscoveryProvider implements DiscoveryProvider {
  @Override
  public void addDeviceFilter(Class<? extends DeviceService> service) {
  }

  @Override
  public void start(DiscoveryManager manager) {
  }

  @Override
  public void stop() {
  }
}
