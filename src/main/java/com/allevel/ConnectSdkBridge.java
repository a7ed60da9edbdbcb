/*
 * Exposes a React Native native module that finds TVs on the local network with the Connect SDK
 * and sends remote-control commands to them. startSearchTV sets up and starts DiscoveryManager,
 * and its listener keeps arrLocalDevice up to date as devices appear, change or vanish. Every
 * change pushes the whole list to JavaScript as an "updateTVs" event. Command methods take a
 * device id, look it up in that list, fetch the matching capability (keys, media, volume, TV,
 * mouse, text, power, input) and send one command. Command failures, discovery failures and
 * connection state changes are reported back through device events instead of return values, and
 * any exception is only logged.
 */
package com.allevel;

import android.app.AlertDialog;
import android.util.Log;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.device.DevicePicker;
import com.connectsdk.discovery.CapabilityFilter;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.discovery.provider.CastDiscoveryProvider;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.service.CastService;
import com.connectsdk.service.DIALService;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ConnectSdkBridge extends ReactContextBaseJavaModule {
    AlertDialog dialog;
    DevicePicker dp;
    String TAG = "ConnectSdkBridge";
    /**
     * The context passed in at construction. It supplies the application context for
     * DiscoveryManager.init and is the target of every sendEvent call.
     */
    private ReactContext mainContext;
    /**
     * Devices known from discovery and connection callbacks. updatelocalArr keeps at most one
     * entry per device id, and getDeviceById reads from this list, so a command only reaches
     * devices that were discovered first.
     */
    private ArrayList<ConnectableDevice> arrLocalDevice =  new ArrayList<ConnectableDevice>();   ;
    Boolean isStarted = false;
    public ConnectSdkBridge(ReactApplicationContext context) {
        super(context);
        mainContext = context;

    }


    /**
     * Must run before any command method, because only discovery fills arrLocalDevice. Each call
     * runs init again and registers the same services again.
     */
    @ReactMethod
    public void startSearchTV(){
      DiscoveryManager.init(mainContext.getApplicationContext());
      // CastService is found with its own Cast provider, while DIAL, Roku and WebOS services share
      // SSDP discovery.
      DiscoveryManager.getInstance().registerDeviceService(CastService.class, CastDiscoveryProvider.class);
      DiscoveryManager.getInstance().registerDeviceService(DIALService.class, SSDPDiscoveryProvider.class);
      DiscoveryManager.getInstance().registerDeviceService(RokuService.class, SSDPDiscoveryProvider.class);
      DiscoveryManager.getInstance().registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);

      // MediaControl.Any limits reported devices to those offering at least one media control
      // capability, so a device with only key or power support is not listed.
      CapabilityFilter filter = new CapabilityFilter(MediaControl.Any);
      DiscoveryManager.getInstance().setCapabilityFilters(filter);
      DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);

      DiscoveryManager.getInstance().start();
      // From here on, onDeviceAdded, onDeviceUpdated and onDeviceRemoved feed updatelocalArr,
      // which emits "updateTVs".
      DiscoveryManager.getInstance().addListener(listnerDiscoverDevices);
    }
    /**
     * Stops discovery and detaches the listener but leaves arrLocalDevice as it is, so devices
     * already found can still be commanded by id.
     */
    @ReactMethod
    public void stopSearchTV(){
      DiscoveryManager.getInstance().stop();
      DiscoveryManager.getInstance().removeListener(listnerDiscoverDevices);
    }
    /**
     * Toggles the connection. A connected device is disconnected, otherwise mDeviceListener is
     * attached and a connect starts. The callback argument is not called, and the outcome arrives
     * through "removeLoadingConnectTV" and "updateTVs" events. An id not found in the list ends in
     * the catch block, which only logs.
     */
    @ReactMethod
    public void connectDevice(String idTV, Callback callback){
        try{
            ConnectableDevice connectableDevice = getDeviceById(idTV);
          if(connectableDevice.isConnected()){
            connectableDevice.disconnect();
          }else{
            // The listener is attached before connect so the ready or failure callback reaches
            // mDeviceListener. That listener detaches itself on disconnect or failure, and the
            // next connect attaches it again.
            connectableDevice.addListener(mDeviceListener);
            connectableDevice.connect();
          }
        }catch(Exception error){
            Log.d(TAG, "connectDevice: exxeption"+error);
        }
    }

  /**
   * isTurnOn true sends powerOn and false sends powerOff. The result is reported through
   * listenerDevice with the label "Power On" or "Power Off".
   */
  @ReactMethod
    public void PowerControlTV(String idTV, Boolean isTurnOn){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        PowerControl powerControl = connectableDevice.getCapability(PowerControl.class);
        if(isTurnOn){
          powerControl.powerOn(listenerDevice("Power On"));
        }else{
          powerControl.powerOff(listenerDevice("Power Off"));
        }
      }
    }catch (Exception error){
      Log.d(TAG, "PowerControlTV: exxeption"+error);
    }
  }

  /**
   * Asks the TV to show its own input picker. Both listener callbacks are empty, so success and
   * failure are not reported to JavaScript.
   */
  @ReactMethod
  public void InputControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        ExternalInputControl externalInputControl = connectableDevice.getCapability(ExternalInputControl.class);
        externalInputControl.launchInputPicker(new Launcher.AppLaunchListener() {
          @Override
          public void onSuccess(LaunchSession launchSession) {
          }

          @Override
          public void onError(ServiceCommandError error) {

          }
        });

      }
    }catch (Exception error){
      Log.d(TAG, "InputControlTV: exxeption"+error);
    }
  }

  /**
   * Always passes true, so this enables 3D and never switches it off.
   */
  @ReactMethod
  public void Control3DTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        TVControl tvControl = connectableDevice.getCapability(TVControl.class);
        tvControl.set3DEnabled(true,listenerDevice("3D Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "Control3DTV: exxeption"+error);
    }
  }
  /**
   * Flips mute with two round trips: it reads the current state, then sets the opposite. For
   * example, if getMute reports true, setMute(false) is sent.
   */
  @ReactMethod
  public void VolumeMuteControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        VolumeControl volumeControl = connectableDevice.getCapability(VolumeControl.class);
        volumeControl.getMute(new VolumeControl.MuteListener() {
          @Override
          public void onSuccess(Boolean object) {

            // Runs inside the getMute callback, so the set waits for the read. An error in the
            // read is only logged and never raised as an "alert" event.
            volumeControl.setMute(!object, listenerDevice("Volume Mute"));

          }

          @Override
          public void onError(ServiceCommandError error) {
            Log.d(TAG, "Volume Mute Controll Error: " + error.getLocalizedMessage());
          }
        });

      }
    }catch (Exception error){
      Log.d(TAG, "Control3DTV: exxeption"+error);
    }
  }
  /**
   * The key methods below (home, back, up, right, down, left, ok) share one pattern. Look up the
   * device, take KeyControl, send one key, and report any error through listenerDevice.
   */
  @ReactMethod
  public void HomeControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        KeyControl keyControl = connectableDevice.getCapability(KeyControl.class);
        keyControl.home(listenerDevice("Home Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "HomeControl: exxeption"+error);
    }
  }
  @ReactMethod
  public void BackControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        KeyControl keyControl = connectableDevice.getCapability(KeyControl.class);
        keyControl.back(listenerDevice("Back Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "backControl: exxeption"+error);
    }
  }

  /**
   * The media methods (rewind, pause, play, stop, fast forward) use the device's MediaControl in
   * the same way. The discovery filter requires that capability, though not every individual
   * command.
   */
  @ReactMethod
  public void RewindControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        MediaControl mediaControl = connectableDevice.getCapability(MediaControl.class);
        mediaControl.rewind(listenerDevice("Rewind Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "RewindControl: exxeption"+error);
    }
  }

  @ReactMethod
  public void PauseControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        MediaControl mediaControl = connectableDevice.getCapability(MediaControl.class);
        mediaControl.pause(listenerDevice("Pause Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "PauseControl: exxeption"+error);
    }
  }

  @ReactMethod
  public void PlayControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        MediaControl mediaControl = connectableDevice.getCapability(MediaControl.class);
        mediaControl.play(listenerDevice("Play Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "PlayControl: exxeption"+error);
    }
  }

  @ReactMethod
  public void StopControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        MediaControl mediaControl = connectableDevice.getCapability(MediaControl.class);
        mediaControl.stop(listenerDevice("Stop Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "Stop Control: exxeption"+error);
    }
  }

  @ReactMethod
  public void ForwardControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        MediaControl mediaControl = connectableDevice.getCapability(MediaControl.class);
        mediaControl.fastForward(listenerDevice("Forward Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "Forward Control: exxeption"+error);
    }
  }

  /**
   * isVolumeUp picks one step up or down. Each call changes the volume by a single step as the TV
   * defines it, not to an absolute level.
   */
  @ReactMethod
  public void VolumeControlTV(String idTV, Boolean isVolumeUp){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        VolumeControl volumeControl = connectableDevice.getCapability(VolumeControl.class);
        if(isVolumeUp){
          volumeControl.volumeUp(listenerDevice("Volume Up"));
        }else{
          volumeControl.volumeDown(listenerDevice("Volume Down"));
        }

      }
    }catch (Exception error){
      Log.d(TAG, "Volume Up-Down: exxeption"+error);
    }
  }

  /**
   * isChannelUp true steps the channel up and false steps it down, using TVControl.
   */
  @ReactMethod
  public void ChannelControlTV(String idTV, Boolean isChannelUp){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        TVControl tvControl = connectableDevice.getCapability(TVControl.class);
        if(isChannelUp){
          tvControl.channelUp(listenerDevice("Channel Up"));
        }else{
          tvControl.channelDown(listenerDevice("Channel Down"));
        }

      }
    }catch (Exception error){
      Log.d(TAG, "Channel Up-Down: exxeption"+error);
    }
  }

  @ReactMethod
  public void UpControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        KeyControl keyControl = connectableDevice.getCapability(KeyControl.class);
        keyControl.up(listenerDevice("Up Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "Up Control: exxeption"+error);
    }
  }

  @ReactMethod
  public void RightControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        KeyControl keyControl = connectableDevice.getCapability(KeyControl.class);
        keyControl.right(listenerDevice("Right Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "Right Control: exxeption"+error);
    }
  }

  /**
   * Sends the key named down. This method is the only one whose JavaScript name, BottomControlTV,
   * differs from the key it sends.
   */
  @ReactMethod
  public void BottomControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        KeyControl keyControl = connectableDevice.getCapability(KeyControl.class);
        keyControl.down(listenerDevice("Down Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "Down Control: exxeption"+error);
    }
  }

  @ReactMethod
  public void LeftControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        KeyControl keyControl = connectableDevice.getCapability(KeyControl.class);
        keyControl.left(listenerDevice("Left Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "Left Control: exxeption"+error);
    }
  }

  @ReactMethod
  public void OkControlTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        KeyControl keyControl = connectableDevice.getCapability(KeyControl.class);
        keyControl.ok(listenerDevice("Ok Control"));
      }
    }catch (Exception error){
      Log.d(TAG, "Ok Control: exxeption"+error);
    }
  }

  /**
   * Only the number of the ChannelInfo is set, and it is passed through as the string received,
   * for example "7". No other channel fields are filled.
   */
  @ReactMethod
  public void SetNumberChannelTV(String idTV,String channelNumber){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        TVControl tvControl = connectableDevice.getCapability(TVControl.class);
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setNumber(channelNumber);
        tvControl.setChannel(channelInfo, listenerDevice("Channel Number"));
      }
    }catch (Exception error){
      Log.d(TAG, "Channel Num: exxeption"+error);
    }
  }

  /**
   * isConnect true opens the mouse channel and false closes it. Click, scroll and move below
   * depend on this channel being open.
   */
  @ReactMethod
  public void ConnectMouseControllTV(String idTV,Boolean isConnect){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        MouseControl mouseControl = connectableDevice.getCapability(MouseControl.class);
        if(isConnect){
          mouseControl.connectMouse();
        }else{
          mouseControl.disconnectMouse();
        }

      }
    }catch (Exception error){
      Log.d(TAG, "Connect Mouse: exxeption"+error);
    }
  }
  @ReactMethod
  public void ClickMouseControllTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        MouseControl mouseControl = connectableDevice.getCapability(MouseControl.class);
        mouseControl.click();
      }
    }catch (Exception error){
      Log.d(TAG, "Click Mouse: exxeption"+error);
    }
  }
  /**
   * x and y must arrive as strings in the map, for example {x: "12.5", y: "-3"}, which
   * Double.valueOf parses to 12.5 and -3.0. A non-numeric string throws NumberFormatException,
   * which is logged and sends nothing.
   */
  @ReactMethod
  public void ScrollMouseControllTV(String idTV,ReadableMap vector){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        MouseControl mouseControl = connectableDevice.getCapability(MouseControl.class);
        Double x = Double.valueOf(vector.getString("x"));
        Double y = Double.valueOf(vector.getString("y"));
        mouseControl.scroll(x, y);
      }
    }catch (Exception error){
      Log.d(TAG, "Scroll Mouse: exxeption"+error);
    }
  }
  /**
   * Reads the same string-valued x/y map as ScrollMouseControllTV but moves the pointer by that
   * amount instead of scrolling.
   */
  @ReactMethod
  public void MoveMouseControllTV(String idTV,ReadableMap vector){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        MouseControl mouseControl = connectableDevice.getCapability(MouseControl.class);
        Double x = Double.valueOf(vector.getString("x"));
        Double y = Double.valueOf(vector.getString("y"));
        mouseControl.move(x, y);
      }
    }catch (Exception error){
      Log.d(TAG, "Move Mouse: exxeption"+error);
    }
  }


  /**
   * Sends the text value to the TV's text input.
   */
  @ReactMethod
  public void TextInputTV(String idTV,String value){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        TextInputControl textInputControl = connectableDevice.getCapability(TextInputControl.class);
        textInputControl.sendText(value);
      }
    }catch (Exception error){
      Log.d(TAG, "Channel Num: exxeption"+error);
    }
  }

  /**
   * Sends Enter to the TV's text input, usually after TextInputTV.
   */
  @ReactMethod
  public void EnterTextInputTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        TextInputControl textInputControl = connectableDevice.getCapability(TextInputControl.class);
        textInputControl.sendEnter();
      }
    }catch (Exception error){
      Log.d(TAG, "Click Mouse: exxeption"+error);
    }
  }

  /**
   * Sends one delete key press to the TV's text input.
   */
  @ReactMethod
  public void DeleteTextInputTV(String idTV){
    try{
      ConnectableDevice connectableDevice = getDeviceById(idTV);
      if(connectableDevice != null){
        TextInputControl textInputControl = connectableDevice.getCapability(TextInputControl.class);
        textInputControl.sendDelete();
      }
    }catch (Exception error){
      Log.d(TAG, "Click Mouse: exxeption"+error);
    }
  }

  /**
   * Builds a fresh listener per command, labelled with capVal for the logs. Success is only
   * logged. An error is also emitted as an "alert" event whose payload is a one-element array
   * holding a map {error: message}.
   */
  private ResponseListener listenerDevice(final String capVal){

    return new ResponseListener() {
      @Override
      public void onSuccess(Object o) {
        Log.d(TAG, "succes: "+capVal);
      }

      @Override
      public void onError(ServiceCommandError error) {
        Log.d(TAG, "Error "+capVal+" with log: " + error.getLocalizedMessage());
        WritableArray arrAlert = Arguments.createArray();
        WritableMap alertMap = Arguments.createMap();
        alertMap.putString("error",error.getMessage());
        arrAlert.pushMap(alertMap);
        sendEvent(mainContext,"alert",arrAlert);

      }
    };
  }
    /**
     * Shared by every device that connectDevice attaches it to. All three handled outcomes clear
     * the JavaScript loading state with a "removeLoadingConnectTV" event holding ["remove"], then
     * resend the list so each entry's isConnected flag is current.
     */
    private ConnectableDeviceListener mDeviceListener = new ConnectableDeviceListener() {
        @Override
        public void onDeviceReady(ConnectableDevice connectableDevice) {
          WritableArray arrAlert = Arguments.createArray();
          arrAlert.pushString("remove");
          sendEvent(mainContext, "removeLoadingConnectTV",arrAlert);
          // Passing false re-inserts the device, which moves it to the end of arrLocalDevice and
          // so to the front of the emitted list.
          updatelocalArr(connectableDevice, false);
        }
    
        @Override
        public void onDeviceDisconnected(ConnectableDevice connectableDevice) {
          WritableArray arrAlert = Arguments.createArray();
          arrAlert.pushString("remove");
          sendEvent(mainContext, "removeLoadingConnectTV",arrAlert);
          updatelocalArr(connectableDevice, false);

          // Detaching here balances the addListener in connectDevice, which attaches it again on
          // the next connect.
          connectableDevice.removeListener(mDeviceListener);

        }
        @Override
        public void onConnectionFailed(ConnectableDevice connectableDevice, ServiceCommandError error) {
          WritableArray arrAlert = Arguments.createArray();
          arrAlert.pushString("remove");
          sendEvent(mainContext, "removeLoadingConnectTV",arrAlert);
          updatelocalArr(connectableDevice, false);
          connectableDevice.removeListener(mDeviceListener);
        }
    
        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
    
        }
    
        @Override
        public void onCapabilityUpdated(ConnectableDevice connectableDevice, List<String> added, List<String> removed) {
    
        }
    
    };
    /**
     * Keeps arrLocalDevice in step with discovery. Added and updated devices are inserted again,
     * and removed devices are deleted. Every change emits a fresh "updateTVs" event.
     */
    private DiscoveryManagerListener listnerDiscoverDevices = new DiscoveryManagerListener() {
        @Override
        public void onDeviceAdded(DiscoveryManager discoveryManager, ConnectableDevice connectableDevice) {
            updatelocalArr(connectableDevice, false);
        }
    
        @Override
        public void onDeviceUpdated(DiscoveryManager discoveryManager, ConnectableDevice connectableDevice) {
            updatelocalArr(connectableDevice, false);
        }
    
        @Override
        public void onDeviceRemoved(DiscoveryManager discoveryManager, ConnectableDevice connectableDevice) {
            updatelocalArr(connectableDevice, true);
        }
    
        // Discovery failure does not change the list. It is reported as an "errorTVs" event with
        // the same one-map {error: message} payload as command errors.
        @Override
        public void onDiscoveryFailed(DiscoveryManager discoveryManager, ServiceCommandError serviceCommandError) {
            Log.d(TAG, "onDiscoveryFailed: "+serviceCommandError);
            WritableArray arrAlert = Arguments.createArray();
            WritableMap alertMap = Arguments.createMap();
            alertMap.putString("error",serviceCommandError.getMessage());
            arrAlert.pushMap(alertMap);
            sendEvent(mainContext,"errorTVs",arrAlert);

        }
    };




  /**
   * JavaScript reaches this module through NativeModules under this exact string, so renaming it
   * breaks the JavaScript side.
   */
  @Override
  public String getName() {
    return "ConnectSdkBridge";
  }

  /**
   * Emits through RCTDeviceEventEmitter, where JavaScript subscribers match on eventName. Every
   * payload in this class is a WritableArray, even when it holds a single item.
   */
  private void sendEvent(ReactContext reactContext,
                         String eventName,
                         WritableArray params) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(eventName, params);
  }

  /**
   * Counterpart of removeListeners for the JavaScript NativeEventEmitter. sendEvent does not check
   * for subscribers, so events are emitted whether or not anyone listens.
   */
  @ReactMethod
  public void addListener(String eventName) {

  }
    /**
     * Linear search by id that returns the first match, or null when the id is not in the list.
     * Callers use the null check to skip the command.
     */
    private ConnectableDevice getDeviceById(String idTV){
        for (int i = 0; i < this.arrLocalDevice.size(); i++) {
            if(this.arrLocalDevice.get(i).getId().equals(idTV)){
                return this.arrLocalDevice.get(i);
            }
        }
        return null;
    }

    /**
     * Inserts or removes by id, then sends the full list as "updateTVs". With isRemove false,
     * every entry with that id is removed and the device is appended, so the list stays one entry
     * per id.
     */
    private void updatelocalArr(ConnectableDevice connectableDevice,Boolean isRemove){
        // Walks backwards so removing index i does not shift the indexes still to be checked.
        for (int i = this.arrLocalDevice.size()-1; i >= 0; i--) {
            if(connectableDevice.getId().equals(this.arrLocalDevice.get(i).getId())){
                this.arrLocalDevice.remove(i);
            }
        }
        if(!isRemove){
            this.arrLocalDevice.add(connectableDevice);
        }
      WritableArray arrLocal = Arguments.createArray();
      // Builds the list in reverse, so the most recently updated device comes first. For example,
      // with [A, B], an update to A gives [B, A] internally and [A, B] in the event.
      for (int i = this.arrLocalDevice.size()-1; i >= 0 ; i--) {
          ConnectableDevice cDev = this.arrLocalDevice.get(i);
          WritableMap localDev = Arguments.createMap();
          localDev.putString("id", cDev.getId());
          localDev.putString("name", cDev.getFriendlyName());
          // Sent as the string "true" or "false", not a boolean, so JavaScript must compare
          // strings.
          localDev.putString("isConnected", String.valueOf(cDev.isConnected()));
          arrLocal.pushMap(localDev);
      }
      sendEvent(mainContext,"updateTVs", arrLocal);

    }

  @ReactMethod
  public void removeListeners(Integer count) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

}
