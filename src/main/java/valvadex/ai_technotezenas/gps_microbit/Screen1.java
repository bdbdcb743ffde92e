/*
 * An App Inventor screen that scans for Bluetooth LE devices, lists them in a picker, connects to
 * the one chosen, and on a button press sends the GPS latitude under key 2 through the BlockyTalky
 * extension, letting a 300 ms clock tick send the longitude under key 3. Strings received back are
 * shown as key and value in two labels. run(CallContext) either registers components, handlers and
 * events with the runtime directly in the REPL or queues them in lists, which $define later
 * replays to create and initialise everything. Scheme calls reach these methods through
 * Screen1$frame by the selector numbers set in the constructor.
 */
package valvadex.ai_technotezenas.gps_microbit;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.ListPicker;
import com.google.appinventor.components.runtime.LocationSensor;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import edu.colorado.playfulcomputation.blockytalky.BlockyTalkyBLEExtension;
import edu.mit.appinventor.ble.BluetoothLE;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

public class Screen1 extends Form implements Runnable {
  /**
   * The live form instance: cleared to null by run(CallContext) and set to this by $define only
   * after run has returned, so it is null for the whole of that setup phase.
   */
  public static Screen1 Screen1;
  /**
   * Zero-argument thunks for property setup and global values, reached through Screen1$frame. They
   * are static yet assigned by every constructor call, so they refer to the frame of the most
   * recently constructed Screen1; nullValueThunk supplies *the-null-value*, which $define adds to
   * the globals.
   */
  static ModuleMethod nullValueThunk = null;
  static ModuleMethod clockSetupRepl = null;
  static ModuleMethod clockSetupCompile = null;
  static ModuleMethod zeroValueThunk = null;
  static ModuleMethod formTitlesThunk = null;
  static ModuleMethod pickerTextRepl = null;
  static ModuleMethod pickerTextCompile = null;
  static ModuleMethod statusTextRepl = null;
  static ModuleMethod statusTextCompile = null;
  static ModuleMethod buttonTextRepl = null;
  static ModuleMethod buttonTextCompile = null;
  /**
   * Interned symbols for runtime procedures, component names, events and properties. Lookups in
   * the environments go by symbol, so component names here must equal the field names and the
   * strings handed to EventDispatcher, and handler symbols must equal component$event.
   */
  static final SimpleSymbol SYM_LOOKUP_HANDLER;
  static final SimpleSymbol SYM_DISPATCH_GENERIC_EVENT;
  static final SimpleSymbol SYM_DISPATCH_EVENT;
  static final SimpleSymbol SYM_SEND_ERROR;
  static final SimpleSymbol SYM_ADD_TO_FORM_DO_AFTER_CREATION;
  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VARS;
  static final SimpleSymbol SYM_ADD_TO_COMPONENTS;
  static final SimpleSymbol SYM_ADD_TO_EVENTS;
  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT;
  static final SimpleSymbol SYM_IS_BOUND_IN_FORM_ENVIRONMENT;
  static final SimpleSymbol SYM_LOOKUP_IN_FORM_ENVIRONMENT;
  static final SimpleSymbol SYM_ADD_TO_FORM_ENVIRONMENT;
  static final SimpleSymbol SYM_ANDROID_LOG_FORM;
  static final SimpleSymbol SYM_GET_SIMPLE_NAME;
  static final SimpleSymbol SYM_TIMER;
  static final SimpleSymbol SYM_HORLOGE1_TIMER;
  static final SimpleSymbol SYM_TEXT_TYPE;
  /**
   * Type list (text text) passed to callComponentMethod so both SendString arguments, the key and
   * the longitude, are coerced to text before the call; SEND_LATITUDE_ARG_TYPES is the same list
   * for the latitude.
   */
  static final PairWithPosition SEND_LONGITUDE_ARG_TYPES;
  static final SimpleSymbol SYM_LONGITUDE;
  /**
   * The two GPS messages differ only in this key: 2 with the latitude, 3 with the longitude.
   */
  static final IntNum LONGITUDE_TAG;
  static final FString CLOCK_CLASS;
  static final SimpleSymbol SYM_NUMBER;
  /**
   * Clock interval in milliseconds, as the Clock's TimerInterval property takes it; the longitude
   * therefore follows the latitude by about 300 ms after a click.
   */
  static final IntNum TIMER_INTERVAL_MS;
  static final SimpleSymbol SYM_TIMER_INTERVAL;
  /**
   * The _REPL copies of the class names are used only on the REPL branch of run(CallContext) and
   * the plain ones only on the compiled branch; both hold the same text.
   */
  static final FString CLOCK_CLASS_REPL;
  static final FString LOCATION_SENSOR_CLASS;
  static final FString LOCATION_SENSOR_CLASS_REPL;
  static final SimpleSymbol SYM_STRING_RECEIVED;
  static final SimpleSymbol SYM_BLOCKY_TALKY1_STRING_RECEIVED;
  static final SimpleSymbol SYM_VALUE;
  static final SimpleSymbol SYM_KEY;
  static final FString BLOCKY_TALKY_CLASS;
  static final FString BLOCKY_TALKY_CLASS_REPL;
  static final SimpleSymbol SYM_CONNECTED;
  static final SimpleSymbol SYM_BLUETOOTH_LE1_CONNECTED;
  static final SimpleSymbol SYM_COMPONENT_TYPE;
  static final SimpleSymbol SYM_BLUETOOTH_DEVICE;
  static final SimpleSymbol SYM_STOP_SCANNING;
  static final SimpleSymbol SYM_DISCONNECTED;
  static final SimpleSymbol SYM_BLUETOOTH_LE1_DISCONNECTED;
  static final SimpleSymbol SYM_DEVICE_FOUND;
  static final SimpleSymbol SYM_BLUETOOTH_LE1_DEVICE_FOUND;
  static final SimpleSymbol SYM_DEVICE_LIST;
  static final SimpleSymbol SYM_ELEMENTS_FROM_STRING;
  static final FString BLUETOOTH_LE_CLASS;
  static final FString BLUETOOTH_LE_CLASS_REPL;
  static final FString VALUE_LABEL_CLASS;
  static final SimpleSymbol SYM_RECEIVED_VALUE_VALUE_LABEL;
  static final FString VALUE_LABEL_CLASS_REPL;
  static final FString KEY_LABEL_CLASS;
  static final SimpleSymbol SYM_RECEIVED_KEY_VALUE_LABEL;
  static final FString KEY_LABEL_CLASS_REPL;
  static final SimpleSymbol SYM_CLICK;
  static final SimpleSymbol SYM_SEND_STRING_BUTTON_CLICK;
  static final PairWithPosition SEND_LATITUDE_ARG_TYPES;
  static final SimpleSymbol SYM_LATITUDE;
  static final IntNum LATITUDE_TAG;
  static final SimpleSymbol SYM_SEND_STRING;
  static final SimpleSymbol SYM_BLOCKY_TALKY1;
  static final SimpleSymbol SYM_BOOLEAN;
  static final SimpleSymbol SYM_TIMER_ENABLED;
  static final SimpleSymbol SYM_HORLOGE1;
  static final SimpleSymbol SYM_HAS_LONGITUDE_LATITUDE;
  static final SimpleSymbol SYM_CAPTEUR_POSITION1;
  static final FString BUTTON_CLASS;
  static final SimpleSymbol SYM_SEND_STRING_BUTTON;
  static final FString BUTTON_CLASS_REPL;
  static final FString STATUS_LABEL_CLASS;
  static final SimpleSymbol SYM_STATUS_LABEL;
  static final FString STATUS_LABEL_CLASS_REPL;
  static final SimpleSymbol SYM_AFTER_PICKING;
  static final SimpleSymbol SYM_BLE_DEVICE_PICKER_AFTER_PICKING;
  /**
   * Type list (number) that coerces the picker's SelectionIndex before it reaches Connect.
   */
  static final PairWithPosition CONNECT_ARG_TYPES;
  static final SimpleSymbol SYM_SELECTION_INDEX;
  static final SimpleSymbol SYM_CONNECT;
  static final FString LIST_PICKER_CLASS;
  static final SimpleSymbol SYM_TEXT;
  static final SimpleSymbol SYM_BLE_DEVICE_PICKER;
  static final FString LIST_PICKER_CLASS_REPL;
  static final SimpleSymbol SYM_INITIALIZE;
  static final SimpleSymbol SYM_SCREEN1_INITIALIZE;
  static final SimpleSymbol SYM_START_SCANNING;
  static final SimpleSymbol SYM_BLUETOOTH_LE1;
  static final SimpleSymbol SYM_TITLE;
  static final SimpleSymbol SYM_APP_NAME;
  /**
   * Starting value of the global g$attente_ms on both the REPL and compiled paths.
   */
  static final IntNum INT_0;
  static final SimpleSymbol SYM_GLOBAL_ATTENTE_MS;
  static final SimpleSymbol SYM_THE_NULL_VALUE;
  static final SimpleSymbol SYM_GET_MESSAGE;
  static final SimpleSymbol SYM_SCREEN1;
  public Boolean $Stdebug$Mnform$St;
  /**
   * Component fields start null and are filled by $define, which sets each one by name through
   * SlotSet, so a field's name must equal the component name symbol passed to addToComponents.
   */
  public ListPicker BLEDevicePicker;
  public BlockyTalkyBLEExtension BlockyTalkyBLEExtension1;
  public BluetoothLE BluetoothLE1;
  public LocationSensor Capteur_position1;
  public Clock Horloge1;
  public Label ReceivedKeyValueLabel;
  public Label ReceivedValueValueLabel;
  public Button SendStringButton;
  public Label Status_Label;
  /**
   * Setup queues built by run(CallContext) and consumed by $define. New entries are consed onto
   * the front, so each list holds the newest entry first; $define reverses the component, global
   * and after-creation lists, and walks the events list as it stands.
   */
  public LList components$Mnto$Mncreate;
  public LList events$Mnto$Mnregister;
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Name-to-object tables: form$Mnenvironment holds the form, its components and event handlers by
   * symbol, and global$Mnvar$Mnenvironment holds the screen's global variables. Both are created
   * in run(CallContext).
   */
  public Environment form$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  public Environment global$Mnvar$Mnenvironment;
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * Procedure objects, one per frame selector, under which Scheme code and the runtime call this
   * form's methods.
   */
  public final ModuleMethod get$Mnsimple$Mnname;
  public final ModuleMethod onCreate;
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod dispatchGenericEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  public final ModuleMethod Screen1$Initialize;
  public final ModuleMethod BLEDevicePicker$AfterPicking;
  public final ModuleMethod SendStringButton$Click;
  public final ModuleMethod BluetoothLE1$DeviceFound;
  public final ModuleMethod BluetoothLE1$Disconnected;
  public final ModuleMethod BluetoothLE1$Connected;
  public final ModuleMethod BlockyTalkyBLEExtension1$StringReceived;
  public final ModuleMethod Horloge1$Timer;

