/*
 * Tests ConnectSdkBridge through a ConnectSdkExample host, which records every event the bridge
 * emits, against TVs from StandInTVs that record the paths they receive. Each test first has
 * Lounge (webos) and Kitchen (roku), plus a dial Stick added in startSearchTV. Discovery is
 * pointed at the TVs' address, and setup waits until exactly Lounge and Kitchen are listed, so the
 * Stick must stay filtered out. Helpers read the recorded events: last gives the newest data for
 * an event name, count tallies events of a name, and assertSends makes calls and compares
 * everything a TV received.
 */
package com.allevel;

import static com.allevel.ConnectSdkExample.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allevel.hosts.StandInTVs;
import com.facebook.react.bridge.ReadableArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ConnectSdkBridgeTest {
  private final ConnectSdkExample host = new ConnectSdkExample();
  /**
   * JUnit builds a new instance for each test, so each test starts with its own host and its own
   * pair of TVs.
   */
  private final StandInTVs.TV lounge = host.tvs.add("Lounge", "webos");
  private final StandInTVs.TV kitchen = host.tvs.add("Kitchen", "roku");

  public ConnectSdkBridgeTest() throws Exception {
  }

  @Before
  public void startSearchTV() throws Exception {
    host.tvs.add("Stick", "dial");
    // The SSDP search reads this property on every round, so it must be set before startSearchTV,
    // and a later change, as in the first test, takes effect on the next round.
    System.setProperty("connectsdk.ssdp.address", host.tvs.address());
    host.load().startSearchTV();
    // The set must match exactly: a listed Stick or a missing TV fails setup once await gives up
    // after about five seconds.
    assertTrue(await(() -> host.listed().keySet().equals(Set.of("Lounge", "Kitchen"))));
  }

  @After
  public void stopSearchTV() {
    host.bridge.stopSearchTV();
    host.tvs.close();
  }

  /**
   * Later events overwrite earlier ones, so the newest event of that name wins; with none, this
   * gives null, which the tests poll for.
   */
  private ReadableArray last(String event) {
    ReadableArray data = null;
    for (Object[] each : host.events) {
      data = each[0].equals(event) ? (ReadableArray) each[1] : data;
    }
    return data;
  }

  private long count(String event) {
    return host.events.stream().filter(each -> each[0].equals(event)).count();
  }

  private String isConnected(String name) {
    return host.listed().get(name).getString("isConnected");
  }

  /** Makes the calls, as "method arg|method arg", and checks all that the TV received. */
  private void assertSends(StandInTVs.TV tv, String calls, String... expected) throws Exception {
    for (String call : calls.split("\\|")) {
      host.call(call);
    }
    // The result of await is ignored on purpose: if too few paths arrive within about five
    // seconds, the assertEquals below shows the difference. Comparing the whole list also catches
    // extra, missing or reordered sends.
    await(() -> tv.received.size() >= expected.length);
    assertEquals(List.of(expected), tv.received);
  }

  @Test
  public void findsEachTVWithMediaControlOnceDropsOneTakenAwayAndReportsAFailedSearch() throws Exception {
    // Two entries means the dial Stick was found but not listed.
    assertEquals(2, last("updateTVs").size());
    // Once Kitchen stops answering, a later search round misses it and the list shrinks to Lounge.
    kitchen.takeAway();
    assertTrue(await(() -> host.listed().keySet().equals(Set.of("Lounge"))));
    // Port 65536 is one past the largest valid port, so InetSocketAddress rejects it with a "port
    // out of range" message, which the search reports as a failed discovery.
    System.setProperty("connectsdk.ssdp.address", "127.0.0.1:65536");
    assertTrue(await(() -> last("errorTVs") != null));
    assertTrue(last("errorTVs").getMap(0).getString("error").contains("port out of range"));
  }

  @Test
  public void stopSearchTVEndsTheUpdates() throws Exception {
    host.bridge.stopSearchTV();
    long updates = count("updateTVs");
    host.tvs.add("Den", "webos");
    // 1.5 seconds spans three half-second search rounds, so Den would have produced a new update
    // if the search were still running.
    Thread.sleep(1500);
    assertEquals(updates, count("updateTVs"));
  }

  @Test
  public void connectDeviceTogglesTheConnectionAndEndsTheLoadingAlsoWhenItFails() throws Exception {
    // The first connectDevice sends /connect and marks Lounge connected. The second disconnects
    // it. Each call ends the loading once, hence two removeLoadingConnectTV events.
    assertSends(lounge, "connectDevice Lounge", "/connect");
    assertTrue(await(() -> isConnected("Lounge").equals("true")));
    host.call("connectDevice Lounge");
    assertTrue(await(() -> isConnected("Lounge").equals("false")));
    assertEquals(2, count("removeLoadingConnectTV"));
    host.bridge.stopSearchTV();
    lounge.takeAway();
    long updates = count("updateTVs");
    // With the search stopped, Lounge stays listed after it is taken away, so this attempt fails.
    // The loading must still end (a third removeLoadingConnectTV), with exactly one new updateTVs
    // that still shows Lounge disconnected.
    host.call("connectDevice Lounge");
    assertTrue(await(() -> count("removeLoadingConnectTV") == 3 && count("updateTVs") == updates + 1));
    assertEquals("false", isConnected("Lounge"));
  }

  @Test
  public void power() throws Exception {
    assertSends(lounge, "PowerControlTV Lounge true|PowerControlTV Lounge false", "/key/PowerOn", "/key/PowerOff");
  }

  @Test
  public void inputPicker() throws Exception {
    assertSends(lounge, "InputControlTV Lounge", "/launch/input-picker");
  }

  @Test
  public void threeD() throws Exception {
    assertSends(lounge, "Control3DTV Lounge", "/3d/true");
  }

  @Test
  public void muteToggleSetsTheOppositeOfWhatTheTVAnswers() throws Exception {
    assertSends(lounge, "VolumeMuteControlTV Lounge", "/query/mute", "/mute/true");
    // received keeps growing across calls, so the second expectation repeats the first query and
    // set before the new pair.
    assertSends(lounge, "VolumeMuteControlTV Lounge", "/query/mute", "/mute/true", "/query/mute", "/mute/false");
  }

  @Test
  public void volume() throws Exception {
    assertSends(lounge, "VolumeControlTV Lounge true|VolumeControlTV Lounge false", "/key/VolumeUp", "/key/VolumeDown");
  }

  @Test
  public void channelStep() throws Exception {
    assertSends(lounge, "ChannelControlTV Lounge true|ChannelControlTV Lounge false", "/key/ChannelUp",
        "/key/ChannelDown");
  }

  @Test
  public void channelNumber() throws Exception {
    assertSends(lounge, "SetNumberChannelTV Lounge 7", "/channel/7");
  }

  @Test
  public void navigationKeys() throws Exception {
    // Kitchen is a Roku, so these go through KeyControl. BottomControlTV maps to the Down key.
    assertSends(kitchen, "HomeControlTV Kitchen|BackControlTV Kitchen|UpControlTV Kitchen|BottomControlTV Kitchen"
        + "|LeftControlTV Kitchen|RightControlTV Kitchen|OkControlTV Kitchen", "/key/Home", "/key/Back",
        "/key/Up", "/key/Down", "/key/Left", "/key/Right", "/key/Ok");
  }

  @Test
  public void mediaKeys() throws Exception {
    assertSends(lounge, "PlayControlTV Lounge|PauseControlTV Lounge|StopControlTV Lounge|RewindControlTV Lounge"
        + "|ForwardControlTV Lounge", "/key/Play", "/key/Pause", "/key/Stop", "/key/Rewind",
        "/key/FastForward");
  }

  @Test
  public void mouse() throws Exception {
    // "1.5,-2" becomes the map x "1.5", y "-2". The paths show doubles, so -2 arrives as -2.0, and
    // 0,3 as 0.0 and 3.0.
    assertSends(lounge, "ConnectMouseControllTV Lounge true|MoveMouseControllTV Lounge 1.5,-2|ScrollMouseControllTV Lounge 0,3"
        + "|ClickMouseControllTV Lounge|ConnectMouseControllTV Lounge false", "/mouse/connect", "/mouse/move/1.5/-2.0",
        "/mouse/scroll/0.0/3.0", "/mouse/click", "/mouse/disconnect");
  }

  @Test
  public void textArrivesInOrder() throws Exception {
    // call gives the last parameter the rest of the line, so the text "é /" keeps its space and
    // arrives as three keys in order.
    assertSends(kitchen, "TextInputTV Kitchen é /|EnterTextInputTV Kitchen|DeleteTextInputTV Kitchen", "/key/Lit_é",
        "/key/Lit_ ", "/key/Lit_/", "/key/Enter", "/key/Backspace");
  }

  @Test
  public void aRefusedCommandGivesAlertWithTheTVsMessage() throws Exception {
    // "abc" is not a channel number, so the TV refuses it and its error message comes back in the
    // alert event.
    host.call("SetNumberChannelTV Lounge abc");
    assertTrue(await(() -> last("alert") != null));
    assertEquals("Channel abc is not a number", last("alert").getMap(0).getString("error"));
  }

  @Test
  public void anUnknownIdOrAMissingCapabilitySendsNothing() throws Exception {
    // "Nowhere" matches no listed name and is passed on as an unknown id. Kitchen has no
    // PowerControl, so only Home reaches a TV.
    assertSends(kitchen, "PowerControlTV Nowhere true|PowerControlTV Kitchen true|HomeControlTV Kitchen", "/key/Home");
    assertEquals(List.of(), lounge.received);
  }

  @Test
  public void registersAsConnectSdkBridge() {
    assertEquals("ConnectSdkBridge", host.bridge.getName());
  }
}
