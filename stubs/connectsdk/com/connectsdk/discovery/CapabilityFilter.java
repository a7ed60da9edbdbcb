// Connect SDK replacement.
package com.connectsdk.discovery;

import com.connectsdk.device.ConnectableDevice;

import java.util.Arrays;

public class CapabilityFilter {
  private final Class<?>[] capabilities;

  public CapabilityFilter(Class<?>... capabilities) {
    this.capabilities = capabilities;
  }

  /**
   * Filters on capability classes here, where Connect SDK matches capability name strings.
   */
  public boolean passes(ConnectableDevice device) {
    return Arrays.stream(capabilities).allMatch(capability -> device.getCapability(capability) != null);
  }
}
