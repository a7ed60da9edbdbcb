// Connect SDK replacement.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {
  public final List<DeviceService> services = new CopyOnWriteArrayList<>();
  private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
  private final String id, friendlyName;
  private volatile boolean connected;

  public ConnectableDevice(String id, String friendlyName) {
    this.id = id;
    this.friendlyName = friendlyName;
  }

  public String getId() {
    return id;
  }

  public String getFriendlyName() {
    return friendlyName;
  }

  public boolean isConnected() {
    return connected;
  }

  public void addListener(ConnectableDeviceListener listener) {
    listeners.add(listener);
  }

  public void removeListener(ConnectableDeviceListener listener) {
    listeners.remove(listener);
  }

  public <T> T getCapability(Class<T> capability) {
    return services.stream().filter(capability::isInstance).map(capability::cast).findFirst().orElse(null);
  }

  /** Asks the TV to accept the connection. */
  public void connect() {
    // Only the first service is asked, and its answer alone marks the device connected, whereas
    // Connect SDK connects each of the device's services.
    services.get(0).send("/connect", new ResponseListener<Object>() {
      @Override
      public void onSuccess(Object answer) {
        connected = true;
        listeners.forEach(listener -> listener.onDeviceReady(ConnectableDevice.this));
      }

      @Override
      public void onError(ServiceCommandError error) {
        listeners.forEach(listener -> listener.onConnectionFailed(ConnectableDevice.this, error));
      }
    });
  }

  public void disconnect() {
    connected = false;
    DeviceService.executor.execute(() -> listeners.forEach(listener -> listener.onDeviceDisconnected(this)));
  }
}
