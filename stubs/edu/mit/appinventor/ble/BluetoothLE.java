/*
 * Stand-in for the Bluetooth LE extension that the compiled screen Screen1 drives, written from
 * its calls over Android's own BluetoothLeScanner and BluetoothGatt: it scans, lists the devices
 * found, connects to one and raises DeviceFound, Connected and Disconnected. Connected comes once
 * the device's services are known, so that the link can be handed on and used at once.
 */
package edu.mit.appinventor.ble;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.PermissionException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class BluetoothLE implements Component {
  private final Form form;
  private final Handler main = new Handler(Looper.getMainLooper());
  private final List<ScanResult> found = new ArrayList<>();
  private BluetoothGatt link;
  private BiConsumer<BluetoothGattCharacteristic, byte[]> notificationListener;

  private final ScanCallback scanCallback = new ScanCallback() {
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
      for (ScanResult known : found) {
        if (known.getDevice().equals(result.getDevice())) {
          return;
        }
      }
      found.add(result);
      EventDispatcher.dispatchEvent(BluetoothLE.this, "DeviceFound");
    }
  };

  /** The radio calls these on its own thread; the events are raised on the main thread. */
  private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      if (newState == BluetoothProfile.STATE_CONNECTED) {
        gatt.discoverServices();
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
        raise(null, "Disconnected");
      }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      raise(gatt, "Connected");
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
        byte[] value) {
      main.post(() -> {
        if (notificationListener != null) {
          notificationListener.accept(characteristic, value);
        }
      });
    }
  };

  public BluetoothLE(Form form) {
    this.form = form;
  }

  @Override
  public Form getForm() {
    return form;
  }

  public void StartScanning() {
    require(Manifest.permission.BLUETOOTH_SCAN);
    scanner().startScan(scanCallback);
  }

  public void StopScanning() {
    scanner().stopScan(scanCallback);
  }

  /** The devices found, in order, as "ADDRESS NAME RSSI" entries joined by commas. */
  public String DeviceList() {
    List<String> entries = new ArrayList<>();
    for (ScanResult result : found) {
      BluetoothDevice device = result.getDevice();
      entries.add(device.getAddress() + " " + device.getName() + " " + result.getRssi());
    }
    return String.join(",", entries);
  }

  /** Connects to the index-th device of DeviceList, counted from 1. */
  public void Connect(int index) {
    require(Manifest.permission.BLUETOOTH_CONNECT);
    found.get(index - 1).getDevice().connectGatt(form, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
  }

  /** The connected device's GATT, or null while there is none. */
  public BluetoothGatt getGatt() {
    return link;
  }

  /** Who gets the notifications of the connected device's characteristics. */
  public void setNotificationListener(BiConsumer<BluetoothGattCharacteristic, byte[]> listener) {
    notificationListener = listener;
  }

  private void raise(BluetoothGatt gatt, String event) {
    main.post(() -> {
      link = gatt;
      EventDispatcher.dispatchEvent(this, event);
    });
  }

  private void require(String permission) {
    if (form.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
      throw new PermissionException(permission);
    }
  }

  private BluetoothLeScanner scanner() {
    return ((BluetoothManager) form.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner();
  }
}
