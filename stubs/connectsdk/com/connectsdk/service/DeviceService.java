// Connect SDK replacement: a TV's service. Commands go over HTTP (a /query/ is a GET) on the one thread of `executor`,
// which keeps their order and calls the listeners one at a time.
package com.connectsdk.service;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;

public class DeviceService implements CapabilityMethods {
  public enum PairingType { NONE }

  public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

  public String id, friendlyName, url;

  @Override
  public <T> void send(String path, Function<String, T> answer, ResponseListener<T> listener) {
    // All services send plain HTTP here; the library's services each speak their TV's own
    // protocol.
    executor.execute(() -> {
      String body;
      boolean ok;
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setRequestMethod(path.startsWith("/query/") ? "GET" : "POST");
        ok = connection.getResponseCode() < 400;
        try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
          body = in == null ? "" : new String(in.readAllBytes(), UTF_8);
        }
      } catch (IOException e) {
        body = e.getMessage();
        ok = false;
      }
      if (listener != null && ok) {
        listener.onSuccess(answer.apply(body));
      } else if (listener != null) {
        listener.onError(new ServiceCommandError(body));
      }
    });
  }
}
