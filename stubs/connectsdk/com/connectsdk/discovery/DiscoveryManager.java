// Connect SDK replacement.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
  public enum PairingLevel { OFF, ON }

  private static DiscoveryManager instance;
  private final Map<Class<?>, DiscoveryProvider> providers = new HashMap<>();
  private final Map<String, ConnectableDevice> devices = new HashMap<>();
  private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
  private List<CapabilityFilter> filters = List.of();

  public static synchronized void init(Context context) {
    instance = new DiscoveryManager();
  }

  public static synchronized DiscoveryManager getInstance() {
    // Before init this stub returns null, whereas Connect SDK throws an Error asking for init
    // first.
    return instance;
  }

  public void registerDeviceService(Class<? extends DeviceService> service, Class<? extends DiscoveryProvider> provider) {
    try {
      if (!providers.containsKey(provider)) {
        providers.put(provider, provider.getConstructor().newInstance());
      }
      providers.get(provider).addDeviceFilter(service);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public void setCapabilityFilters(CapabilityFilter... filters) {
    this.filters = List.of(filters);
  }

  /**
   * The level is ignored in this stub, whereas Connect SDK keeps it for the services it connects.
   */
  public void setPairingLevel(PairingLevel pairingLevel) {
    // The TVs reached here accept a connection without pairing.
  }

  public void start() {
    providers.values().forEach(provider -> provider.start(this));
  }

  public void stop() {
    providers.values().forEach(DiscoveryProvider::stop);
  }

  public void addListener(DiscoveryManagerListener listener) {
    listeners.add(listener);
  }

  public void removeListener(DiscoveryManagerListener listener) {
    listeners.remove(listener);
  }

  public void onServiceAdded(DeviceService service) {
    // Services are grouped into one device by the id taken from the USN, where Connect SDK groups
    // them by IP address.
    ConnectableDevice device = devices.computeIfAbsent(service.id, id -> new ConnectableDevice(id, service.friendlyName));
    boolean listed = isListed(device);
    device.services.add(service);
    if (isListed(device)) {
      for (DiscoveryManagerListener listener : listeners) {
        if (listed) {
          listener.onDeviceUpdated(this, device);
        } else {
          listener.onDeviceAdded(this, device);
        }
      }
    }
  }

  /** A TV that stops answering loses all its services at once, so the first of them removes it. */
  public void onServiceRemoved(DeviceService service) {
    ConnectableDevice device = devices.remove(service.id);
    if (device != null && isListed(device)) {
      listeners.forEach(listener -> listener.onDeviceRemoved(this, device));
    }
  }

  public void onServiceDiscoveryFailed(ServiceCommandError error) {
    listeners.forEach(listener -> listener.onDiscoveryFailed(this, error));
  }

  private boolean isListed(ConnectableDevice device) {
    return !device.services.isEmpty() && (filters.isEmpty() || filters.stream().anyMatch(filter -> filter.passes(device)));
  }
}
