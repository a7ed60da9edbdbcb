/*
 * Acts as the React Native host for ConnectSdkBridge. load builds the module through
 * ConnectSdkPackage with a context whose JavaScript modules are proxies that record each emitted
 * event. listed rebuilds the latest TV list from those events, and call turns a text line into a
 * reflective method call with converted arguments. run is a scripted example driven by the system
 * properties tvs, calls and connectsdk.ssdp.address, and await polls conditions for it and for the
 * tests.
 */
package com.allevel;

import com.allevel.hosts.StandInTVs;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The example, in the React Native host's part: see the README. */
@RunWith(RobolectricTestRunner.class)
public class ConnectSdkExample {
  /** Every event the module emitted, as {name, data}. */
  final List<Object[]> events = new CopyOnWriteArrayList<>();
  /**
   * Created with the host, so its address is known before load starts any search.
   */
  final StandInTVs tvs = new StandInTVs();
  ConnectSdkBridge bridge;

  public ConnectSdkExample() throws IOException {
  }

  /** Loads the module from ConnectSdkPackage, with an RCTDeviceEventEmitter that prints and keeps each event. */
  ConnectSdkBridge load() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
      @Override
      public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
        // Every call on any JavaScript module is recorded, with args[0] taken as the event name
        // and args[1] as its data. null is returned because emitting gives nothing back.
        return module.cast(Proxy.newProxyInstance(module.getClassLoader(), new Class<?>[] {module}, (proxy, method, args) -> {
          System.out.println("event " + args[0] + " " + args[1]);
          events.add(args);
          return null;
        }));
      }
    };
    // The package returns exactly one module, the bridge.
    bridge = (ConnectSdkBridge) new ConnectSdkPackage().createNativeModules(context).get(0);
    return bridge;
  }

  /** The TVs of the latest updateTVs, by name. */
  Map<String, ReadableMap> listed() {
    Map<String, ReadableMap> listed = new HashMap<>();
    for (Object[] event : events) {
      if (event[0].equals("updateTVs")) {
        // Each updateTVs replaces the whole list, so only the newest one counts. Two TVs with the
        // same name keep the later entry.
        listed.clear();
        for (int i = 0; i < ((ReadableArray) event[1]).size(); i++) {
          ReadableMap tv = ((ReadableArray) event[1]).getMap(i);
          listed.put(tv.getString("name"), tv);
        }
      }
    }
    return listed;
  }

  /**
   * Polls up to 50 times, 100 ms apart (about five seconds), then returns one final check of the
   * condition.
   */
  static boolean await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
    return condition.getAsBoolean();
  }

  /** Calls a method as JavaScript does, from "method arg arg" (see the README). */
  void call(String line) throws Exception {
    String name = line.split(" ")[0];
    // Takes the first public method of that name. An unknown name throws NoSuchElementException
    // from get.
    Method method = Arrays.stream(ConnectSdkBridge.class.getMethods()).filter(m -> m.getName().equals(name)).findFirst().get();
    Class<?>[] types = method.getParameterTypes();
    // The limit is one more than the parameter count, so the last parameter takes the rest of the
    // line, spaces included. Missing words become "".
    String[] words = line.split(" ", types.length + 1);
    Object[] args = new Object[types.length];
    for (int i = 0; i < types.length; i++) {
      String word = i + 1 < words.length ? words[i + 1] : "";
      // The appended comma guarantees at least two parts: "1.5,-2" gives "1.5", "-2", "", and ""
      // gives "", "".
      String[] vector = (word + ",").split(",", -1);
      ReadableMap tv = listed().get(word);
      // Conversion goes by parameter type. A word that names a listed TV becomes that TV's id.
      // Otherwise the word is passed as is. Boolean.valueOf gives false for anything but "true",
      // and an empty word fails Integer.valueOf.
      args[i] = types[i] == Boolean.class ? Boolean.valueOf(word)
          : types[i] == Integer.class ? Integer.valueOf(word)
          : types[i] == ReadableMap.class ? JavaOnlyMap.of("x", vector[0], "y", vector[1])
          : types[i] == Callback.class ? (Callback) result -> System.out.println("callback " + Arrays.toString(result))
          : tv != null ? tv.getString("id") : word;
    }
    System.out.println("call " + line);
    method.invoke(bridge, args);
  }

  @Test
  public void run() throws Exception {
    ShadowLog.stream = System.out;
    // putIfAbsent lets an address given on the command line win over the local TVs.
    System.getProperties().putIfAbsent("connectsdk.ssdp.address", tvs.address());
    // The property has the form "name:type,name:type", and the default is one webos TV named
    // Lounge.
    for (String tv : System.getProperty("tvs", "Lounge:webos").split(",")) {
      tvs.add(tv.split(":")[0], tv.split(":")[1]);
    }
    load().startSearchTV();
    await(() -> listed().size() == tvs.tvs.size());
    // Calls are separated by "|". "takeAway Name" is handled here, blank entries are skipped, and
    // each step is followed by a one-second pause.
    for (String call : System.getProperty("calls", "").split("\\|")) {
      if (call.trim().startsWith("takeAway ")) {
        tvs.tvs.stream().filter(tv -> call.trim().equals("takeAway " + tv.name)).forEach(StandInTVs.TV::takeAway);
      } else if (!call.isBlank()) {
        call(call.trim());
      }
      Thread.sleep(1000);
    }
    bridge.stopSearchTV();
    tvs.tvs.forEach(tv -> System.out.println("tv " + tv.name + " received " + tv.received));
    tvs.close();
  }
}
