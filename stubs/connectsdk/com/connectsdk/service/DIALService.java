// Connect SDK replacement.
package com.connectsdk.service;

/**
 * Offers no capability, whereas Connect SDK's DIALService is a Launcher.
 */
public class DIALService extends DeviceService {
  public static final String SEARCH_TARGET = "urn:dial-multiscreen-org:service:dial:1";
}
