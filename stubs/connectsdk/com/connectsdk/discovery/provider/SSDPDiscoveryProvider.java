// Connect SDK replacement: every half second, M-SEARCH for each SEARCH_TARGET to the system property
// connectsdk.ssdp.address (host:port); a new answer's LOCATION gives its friendlyName, a missing one removes it.
package com.connectsdk.discovery.provider;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SSDPDiscoveryProvider implements DiscoveryProvider {
  private static final Pattern HEADER = Pattern.compile("(?im)^(ST|USN|LOCATION):\\s*(\\S+)");
  private static final Pattern FRIENDLY_NAME = Pattern.compile("<friendlyName>(.*?)</friendlyName>");
  private final Map<String, Class<? extends DeviceService>> targets = new HashMap<>();
  private Map<String, DeviceService> found = new HashMap<>();
  private ScheduledFuture<?> search;

  @Override
  public void addDeviceFilter(Class<? extends DeviceService> service) {
    try {
      targets.put((String) service.getField("SEARCH_TARGET").get(null), service);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(e);
    }
  }

  @Override
  public void start(DiscoveryManager manager) {
    if (search == null) {
      search = DeviceService.executor.scheduleWithFixedDelay(() -> search(manager), 0, 500, TimeUnit.MILLISECONDS);
    }
  }

  @Override
  public void stop() {
    if (search != null) {
      search.cancel(false);
      search = null;
    }
  }

  private void search(DiscoveryManager manager) {
    Map<String, DeviceService> answered = new HashMap<>();
    try (DatagramSocket socket = new DatagramSocket()) {
      String address = System.getProperty("connectsdk.ssdp.address", "239.255.255.250:1900");
      int colon = address.lastIndexOf(':');
      InetSocketAddress to = new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
      for (String target : targets.keySet()) {
        byte[] message = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: " + target
            + "\r\n\r\n").getBytes(UTF_8);
        socket.send(new DatagramPacket(message, message.length, to));
      }
      socket.setSoTimeout(200);
      DatagramPacket answer = new DatagramPacket(new byte[2048], 2048);
      while (true) {
        try {
          answer.setLength(2048);
          socket.receive(answer);
        } catch (SocketTimeoutException e) {
          break;
        }
        Map<String, String> headers = new HashMap<>();
        Matcher header = HEADER.matcher(new String(answer.getData(), 0, answer.getLength(), UTF_8));
        while (header.find()) {
          headers.put(header.group(1).toUpperCase(), header.group(2));
        }
        String usn = headers.get("USN");
        Class<? extends DeviceService> service = targets.get(headers.get("ST"));
        try {
          if (usn != null && service != null) {
            answered.put(usn, found.containsKey(usn) ? found.get(usn) : describe(service, usn, headers.get("LOCATION")));
          }
        } catch (IOException | ReflectiveOperationException e) {
          // without a description it is not found
        }
      }
    } catch (IOException | RuntimeException e) {
      manager.onServiceDiscoveryFailed(new ServiceCommandError(e.toString()));
      return;
    }
    answered.keySet().stream().filter(usn -> !found.containsKey(usn)).forEach(usn -> manager.onServiceAdded(answered.get(usn)));
    found.keySet().stream().filter(usn -> !answered.containsKey(usn)).forEach(usn -> manager.onServiceRemoved(found.get(usn)));
    found = answered;
  }

  private static DeviceService describe(Class<? extends DeviceService> type, String usn, String location)
      throws IOException, ReflectiveOperationException {
    DeviceService service = type.getConstructor().newInstance();
    URL url = new URL(location);
    service.id = usn.replaceFirst("::.*", "");
    service.url = url.getProtocol() + "://" + url.getAuthority();
    try (InputStream in = url.openStream()) {
      Matcher name = FRIENDLY_NAME.matcher(new String(in.readAllBytes(), UTF_8));
      service.friendlyName = name.find() ? name.group(1) : service.id;
    }
    return service;
  }
}