  static {
    // readResolve swaps each new symbol for the interned one of the same name, so these constants
    // are the same objects the runtime and the environments look up.
    try {
      SYM_LOOKUP_HANDLER = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      SYM_DISPATCH_GENERIC_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchGenericEvent").readResolve();
      SYM_DISPATCH_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
      SYM_SEND_ERROR = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
      SYM_ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      SYM_ADD_TO_GLOBAL_VARS = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      SYM_ADD_TO_COMPONENTS = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      SYM_ADD_TO_EVENTS = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      SYM_IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      SYM_LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      SYM_ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      SYM_ANDROID_LOG_FORM = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      SYM_GET_SIMPLE_NAME = (SimpleSymbol) new SimpleSymbol("get-simple-name").readResolve();
      SYM_TIMER = (SimpleSymbol) new SimpleSymbol("Timer").readResolve();
      SYM_HORLOGE1_TIMER = (SimpleSymbol) new SimpleSymbol("Horloge1$Timer").readResolve();
      SYM_TEXT_TYPE = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      SEND_LONGITUDE_ARG_TYPES = PairWithPosition.make(SYM_TEXT_TYPE,
          PairWithPosition.make(SYM_TEXT_TYPE, LList.Empty,
          "/tmp/1557924294234_0.5803365865400126-0/youngandroidproject/../src/valvadex/ai_sampleuser/gps_microbit/Screen1.yail",
          348364),
          "/tmp/1557924294234_0.5803365865400126-0/youngandroidproject/../src/valvadex/ai_sampleuser/gps_microbit/Screen1.yail",
          348358);
      SYM_LONGITUDE = (SimpleSymbol) new SimpleSymbol("Longitude").readResolve();
      LONGITUDE_TAG = IntNum.make(3);
      CLOCK_CLASS = new FString("com.google.appinventor.components.runtime.Clock");
      SYM_NUMBER = (SimpleSymbol) new SimpleSymbol("number").readResolve();
      TIMER_INTERVAL_MS = IntNum.make(300);
      SYM_TIMER_INTERVAL = (SimpleSymbol) new SimpleSymbol("TimerInterval").readResolve();
      CLOCK_CLASS_REPL = new FString("com.google.appinventor.components.runtime.Clock");
      LOCATION_SENSOR_CLASS = new FString("com.google.appinventor.components.runtime.LocationSensor");
      LOCATION_SENSOR_CLASS_REPL = new FString("com.google.appinventor.components.runtime.LocationSensor");
      SYM_STRING_RECEIVED = (SimpleSymbol) new SimpleSymbol("StringReceived").readResolve();
      SYM_BLOCKY_TALKY1_STRING_RECEIVED = (SimpleSymbol) new SimpleSymbol("BlockyTalkyBLEExtension1$StringReceived").readResolve();
      SYM_VALUE = (SimpleSymbol) new SimpleSymbol("$value").readResolve();
      SYM_KEY = (SimpleSymbol) new SimpleSymbol("$key").readResolve();
      BLOCKY_TALKY_CLASS = new FString("edu.colorado.playfulcomputation.blockytalky.BlockyTalkyBLEExtension");
      BLOCKY_TALKY_CLASS_REPL = new FString("edu.colorado.playfulcomputation.blockytalky.BlockyTalkyBLEExtension");
      SYM_CONNECTED = (SimpleSymbol) new SimpleSymbol("Connected").readResolve();
      SYM_BLUETOOTH_LE1_CONNECTED = (SimpleSymbol) new SimpleSymbol("BluetoothLE1$Connected").readResolve();
      SYM_COMPONENT_TYPE = (SimpleSymbol) new SimpleSymbol("component").readResolve();
      SYM_BLUETOOTH_DEVICE = (SimpleSymbol) new SimpleSymbol("BluetoothDevice").readResolve();
      SYM_STOP_SCANNING = (SimpleSymbol) new SimpleSymbol("StopScanning").readResolve();
      SYM_DISCONNECTED = (SimpleSymbol) new SimpleSymbol("Disconnected").readResolve();
      SYM_BLUETOOTH_LE1_DISCONNECTED = (SimpleSymbol) new SimpleSymbol("BluetoothLE1$Disconnected").readResolve();
      SYM_DEVICE_FOUND = (SimpleSymbol) new SimpleSymbol("DeviceFound").readResolve();
      SYM_BLUETOOTH_LE1_DEVICE_FOUND = (SimpleSymbol) new SimpleSymbol("BluetoothLE1$DeviceFound").readResolve();
      SYM_DEVICE_LIST = (SimpleSymbol) new SimpleSymbol("DeviceList").readResolve();
      SYM_ELEMENTS_FROM_STRING = (SimpleSymbol) new SimpleSymbol("ElementsFromString").readResolve();
      BLUETOOTH_LE_CLASS = new FString("edu.mit.appinventor.ble.BluetoothLE");
      BLUETOOTH_LE_CLASS_REPL = new FString("edu.mit.appinventor.ble.BluetoothLE");
      VALUE_LABEL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
      SYM_RECEIVED_VALUE_VALUE_LABEL = (SimpleSymbol) new SimpleSymbol("ReceivedValueValueLabel").readResolve();
      VALUE_LABEL_CLASS_REPL = new FString("com.google.appinventor.components.runtime.Label");
      KEY_LABEL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
      SYM_RECEIVED_KEY_VALUE_LABEL = (SimpleSymbol) new SimpleSymbol("ReceivedKeyValueLabel").readResolve();
      KEY_LABEL_CLASS_REPL = new FString("com.google.appinventor.components.runtime.Label");
      SYM_CLICK = (SimpleSymbol) new SimpleSymbol("Click").readResolve();
      SYM_SEND_STRING_BUTTON_CLICK = (SimpleSymbol) new SimpleSymbol("SendStringButton$Click").readResolve();
      SEND_LATITUDE_ARG_TYPES = PairWithPosition.make(SYM_TEXT_TYPE,
          PairWithPosition.make(SYM_TEXT_TYPE, LList.Empty,
          "/tmp/1557924294234_0.5803365865400126-0/youngandroidproject/../src/valvadex/ai_sampleuser/gps_microbit/Screen1.yail",
          168208),
          "/tmp/1557924294234_0.5803365865400126-0/youngandroidproject/../src/valvadex/ai_sampleuser/gps_microbit/Screen1.yail",
          168202);
      SYM_LATITUDE = (SimpleSymbol) new SimpleSymbol("Latitude").readResolve();
      LATITUDE_TAG = IntNum.make(2);
      SYM_SEND_STRING = (SimpleSymbol) new SimpleSymbol("SendString").readResolve();
      SYM_BLOCKY_TALKY1 = (SimpleSymbol) new SimpleSymbol("BlockyTalkyBLEExtension1").readResolve();
      SYM_BOOLEAN = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
      SYM_TIMER_ENABLED = (SimpleSymbol) new SimpleSymbol("TimerEnabled").readResolve();
      SYM_HORLOGE1 = (SimpleSymbol) new SimpleSymbol("Horloge1").readResolve();
      SYM_HAS_LONGITUDE_LATITUDE = (SimpleSymbol) new SimpleSymbol("HasLongitudeLatitude").readResolve();
      SYM_CAPTEUR_POSITION1 = (SimpleSymbol) new SimpleSymbol("Capteur_position1").readResolve();
      BUTTON_CLASS = new FString("com.google.appinventor.components.runtime.Button");
      SYM_SEND_STRING_BUTTON = (SimpleSymbol) new SimpleSymbol("SendStringButton").readResolve();
      BUTTON_CLASS_REPL = new FString("com.google.appinventor.components.runtime.Button");
      STATUS_LABEL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
      SYM_STATUS_LABEL = (SimpleSymbol) new SimpleSymbol("Status_Label").readResolve();
      STATUS_LABEL_CLASS_REPL = new FString("com.google.appinventor.components.runtime.Label");
      SYM_AFTER_PICKING = (SimpleSymbol) new SimpleSymbol("AfterPicking").readResolve();
      SYM_BLE_DEVICE_PICKER_AFTER_PICKING = (SimpleSymbol) new SimpleSymbol("BLEDevicePicker$AfterPicking").readResolve();
      CONNECT_ARG_TYPES = PairWithPosition.make(SYM_NUMBER, LList.Empty,
          "/tmp/1557924294234_0.5803365865400126-0/youngandroidproject/../src/valvadex/ai_sampleuser/gps_microbit/Screen1.yail",
          102521);
      SYM_SELECTION_INDEX = (SimpleSymbol) new SimpleSymbol("SelectionIndex").readResolve();
      SYM_CONNECT = (SimpleSymbol) new SimpleSymbol("Connect").readResolve();
      LIST_PICKER_CLASS = new FString("com.google.appinventor.components.runtime.ListPicker");
      SYM_TEXT = (SimpleSymbol) new SimpleSymbol("Text").readResolve();
      SYM_BLE_DEVICE_PICKER = (SimpleSymbol) new SimpleSymbol("BLEDevicePicker").readResolve();
      LIST_PICKER_CLASS_REPL = new FString("com.google.appinventor.components.runtime.ListPicker");
      SYM_INITIALIZE = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
      SYM_SCREEN1_INITIALIZE = (SimpleSymbol) new SimpleSymbol("Screen1$Initialize").readResolve();
      SYM_START_SCANNING = (SimpleSymbol) new SimpleSymbol("StartScanning").readResolve();
      SYM_BLUETOOTH_LE1 = (SimpleSymbol) new SimpleSymbol("BluetoothLE1").readResolve();
      SYM_TITLE = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      SYM_APP_NAME = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
      INT_0 = IntNum.make(0);
      SYM_GLOBAL_ATTENTE_MS = (SimpleSymbol) new SimpleSymbol("g$attente_ms").readResolve();
      SYM_THE_NULL_VALUE = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      SYM_GET_MESSAGE = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      SYM_SCREEN1 = (SimpleSymbol) new SimpleSymbol("Screen1").readResolve();
    } catch (Throwable thrown) {
      // Any failure while building constants is rethrown unchanged from the class initializer.
      throw rethrow(thrown);
    }
  }

