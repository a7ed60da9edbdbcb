// Plain stand-in for TVs: one loopback UDP port answers M-SEARCH; each TV (webos, roku or dial) serves its description
// and commands over HTTP on loopback and keeps what it received.
package com.allevel.hosts;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInTVs {
  private static final String DIAL = "urn:dial-multiscreen-org:service:dial:1";
  private static final Map<String, List<String>> TARGETS = Map.of("webos",
      List.of("urn:lge-com:service:webos-second-screen:1", DIAL), "roku", List.of("roku:ecp", DIAL), "dial", List.of(DIAL));
  private static final Pattern SEARCH_TARGET = Pattern.compile("(?im)^ST:\\s*(\\S+)");
  public final List<TV> tvs = new CopyOnWriteArrayList<>();
  /**
   * Real SSDP devices listen on a fixed multicast group and port; this socket binds a free
   * loopback port, which address() reports.
   */
  private final DatagramSocket ssdp = new DatagramSocket(0, InetAddress.getLoopbackAddress());

  public StandInTVs() throws IOException {
    new Thread(this::answerSearches).start();
  }

  public String address() {
    return "127.0.0.1:" + ssdp.getLocalPort();
  }

  public TV add(String name, String kind) throws IOException {
    TV tv = new TV(name, TARGETS.get(kind));
    tvs.add(tv);
    return tv;
  }

  private void answerSearches() {
    DatagramPacket search = new DatagramPacket(new byte[2048], 2048);
    try {
      while (true) {
        search.setLength(2048);
        ssdp.receive(search);
        Matcher target = SEARCH_TARGET.matcher(new String(search.getData(), 0, search.getLength(), UTF_8));
        for (TV tv : tvs) {
          // Only an exact search target match gets a reply; unlike real UPnP devices, ssdp:all
          // receives no answer.
          if (target.find(0) && tv.targets.contains(target.group(1))) {
            byte[] answer = ("HTTP/1.1 200 OK\r\nST: " + target.group(1) + "\r\nUSN: " + tv.uuid + "::" + target.group(1)
                + "\r\nLOCATION: http://127.0.0.1:" + tv.server.getAddress().getPort() + "/\r\n\r\n").getBytes(UTF_8);
            ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
          }
        }
      }
    } catch (IOException closed) {
      // close() ends the stand-in
    }
  }

  public void close() {
    ssdp.close();
    tvs.forEach(TV::takeAway);
  }

  public class TV {
    public final String name;
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> targets;
    private final String uuid = "uuid:" + UUID.randomUUID();
    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    private boolean muted;

    TV(String name, List<String> targets) throws IOException {
      this.name = name;
      this.targets = targets;
      server.createContext("/", this::handle);
      server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
      String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), UTF_8);
      // The description holds only friendlyName, without the UPnP namespace, specVersion,
      // deviceType or UDN that a real device description carries.
      String answer = path.equals("/") ? "<root><device><friendlyName>" + name + "</friendlyName></device></root>" : "";
      int status = 200;
      if (!path.equals("/")) {
        received.add(path);
      }
      if (path.equals("/query/mute")) {
        answer = String.valueOf(muted);
      } else if (path.startsWith("/mute/")) {
        muted = Boolean.parseBoolean(path.substring(6));
      } else if (path.startsWith("/channel/") && !path.substring(9).matches("\\d+")) {
        status = 400;
        answer = "Channel " + path.substring(9) + " is not a number";
      }
      byte[] body = answer.getBytes(UTF_8);
      exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    }

    public void takeAway() {
      tvs.remove(this);
      server.stop(0);
    }
  }
}
