package valvadex.ai_technotezenas.gps_microbit;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import gnu.math.IntNum;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Screen1's jobs, with Robolectric's shadows playing the radio, the micro:bits and the GPS. */
@RunWith(RobolectricTestRunner.class)
public class Screen1Test {
  static final UUID SERVICE = UUID.fromString("2edf4390-0c6a-4cc2-bef7-f116369440ca");
  static final UUID MESSAGE = UUID.fromString("d44306e9-b62c-473b-b2eb-b9f29c87b2ec");
  final BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class)
      .getAdapter();
  final BluetoothGattCharacteristic message = new BluetoothGattCharacteristic(MESSAGE,
      BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

  static Screen1 launch(String... permissions) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    idle();
    return screen;
  }

  static Screen1 launch() {
    return launch(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION);
  }

  static ShadowLooper idle() {
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    looper.idle();
    return looper;
  }

  static ViewGroup layout(Screen1 screen) {
    return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
  }

  static List<String> texts(Screen1 screen) {
    ViewGroup layout = layout(screen);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < layout.getChildCount(); i++) {
      texts.add(((TextView) layout.getChildAt(i)).getText().toString());
    }
    return texts;
  }

  static String status(Screen1 screen) {
    return texts(screen).get(1);
  }

  static SimpleSymbol symbol(String name) {
    return misc.string$To$Symbol(name);
  }

  /** The scan running sees a micro:bit. */
  BluetoothDevice found(String address, String name) {
    BluetoothDevice device = adapter.getRemoteDevice(address);
    shadowOf(device).setName(name);
    for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
      scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -60, 0L));
    }
    idle();
    return device;
  }

  static void tap(Screen1 screen, int view) {
    layout(screen).getChildAt(view).performClick();
    idle();
  }

  /** With two micro:bits in range, picks the second and brings its link up; returns that link. */
  ShadowBluetoothGatt connect(Screen1 screen) {
    found("C1:00:00:00:00:01", "first");
    BluetoothDevice device = found("C1:00:00:00:00:02", "second");
    tap(screen, 0);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    idle();
    ShadowBluetoothGatt gatt = shadowOf(shadowOf(device).getBluetoothGatts().get(0));
    BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    service.addCharacteristic(message);
    gatt.addDiscoverableService(service);
    gatt.notifyConnection(device.getAddress());
    idle();
    return gatt;
  }

  static void fix(double latitude, double longitude) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    idle();
  }

  @Test
  public void launchShowsTheScreenWithTheClockOffAndStartsScanning() throws Throwable {
    Screen1 screen = launch();
    assertEquals("Microbit GPS", screen.getTitle().toString());
    assertEquals(List.of("Choix du Micro:Bit", "En attente...", "Envoi coordonnées GPS", "", ""), texts(screen));
    assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    assertEquals(Duration.ZERO, idle().getNextScheduledTaskTime());
    Screen1 created = Robolectric.buildActivity(Screen1.class).get();
    created.onCreate.apply1(new Bundle());
    assertEquals("Microbit GPS", created.getTitle().toString());
  }

  @Test
  public void devicesFoundFillThePickerInOrder() {
    Screen1 screen = launch();
    found("C1:00:00:00:00:02", "second");
    found("C1:00:00:00:00:01", "first");
    found("C1:00:00:00:00:02", "second");
    tap(screen, 0);
    CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    assertEquals(2, items.length);
    assertEquals("C1:00:00:00:00:02 second -60", items[0].toString());
    assertEquals("C1:00:00:00:00:01 first -60", items[1].toString());
  }

  @Test
  public void pickingConnectsToThatDeviceAndConnectedStopsTheScanAndLinksTheExtension() {
    Screen1 screen = launch();
    ShadowBluetoothGatt gatt = connect(screen);
    assertTrue(shadowOf(adapter.getRemoteDevice("C1:00:00:00:00:01")).getBluetoothGatts().isEmpty());
    assertEquals("connecte", status(screen));
    assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    screen.BlockyTalkyBLEExtension1.SendString("k", "v");
    assertEquals("k=v", new String(gatt.getLatestWrittenBytes(), UTF_8));
  }

  @Test
  public void aDroppedLinkShowsDisconnected() {
    Screen1 screen = launch();
    connect(screen).notifyDisconnection("C1:00:00:00:00:02");
    idle();
    assertEquals("Deconnect\u00e9", status(screen));
  }

  @Test
  public void theClickSendsTheLatitudeAndTheClockTheLongitude300MsLater() {
    Screen1 screen = launch();
    ShadowBluetoothGatt gatt = connect(screen);
    fix(48.8566, 2.3522);
    tap(screen, 2);
    assertEquals("2=48.8566", new String(gatt.getLatestWrittenBytes(), UTF_8));
    ShadowLooper looper = idle();
    looper.idleFor(Duration.ofMillis(299));
    assertEquals("connecte", status(screen));
    looper.idleFor(Duration.ofMillis(1));
    assertEquals("3=2.3522", new String(gatt.getLatestWrittenBytes(), UTF_8));
    assertEquals("Coordonn\u00e9es envoy\u00e9es", status(screen));
    assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
  }

  @Test
  public void withoutAFixTheClickSendsNothing() {
    Screen1 screen = launch();
    ShadowBluetoothGatt gatt = connect(screen);
    tap(screen, 2);
    assertEquals("Pas de GPS!", status(screen));
    assertNull(gatt.getLatestWrittenBytes());
    assertEquals(Duration.ZERO, idle().getNextScheduledTaskTime());
  }

  @Test
  public void aNotificationShowsItsKeyAndValue() {
    Screen1 screen = launch();
    ShadowBluetoothGatt gatt = connect(screen);
    gatt.getGattCallback().onCharacteristicChanged(null, message, "temp=21".getBytes(UTF_8));
    idle();
    assertEquals(List.of("temp", "21"), texts(screen).subList(3, 5));
  }

  @Test
  public void sendingWithNoLinkShowsTheErrorAlertThatEndsTheScreen() {
    Screen1 screen = launch();
    fix(1.5, 2);
    tap(screen, 2);
    AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals("BlockyTalky", shadowOf(alert).getTitle().toString());
    assertEquals("SendString: no micro:bit is connected", shadowOf(alert).getMessage().toString());
    assertEquals("End Application", alert.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    idle();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void missingScanOrConnectPermissionLeadsToPermissionDenied() {
    Screen1 screen = launch(ACCESS_FINE_LOCATION, BLUETOOTH_CONNECT);
    assertTrue(ShadowToast.getTextOfLatestToast().contains(BLUETOOTH_SCAN));
    assertNull(ShadowAlertDialog.getLatestDialog());
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(BLUETOOTH_CONNECT);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BLUETOOTH_SCAN);
    screen.BluetoothLE1.StartScanning();
    found("C1:00:00:00:00:01", "first");
    tap(screen, 0);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    idle();
    assertTrue(ShadowToast.getTextOfLatestToast().contains(BLUETOOTH_CONNECT));
  }

  @Test
  public void liveTestingBuildsTheScreenIntoTheCurrentForm() throws Throwable {
    Screen1 screen = launch();
    List<Object> written = new ArrayList<>();
    CallContext ctx = CallContext.getInstance();
    ctx.consumer = written::add;
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      new Screen1().run(ctx);
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    assertEquals(10, written.size());
    assertEquals(IntNum.make(0), written.get(0));
    assertEquals(IntNum.make(0), screen.global$Mnvar$Mnenvironment.get(symbol("g$attente_ms")));
    assertSame(written.get(1), screen.lookupInFormEnvironment(symbol("BLEDevicePicker")));
    List<String> texts = texts(screen);
    assertEquals(texts.subList(0, 5), texts.subList(5, 10));
    tap(screen, 7);
    assertEquals("Pas de GPS!", texts(screen).get(6));
    assertEquals("En attente...", status(screen));
    screen.sendError("lost");
    assertEquals("lost", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
  }

  @Test
  public void appendSymbolsJoinsNamesAndRefusesOtherValues() throws Throwable {
    assertSame(symbol("abc"), Screen1.appendSymbols(new Object[] {symbol("a"), symbol("b"), symbol("c")}));
    assertThrows(WrongType.class, () -> Screen1.appendSymbols(new Object[] {symbol("a"), "b"}));
    assertThrows(WrongType.class, () -> launch().lookup$Mnin$Mnform$Mnenvironment.apply1("a"));
  }

  @Test
  public void dispatchEventRunsOnlyTheHandlerOfTheComponentBoundToTheName() throws Throwable {
    Screen1 screen = launch();
    assertFalse(screen.dispatchEvent(screen.Status_Label, "SendStringButton", "Click", new Object[0]));
    assertEquals("En attente...", status(screen));
    EventDispatcher.registerEventForDelegation(screen, "Ghost", "Click");
    tap(screen, 2);
    screen.addToFormEnvironment(symbol("Ghost"), screen.SendStringButton);
    screen.addToFormEnvironment(symbol("Ghost$Click"), screen.BluetoothLE1$Disconnected);
    tap(screen, 2);
    assertEquals("Pas de GPS!", status(screen));
    Object[] none = new Object[0];
    assertEquals(Boolean.TRUE, screen.dispatchEvent.apply4(screen.BluetoothLE1, "BluetoothLE1", "Disconnected", none));
    assertEquals("Deconnect\u00e9", status(screen));
  }

  @Test
  public void handlerFailuresShowTheErrorAlert() throws Throwable {
    Screen1 screen = launch(ACCESS_FINE_LOCATION, BLUETOOTH_CONNECT);
    assertFalse(screen.dispatchEvent(screen.BLEDevicePicker, "BLEDevicePicker", "AfterPicking", new Object[0]));
    assertEquals("Runtime Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    screen.addToFormEnvironment(symbol("Screen1$PermissionNeeded"), screen.Screen1$Initialize);
    assertFalse(screen.dispatchEvent(screen, "Screen1", "PermissionNeeded", new Object[0]));
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(BLUETOOTH_SCAN));
    screen.process$Mnexception.apply1(new YailRuntimeError("lost", "Link"));
    assertEquals("Link", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
  }

  @Test
  public void genericHandlersGetTheComponentTheFlagAndTheArguments() throws Throwable {
    Screen1 screen = launch();
    screen.dispatchGenericEvent(screen.Horloge1, "Timer", true, new Object[0]);
    assertNull(ShadowAlertDialog.getLatestDialog());
    screen.addToFormEnvironment(symbol("any$Button$Click"), screen.add$Mnto$Mnevents);
    tap(screen, 2);
    assertEquals(List.of(screen.SendStringButton, Boolean.FALSE), list(((Pair) screen.events$Mnto$Mnregister).getCar()));
    screen.addToFormEnvironment(symbol("any$BlockyTalkyBLEExtension$StringReceived"), screen.add$Mnto$Mncomponents);
    screen.dispatchGenericEvent(screen.BlockyTalkyBLEExtension1, "StringReceived", true, new Object[] {"k", "v"});
    assertEquals(List.of(screen.BlockyTalkyBLEExtension1, Boolean.TRUE, "k", "v"),
        list(((Pair) screen.components$Mnto$Mncreate).getCar()));
    screen.dispatchGenericEvent.apply4(screen.SendStringButton, "Click", Boolean.TRUE, new Object[0]);
    assertEquals(List.of(screen.SendStringButton, Boolean.TRUE), list(((Pair) screen.events$Mnto$Mnregister).getCar()));
  }

  static List<Object> list(Object pairs) {
    List<Object> items = new ArrayList<>();
    for (; pairs instanceof Pair; pairs = ((Pair) pairs).getCdr()) {
      items.add(((Pair) pairs).getCar());
    }
    if (pairs != LList.Empty) {
      items.add(pairs);
    }
    return items;
  }
}
