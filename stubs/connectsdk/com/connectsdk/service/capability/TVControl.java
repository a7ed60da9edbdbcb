// Connect SDK replacement.
package com.connectsdk.service.capability;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

import java.net.URLEncoder;

public interface TVControl extends CapabilityMethods {
  default void channelUp(ResponseListener<Object> listener) { send("/key/ChannelUp", listener); }
  default void channelDown(ResponseListener<Object> listener) { send("/key/ChannelDown", listener); }
  default void setChannel(ChannelInfo channel, ResponseListener<Object> listener) {
    send("/channel/" + URLEncoder.encode(channel.getNumber(), UTF_8), listener);
  }
  default void set3DEnabled(boolean enabled, ResponseListener<Object> listener) { send("/3d/" + enabled, listener); }
}