  /**
   * Creates the dispatching frame and one ModuleMethod per selector. Each number given here must
   * match the case for that method in Screen1$frame; selectors 5 and 34 are also matched there
   * with two arguments.
   */
  public Screen1() {
    ModuleInfo.register(this);
    Screen1$frame frame = new Screen1$frame();
    // The frame forwards every instance call to this form, so the link is set before any
    // ModuleMethod exists to be called.
    frame.form = this;
    get$Mnsimple$Mnname = new ModuleMethod(frame, 1, SYM_GET_SIMPLE_NAME, 4097);
    onCreate = new ModuleMethod(frame, 2, "onCreate", 4097);
    android$Mnlog$Mnform = new ModuleMethod(frame, 3, SYM_ANDROID_LOG_FORM, 4097);
    add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 4, SYM_ADD_TO_FORM_ENVIRONMENT, 8194);
    lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, SYM_LOOKUP_IN_FORM_ENVIRONMENT, 8193);
    is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 7, SYM_IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 8, SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
    add$Mnto$Mnevents = new ModuleMethod(frame, 9, SYM_ADD_TO_EVENTS, 8194);
    add$Mnto$Mncomponents = new ModuleMethod(frame, 10, SYM_ADD_TO_COMPONENTS, 16388);
    add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 11, SYM_ADD_TO_GLOBAL_VARS, 8194);
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 12, SYM_ADD_TO_FORM_DO_AFTER_CREATION, 4097);
    send$Mnerror = new ModuleMethod(frame, 13, SYM_SEND_ERROR, 4097);
    process$Mnexception = new ModuleMethod(frame, 14, "process-exception", 4097);
    dispatchEvent = new ModuleMethod(frame, 15, SYM_DISPATCH_EVENT, 16388);
    dispatchGenericEvent = new ModuleMethod(frame, 16, SYM_DISPATCH_GENERIC_EVENT, 16388);
    lookup$Mnhandler = new ModuleMethod(frame, 17, SYM_LOOKUP_HANDLER, 8194);
    // Thunks with a null name are bound in no environment; they are reached only through the
    // static fields and the setup queues that hold them.
    nullValueThunk = new ModuleMethod(frame, 18, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime7311690037462801012.scm:622");
    $define = new ModuleMethod(frame, 19, "$define", 0);
    zeroValueThunk = new ModuleMethod(frame, 20, null, 0);
    formTitlesThunk = new ModuleMethod(frame, 21, null, 0);
    Screen1$Initialize = new ModuleMethod(frame, 22, SYM_SCREEN1_INITIALIZE, 0);
    pickerTextRepl = new ModuleMethod(frame, 23, null, 0);
    pickerTextCompile = new ModuleMethod(frame, 24, null, 0);
    BLEDevicePicker$AfterPicking = new ModuleMethod(frame, 25, SYM_BLE_DEVICE_PICKER_AFTER_PICKING, 0);
    statusTextRepl = new ModuleMethod(frame, 26, null, 0);
    statusTextCompile = new ModuleMethod(frame, 27, null, 0);
    buttonTextRepl = new ModuleMethod(frame, 28, null, 0);
    buttonTextCompile = new ModuleMethod(frame, 29, null, 0);
    SendStringButton$Click = new ModuleMethod(frame, 30, SYM_SEND_STRING_BUTTON_CLICK, 0);
    BluetoothLE1$DeviceFound = new ModuleMethod(frame, 31, SYM_BLUETOOTH_LE1_DEVICE_FOUND, 0);
    BluetoothLE1$Disconnected = new ModuleMethod(frame, 32, SYM_BLUETOOTH_LE1_DISCONNECTED, 0);
    BluetoothLE1$Connected = new ModuleMethod(frame, 33, SYM_BLUETOOTH_LE1_CONNECTED, 0);
    BlockyTalkyBLEExtension1$StringReceived = new ModuleMethod(frame, 34, SYM_BLOCKY_TALKY1_STRING_RECEIVED, 8194);
    clockSetupRepl = new ModuleMethod(frame, 35, null, 0);
    clockSetupCompile = new ModuleMethod(frame, 36, null, 0);
    Horloge1$Timer = new ModuleMethod(frame, 37, SYM_HORLOGE1_TIMER, 0);
  }

  /**
   * First setup phase, entered from run(). Each block tests the runtime's REPL flag: in the REPL a
   * component, handler or event is registered with the runtime at once and any result is written
   * to the consumer; otherwise it is queued for $define. Every component is declared before the
   * handlers and events that name it.
   */
  public final void run(CallContext ctx) throws Throwable {
    Consumer result = ctx.consumer;
    // Loads and runs the runtime module before any of its fields is read.
    Object runtimeModule = require.find("com.google.youngandroid.runtime");
    Runnable runnable;
    try {
      runnable = (Runnable) runtimeModule;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    runnable.run();
    $Stdebug$Mnform$St = Boolean.FALSE;
    // The form environment is named after the screen symbol, Screen1, and the global one gets a
    // suffix, Screen1-global-vars.
    form$Mnenvironment = Environment.make(misc.symbol$To$String(SYM_SCREEN1));
    global$Mnvar$Mnenvironment = Environment.make(strings.stringAppend(misc.symbol$To$String(SYM_SCREEN1),
        "-global-vars").toString());
    Screen1 = null;
    form$Mnname$Mnsymbol = SYM_SCREEN1;
    events$Mnto$Mnregister = LList.Empty;
    components$Mnto$Mncreate = LList.Empty;
    global$Mnvars$Mnto$Mncreate = LList.Empty;
    form$Mndo$Mnafter$Mncreation = LList.Empty;
    // The runtime module is located and run again before the REPL flag is first read.
    runtimeModule = require.find("com.google.youngandroid.runtime");
    try {
      runnable = (Runnable) runtimeModule;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    runnable.run();
    // Only Boolean.FALSE means compiled mode; any other flag value takes the REPL branch. In
    // compiled mode the global gets zeroValueThunk, which $define calls to obtain 0.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(SYM_GLOBAL_ATTENTE_MS, INT_0), result);
    } else {
      addToGlobalVars(SYM_GLOBAL_ATTENTE_MS, zeroValueThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_APP_NAME, "Microbit_gps", SYM_TEXT_TYPE);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_TITLE, "Microbit GPS", SYM_TEXT_TYPE), result);
    } else {
      // Wrapped in a Promise so the title setters run when $define forces the after-creation list,
      // before any component is created.
      addToFormDoAfterCreation(new Promise(formTitlesThunk));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(SYM_SCREEN1_INITIALIZE, Screen1$Initialize);
    } else {
      // Stores the handler under Screen1$Initialize, the same name lookupHandler builds from the
      // component and event names.
      addToFormEnvironment(SYM_SCREEN1_INITIALIZE, Screen1$Initialize);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Screen1", "Initialize");
    } else {
      // Queues the pair (Screen1 . Initialize); $define registers it with the EventDispatcher.
      addToEvents(SYM_SCREEN1, SYM_INITIALIZE);
    }
    BLEDevicePicker = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // pickerTextRepl or pickerTextCompile sets the picker's caption once the component exists;
      // components with no setup pass Boolean.FALSE, which $define skips.
      Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, LIST_PICKER_CLASS_REPL, SYM_BLE_DEVICE_PICKER, pickerTextRepl), result);
    } else {
      addToComponents(SYM_SCREEN1, LIST_PICKER_CLASS, SYM_BLE_DEVICE_PICKER, pickerTextCompile);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(SYM_BLE_DEVICE_PICKER_AFTER_PICKING, BLEDevicePicker$AfterPicking);
    } else {
      addToFormEnvironment(SYM_BLE_DEVICE_PICKER_AFTER_PICKING, BLEDevicePicker$AfterPicking);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "BLEDevicePicker", "AfterPicking");
    } else {
      addToEvents(SYM_BLE_DEVICE_PICKER, SYM_AFTER_PICKING);
    }
    Status_Label = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, STATUS_LABEL_CLASS_REPL, SYM_STATUS_LABEL, statusTextRepl), result);
    } else {
      addToComponents(SYM_SCREEN1, STATUS_LABEL_CLASS, SYM_STATUS_LABEL, statusTextCompile);
    }
    SendStringButton = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, BUTTON_CLASS_REPL, SYM_SEND_STRING_BUTTON, buttonTextRepl), result);
    } else {
      addToComponents(SYM_SCREEN1, BUTTON_CLASS, SYM_SEND_STRING_BUTTON, buttonTextCompile);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(SYM_SEND_STRING_BUTTON_CLICK, SendStringButton$Click);
    } else {
      addToFormEnvironment(SYM_SEND_STRING_BUTTON_CLICK, SendStringButton$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "SendStringButton", "Click");
    } else {
      addToEvents(SYM_SEND_STRING_BUTTON, SYM_CLICK);
    }
    ReceivedKeyValueLabel = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, KEY_LABEL_CLASS_REPL, SYM_RECEIVED_KEY_VALUE_LABEL, Boolean.FALSE), result);
    } else {
      addToComponents(SYM_SCREEN1, KEY_LABEL_CLASS, SYM_RECEIVED_KEY_VALUE_LABEL, Boolean.FALSE);
    }
    ReceivedValueValueLabel = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, VALUE_LABEL_CLASS_REPL, SYM_RECEIVED_VALUE_VALUE_LABEL, Boolean.FALSE), result);
    } else {
      addToComponents(SYM_SCREEN1, VALUE_LABEL_CLASS, SYM_RECEIVED_VALUE_VALUE_LABEL, Boolean.FALSE);
    }
    BluetoothLE1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, BLUETOOTH_LE_CLASS_REPL, SYM_BLUETOOTH_LE1, Boolean.FALSE), result);
    } else {
      addToComponents(SYM_SCREEN1, BLUETOOTH_LE_CLASS, SYM_BLUETOOTH_LE1, Boolean.FALSE);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(SYM_BLUETOOTH_LE1_DEVICE_FOUND, BluetoothLE1$DeviceFound);
    } else {
      addToFormEnvironment(SYM_BLUETOOTH_LE1_DEVICE_FOUND, BluetoothLE1$DeviceFound);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "BluetoothLE1", "DeviceFound");
    } else {
      addToEvents(SYM_BLUETOOTH_LE1, SYM_DEVICE_FOUND);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(SYM_BLUETOOTH_LE1_DISCONNECTED, BluetoothLE1$Disconnected);
    } else {
      addToFormEnvironment(SYM_BLUETOOTH_LE1_DISCONNECTED, BluetoothLE1$Disconnected);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "BluetoothLE1", "Disconnected");
    } else {
      addToEvents(SYM_BLUETOOTH_LE1, SYM_DISCONNECTED);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(SYM_BLUETOOTH_LE1_CONNECTED, BluetoothLE1$Connected);
    } else {
      addToFormEnvironment(SYM_BLUETOOTH_LE1_CONNECTED, BluetoothLE1$Connected);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "BluetoothLE1", "Connected");
    } else {
      addToEvents(SYM_BLUETOOTH_LE1, SYM_CONNECTED);
    }
    BlockyTalkyBLEExtension1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, BLOCKY_TALKY_CLASS_REPL, SYM_BLOCKY_TALKY1, Boolean.FALSE), result);
    } else {
      addToComponents(SYM_SCREEN1, BLOCKY_TALKY_CLASS, SYM_BLOCKY_TALKY1, Boolean.FALSE);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(SYM_BLOCKY_TALKY1_STRING_RECEIVED, BlockyTalkyBLEExtension1$StringReceived);
    } else {
      addToFormEnvironment(SYM_BLOCKY_TALKY1_STRING_RECEIVED, BlockyTalkyBLEExtension1$StringReceived);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "BlockyTalkyBLEExtension1", "StringReceived");
    } else {
      addToEvents(SYM_BLOCKY_TALKY1, SYM_STRING_RECEIVED);
    }
    Capteur_position1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, LOCATION_SENSOR_CLASS_REPL, SYM_CAPTEUR_POSITION1, Boolean.FALSE), result);
    } else {
      addToComponents(SYM_SCREEN1, LOCATION_SENSOR_CLASS, SYM_CAPTEUR_POSITION1, Boolean.FALSE);
    }
    Horloge1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The clock setup thunks leave the timer disabled with a 300 ms interval, so it ticks only
      // after a button click enables it.
      Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, CLOCK_CLASS_REPL, SYM_HORLOGE1, clockSetupRepl), result);
    } else {
      addToComponents(SYM_SCREEN1, CLOCK_CLASS, SYM_HORLOGE1, clockSetupCompile);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(SYM_HORLOGE1_TIMER, Horloge1$Timer);
    } else {
      addToFormEnvironment(SYM_HORLOGE1_TIMER, Horloge1$Timer);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Horloge1", "Timer");
    } else {
      addToEvents(SYM_HORLOGE1, SYM_TIMER);
    }
    // Called last, after every declaration has been issued.
    runtime.initRuntime();
  }

  /**
   * Value thunk body for the global g$attente_ms: always 0.
   */
  static IntNum zeroValue() {
    return INT_0;
  }

  /**
   * After-creation step that sets AppName and then Title; only the Title setter's result is
   * returned.
   */
  static Object setFormTitles() throws Throwable {
    runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_APP_NAME, "Microbit_gps", SYM_TEXT_TYPE);
    return runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_TITLE, "Microbit GPS", SYM_TEXT_TYPE);
  }

  /**
   * Screen Initialize handler: starts the BLE scan with no arguments and an empty type list.
   * setThisForm points the runtime at this form before the component call, as in the other event
   * handlers.
   */
  public Object Screen1$Initialize() throws Throwable {
    runtime.setThisForm();
    return runtime.callComponentMethod(SYM_BLUETOOTH_LE1, SYM_START_SCANNING, LList.Empty, LList.Empty);
  }

  /**
   * setPickerTextRepl and setPickerTextCompile set the same caption; which one runs depends only
   * on the branch run(CallContext) took.
   */
  static Object setPickerTextRepl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(SYM_BLE_DEVICE_PICKER, SYM_TEXT, "Choix du Micro:Bit", SYM_TEXT_TYPE);
  }

  static Object setPickerTextCompile() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(SYM_BLE_DEVICE_PICKER, SYM_TEXT, "Choix du Micro:Bit", SYM_TEXT_TYPE);
  }

  /**
   * Connects to the device at the picker's SelectionIndex, coerced to a number by
   * CONNECT_ARG_TYPES. The index refers to the list last copied from DeviceList by
   * BluetoothLE1$DeviceFound, so the two must stay in step.
   */
  public Object BLEDevicePicker$AfterPicking() throws Throwable {
    runtime.setThisForm();
    return runtime.callComponentMethod(SYM_BLUETOOTH_LE1, SYM_CONNECT,
        LList.list1(runtime.getProperty$1(SYM_BLE_DEVICE_PICKER, SYM_SELECTION_INDEX)), CONNECT_ARG_TYPES);
  }

  /**
   * Initial status text, later replaced by the connection and send handlers.
   */
  static Object setStatusTextRepl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(SYM_STATUS_LABEL, SYM_TEXT, "En attente...", SYM_TEXT_TYPE);
  }

  static Object setStatusTextCompile() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(SYM_STATUS_LABEL, SYM_TEXT, "En attente...", SYM_TEXT_TYPE);
  }

  /**
   * Declared before its REPL twin, but frame selector 28 runs setButtonTextRepl and 29 runs
   * setButtonTextCompile; both set the same caption.
   */
  static Object setButtonTextCompile() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(SYM_SEND_STRING_BUTTON, SYM_TEXT, "Envoi coordonn\u00e9es GPS", SYM_TEXT_TYPE);
  }

  static Object setButtonTextRepl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(SYM_SEND_STRING_BUTTON, SYM_TEXT, "Envoi coordonn\u00e9es GPS", SYM_TEXT_TYPE);
  }

  /**
   * Button handler. Any HasLongitudeLatitude value other than Boolean.FALSE counts as a fix. The
   * timer is enabled before the SendString call, whose result is returned; trace: click at 0 ms
   * sends key 2 with the latitude, and the tick near 300 ms sends key 3 with the longitude.
   * Without a fix nothing is sent and only the status label changes.
   */
  public Object SendStringButton$Click() throws Throwable {
    runtime.setThisForm();
    if (runtime.getProperty$1(SYM_CAPTEUR_POSITION1, SYM_HAS_LONGITUDE_LATITUDE) != Boolean.FALSE) {
      // The latitude goes now; the timer sends the longitude afterwards
      runtime.setAndCoerceProperty$Ex(SYM_HORLOGE1, SYM_TIMER_ENABLED, Boolean.TRUE, SYM_BOOLEAN);
      return runtime.callComponentMethod(SYM_BLOCKY_TALKY1, SYM_SEND_STRING,
          LList.list2(LATITUDE_TAG, runtime.getProperty$1(SYM_CAPTEUR_POSITION1, SYM_LATITUDE)), SEND_LATITUDE_ARG_TYPES);
    }
    return runtime.setAndCoerceProperty$Ex(SYM_STATUS_LABEL, SYM_TEXT, "Pas de GPS!", SYM_TEXT_TYPE);
  }

  /**
   * Each discovery replaces the picker's whole element list with the current DeviceList, coerced
   * to text, so the picker shows the list as of the latest discovery.
   */
  public Object BluetoothLE1$DeviceFound() throws Throwable {
    runtime.setThisForm();
    return runtime.setAndCoerceProperty$Ex(SYM_BLE_DEVICE_PICKER, SYM_ELEMENTS_FROM_STRING,
        runtime.getProperty$1(SYM_BLUETOOTH_LE1, SYM_DEVICE_LIST), SYM_TEXT_TYPE);
  }

  /**
   * Only updates the status label; scanning is not restarted here.
   */
  public Object BluetoothLE1$Disconnected() throws Throwable {
    runtime.setThisForm();
    return runtime.setAndCoerceProperty$Ex(SYM_STATUS_LABEL, SYM_TEXT, "Deconnect\u00e9", SYM_TEXT_TYPE);
  }

  /**
   * Order: stops scanning, reports the connection, then gives the BlockyTalky extension the
   * BluetoothLE1 component object, looked up by name in the form environment and coerced as a
   * component.
   */
  public Object BluetoothLE1$Connected() throws Throwable {
    runtime.setThisForm();
    runtime.callComponentMethod(SYM_BLUETOOTH_LE1, SYM_STOP_SCANNING, LList.Empty, LList.Empty);
    runtime.setAndCoerceProperty$Ex(SYM_STATUS_LABEL, SYM_TEXT, "connecte", SYM_TEXT_TYPE);
    return runtime.setAndCoerceProperty$Ex(SYM_BLOCKY_TALKY1, SYM_BLUETOOTH_DEVICE,
        runtime.lookupInCurrentFormEnvironment(SYM_BLUETOOTH_LE1), SYM_COMPONENT_TYPE);
  }

  /**
   * Handler for a received key and value. Both pass through sanitizeComponentData before
   * setThisForm; the key label is set first, and the value gets the same unbound check inline
   * before it is written to the second label as text.
   */
  public Object BlockyTalkyBLEExtension1$StringReceived(Object key, Object value) throws Throwable {
    Object sanitizedKey = runtime.sanitizeComponentData(key);
    Object sanitizedValue = runtime.sanitizeComponentData(value);
    runtime.setThisForm();
    // A Package instance marks a variable that is not bound
    if (sanitizedKey instanceof Package) {
      sanitizedKey = runtime.signalRuntimeError(strings.stringAppend("The variable ",
          runtime.getDisplayRepresentation(SYM_KEY), " is not bound in the current context"),
          "Unbound Variable");
    }
    runtime.setAndCoerceProperty$Ex(SYM_RECEIVED_KEY_VALUE_LABEL, SYM_TEXT, sanitizedKey, SYM_TEXT_TYPE);
    return runtime.setAndCoerceProperty$Ex(SYM_RECEIVED_VALUE_VALUE_LABEL, SYM_TEXT,
        sanitizedValue instanceof Package
        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
        runtime.getDisplayRepresentation(SYM_VALUE), " is not bound in the current context"), "Unbound Variable")
        : sanitizedValue, SYM_TEXT_TYPE);
  }

  /**
   * setClockRepl and setClockCompile are identical; both leave the timer off with its 300 ms
   * interval.
   */
  static Object setClockRepl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(SYM_HORLOGE1, SYM_TIMER_ENABLED, Boolean.FALSE, SYM_BOOLEAN);
    return runtime.setAndCoerceProperty$Ex(SYM_HORLOGE1, SYM_TIMER_INTERVAL, TIMER_INTERVAL_MS, SYM_NUMBER);
  }

  static Object setClockCompile() throws Throwable {
    runtime.setAndCoerceProperty$Ex(SYM_HORLOGE1, SYM_TIMER_ENABLED, Boolean.FALSE, SYM_BOOLEAN);
    return runtime.setAndCoerceProperty$Ex(SYM_HORLOGE1, SYM_TIMER_INTERVAL, TIMER_INTERVAL_MS, SYM_NUMBER);
  }

  /**
   * Clock tick after a click. Disabling the timer first gives one tick per enable, so each click
   * yields one latitude and one longitude message; the longitude is read at tick time, not at
   * click time, and the status then reports both sent.
   */
  public Object Horloge1$Timer() throws Throwable {
    runtime.setThisForm();
    runtime.setAndCoerceProperty$Ex(SYM_HORLOGE1, SYM_TIMER_ENABLED, Boolean.FALSE, SYM_BOOLEAN);
    runtime.callComponentMethod(SYM_BLOCKY_TALKY1, SYM_SEND_STRING,
        LList.list2(LONGITUDE_TAG, runtime.getProperty$1(SYM_CAPTEUR_POSITION1, SYM_LONGITUDE)), SEND_LONGITUDE_ARG_TYPES);
    return runtime.setAndCoerceProperty$Ex(SYM_STATUS_LABEL, SYM_TEXT, "Coordonn\u00e9es envoy\u00e9es", SYM_TEXT_TYPE);
  }

  /**
   * Gives the class's simple name, e.g. Button for SendStringButton; dispatchGenericEvent builds
   * handler names from it. A null argument throws NullPointerException.
   */
  public String getSimpleName(Object object) {
    return object.getClass().getSimpleName();
  }

  /**
   * Classic mode is set before super.onCreate so the flag is in place when the base Form's
   * onCreate runs.
   */
  @Override
  public void onCreate(Bundle icicle) {
    AppInventorCompatActivity.setClassicModeFromYail(true);
    super.onCreate(icicle);
  }

  /**
   * Empty body: messages passed in are discarded, though callers still build them with
   * Format.formatToString.
   */
  public void androidLogForm(Object message) {
  }

  /**
   * put replaces any earlier binding of the same symbol, so registering a handler twice keeps the
   * last one.
   */
  public void addToFormEnvironment(Symbol name, Object object) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, form$Mnenvironment, object));
    form$Mnenvironment.put(name, object);
  }

  /**
   * Returns defaultValue when the environment has not been created yet or the symbol is unbound.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    return form$Mnenvironment != null && form$Mnenvironment.isBound(name) ? form$Mnenvironment.get(name) : defaultValue;
  }

  /**
   * Unlike the lookup it does not test for a null environment, so it needs run(CallContext) to
   * have created form$Mnenvironment.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return form$Mnenvironment.isBound(name);
  }

  /**
   * As for the form environment, put replaces an earlier value of the same global.
   */
  public void addToGlobalVarEnvironment(Symbol name, Object object) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, global$Mnvar$Mnenvironment,
        object));
    global$Mnvar$Mnenvironment.put(name, object);
  }

  /**
   * Stores the pair (component . event), newest first; $define walks it without reversing.
   */
  public void addToEvents(Object componentName, Object eventName) {
    events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), events$Mnto$Mnregister);
  }

  /**
   * Each entry is the list (container type name init-thunk-or-#f); $define reads it back with car,
   * cadr, caddr and cadddr.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName,
      Object initThunk) {
    components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName,
        initThunk), components$Mnto$Mncreate);
  }

  /**
   * Each entry is (name value-thunk); $define calls the thunk once and stores its result.
   */
  public void addToGlobalVars(Object var, Object valThunk) {
    global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valThunk), global$Mnvars$Mnto$Mncreate);
  }

  /**
   * $define forces these entries with misc.force, oldest first after reversing.
   */
  public void addToFormDoAfterCreation(Object thunk) {
    form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
  }

  /**
   * Passes the error's text to RetValManager, or null when given null.
   */
  public void sendError(Object error) {
    RetValManager.sendError(error == null ? null : error.toString());
  }

  /**
   * Gets the message by calling the exception's getMessage through Scheme named-part lookup, then
   * shows a runtime error alert titled with the YailRuntimeError type, or Runtime Error for any
   * other exception, with an End Application button.
   */
  public void processException(Object ex) {
    try {
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE));
      RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
          ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
          "End Application");
    } catch (Throwable thrown) {
      // Failures while reporting are rethrown unchanged.
      throw rethrow(thrown);
    }
  }

  /**
   * Returns true only when a handler ran without throwing. The registered name must be bound and
   * bound to this very component object, compared with ==, otherwise the event is refused. If the
   * name is not bound at all, the delegation is removed so the dispatcher stops sending it here.
   * Trace: BluetoothLE1 firing Connected finds BluetoothLE1 bound to itself, looks up
   * BluetoothLE1$Connected and applies it to an empty argument list.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName,
      Object[] args) {
    boolean handled = true;
    SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);
    if (isBoundInFormEnvironment(registeredSymbol)) {
      if (lookupInFormEnvironment(registeredSymbol) == componentObject) {
        Object handler = lookupHandler(registeredComponentName, eventName);
        try {
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
        } catch (PermissionException exception) {
          exception.printStackTrace();
          // A PermissionException from the form's own PermissionNeeded event goes to
          // processException; every other case calls PermissionDenied with the permission the
          // exception names.
          if (this != componentObject || !IsEqual.apply(eventName, "PermissionNeeded")) {
            PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
          } else {
            processException(exception);
          }
          handled = false;
        } catch (Throwable exception) {
          androidLogForm(exception.getMessage());
          exception.printStackTrace();
          processException(exception);
          handled = false;
        }
      } else {
        handled = false;
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
      handled = false;
    }
    return handled;
  }

  /**
   * Looks up a handler named any$<class>$<event>, e.g. any$Button$Click for SendStringButton, and
   * calls it with the component, the notAlreadyHandled flag as a Boolean, then the event
   * arguments. The one-argument lookup yields Boolean.FALSE when nothing is bound, and then
   * nothing runs; failures are reported as in dispatchEvent, but no result is returned.
   */
  @Override
  public void dispatchGenericEvent(Component componentObject, String eventName, boolean notAlreadyHandled,
      Object[] args) {
    SimpleSymbol handlerSymbol = misc.string$To$Symbol(strings.stringAppend("any$",
        getSimpleName(componentObject), "$", eventName));
    Object handler = lookupInFormEnvironment(handlerSymbol);
    if (handler != Boolean.FALSE) {
      try {
        Scheme.apply.apply2(handler,
            lists.cons(componentObject,
            lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
      } catch (PermissionException exception) {
        exception.printStackTrace();
        if (this != componentObject || !IsEqual.apply(eventName, "PermissionNeeded")) {
          PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
        } else {
          processException(exception);
        }
      } catch (Throwable exception) {
        androidLogForm(exception.getMessage());
        exception.printStackTrace();
        processException(exception);
      }
    }
  }

  /**
   * Builds the full event name from the two names and looks it up, giving Boolean.FALSE when
   * absent; the name must equal the handler symbols stored in run(CallContext), such as
   * BluetoothLE1$Connected. A null name is passed on as null.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null
        ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
  }

  /**
   * Second setup phase, reached through selector 19. Order matters: run builds the queues, the
   * form binds itself under Screen1 so components can find their container, events register,
   * after-creation promises run, components are created in declaration order, globals get values,
   * init thunks set properties, and each component's Initialize is called last. A YailRuntimeError
   * in these steps is reported and ends setup early; other throwables propagate.
   */
  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        // A failure in run is reported, but setup goes on with whatever was queued.
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      Screen1 = this;
      // Must precede component creation: every component's container is Screen1 and is looked up
      // by that symbol.
      addToFormEnvironment(SYM_SCREEN1, this);
      Pair eventPair;
      for (Object rest = events$Mnto$Mnregister; rest != LList.Empty; rest = eventPair.getCdr()) {
        try {
          eventPair = (Pair) rest;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, rest);
        }
        Object eventInfo = eventPair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
      }
      try {
        // Reversed once and reused by the three loops below, so creation, property setup and
        // Initialize all go in declaration order, BLEDevicePicker first and Horloge1 last.
        LList components = lists.reverse(components$Mnto$Mncreate);
        // Added after run's globals, so once the list is reversed it comes after g$attente_ms and
        // is bound second.
        addToGlobalVars(SYM_THE_NULL_VALUE, nullValueThunk);
        Pair thunkPair;
        // Forces the queued promises, here the title setter, before any component exists.
        for (Object rest = lists.reverse(form$Mndo$Mnafter$Mncreation); rest != LList.Empty; rest = thunkPair.getCdr()) {
          try {
            thunkPair = (Pair) rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          misc.force(thunkPair.getCar());
        }
        // Create each component and bind it to its field and name
        Pair createPair;
        for (Object rest = components; rest != LList.Empty; rest = createPair.getCdr()) {
          try {
            createPair = (Pair) rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          Object componentInfo = createPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          Symbol containerSymbol;
          try {
            containerSymbol = (Symbol) containerName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
          }
          Object componentContainer = lookupInFormEnvironment(containerSymbol);
          // Builds the component by calling its class's constructor with the container object,
          // e.g. a Clock built with this form for Horloge1.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Sets the field whose name equals the component name; a name with no matching field
          // fails here.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          Symbol componentSymbol;
          try {
            componentSymbol = (Symbol) componentName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 0, componentName);
          }
          addToFormEnvironment(componentSymbol, componentObject);
        }
        Pair varPair;
        for (Object rest = lists.reverse(global$Mnvars$Mnto$Mncreate); rest != LList.Empty; rest = varPair.getCdr()) {
          try {
            varPair = (Pair) rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          Object varVal = varPair.getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          Symbol varSymbol;
          try {
            varSymbol = (Symbol) var;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 0, var);
          }
          // Calls each value thunk once: g$attente_ms gets 0 and *the-null-value* gets null.
          addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valThunk));
        }
        Pair initPair;
        for (Object rest = components; rest != LList.Empty; rest = initPair.getCdr()) {
          try {
            initPair = (Pair) rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          Object initThunk = lists.cadddr.apply1(initPair.getCar());
          // Entries queued with Boolean.FALSE have no setup and are skipped.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        Pair initializePair;
        for (Object rest = components; rest != LList.Empty; rest = initializePair.getCdr()) {
          try {
            initializePair = (Pair) rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          Object componentName = lists.caddr.apply1(initializePair.getCar());
          // callInitialize receives the object read back from the field set during creation.
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
        return;
      } catch (YailRuntimeError exception) {
        processException(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Joins the names of the given symbols into one new symbol, e.g. symbols a and bc give abc.
   * Names are gathered in reverse and reversed in place before string-append, keeping argument
   * order; a non-symbol argument throws WrongType naming symbol->string.
   */
  public static SimpleSymbol appendSymbols(Object[] argsArray) throws Throwable {
    LList list = LList.Empty;
    Object rest = LList.makeList(argsArray, 0);
    while (rest != LList.Empty) {
      Pair pair;
      try {
        pair = (Pair) rest;
      } catch (ClassCastException e) {
        throw new WrongType(e, "arg0", -2, rest);
      }
      rest = pair.getCdr();
      Object car = pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol) car;
      } catch (ClassCastException e) {
        throw new WrongType(e, "symbol->string", 1, car);
      }
      list = Pair.make(misc.symbol$To$String(symbol), list);
    }
    Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(list));
    CharSequence sequence;
    try {
      sequence = (CharSequence) appended;
    } catch (ClassCastException e) {
      throw new WrongType(e, "string->symbol", 1, appended);
    }
    return misc.string$To$Symbol(sequence);
  }

  /**
   * Value thunk body for *the-null-value*: Java null.
   */
  static Object nullValue() {
    return null;
  }

  /**
   * One-argument lookup where Boolean.FALSE means not found, the value dispatchGenericEvent tests
   * for.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }

  /**
   * Runnable entry point: swaps the context's consumer for VoidConsumer so values written during
   * setup are discarded, then hands any failure and the saved consumer to ModuleBody.runCleanup.
   */
  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer consumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(context);
      failure = null;
    } catch (Throwable thrown) {
      failure = thrown;
    }
    ModuleBody.runCleanup(context, failure, consumer);
  }

  /**
   * Throws any Throwable, checked or not, without wrapping, by casting to an inferred unchecked
   * type; the declared return type lets callers write throw rethrow(x) so the compiler sees the
   * path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
