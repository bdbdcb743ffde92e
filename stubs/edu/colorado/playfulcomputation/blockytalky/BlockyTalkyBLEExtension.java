/*
 * Stand-in for the BlockyTalky extension that the compiled screen Screen1 uses, written from its
 * calls: it exchanges key/value messages with a micro:bit over the link of a BluetoothLE.
 *
 * The micro:bit offers the service 2edf4390-0c6a-4cc2-bef7-f116369440ca with the message
 * characteristic d44306e9-b62c-473b-b2eb-b9f29c87b2ec, written to send and notified to receive.
 * A message is the UTF-8 text of the key, '=' and the value; a received one is split at its
 * first '=' (with none, the whole text is the key and the value is empty).
 */
package edu.colorado.playfulcomputation.blockytalky;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import edu.mit.appinventor.ble.BluetoothLE;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class BlockyTalkyBLEExtension implements Component {
  static final UUID SERVICE = UUID.fromString("2edf4390-0c6a-4cc2-bef7-f116369440ca");
  static final UUID MESSAGE = UUID.fromString("d44306e9-b62c-473b-b2eb-b9f29c87b2ec");
  /** Bluetooth's standard descriptor that switches a characteristic's notifications on. */
  static final UUID NOTIFICATION_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
  private final Form form;
  private BluetoothLE link;

  public BlockyTalkyBLEExtension(Form form) {
    this.form = form;
  }

  @Override
  public Form getForm() {
    return form;
  }

  /** The link to use; the micro:bit's messages are asked for over it. */
  public void BluetoothDevice(BluetoothLE bluetoothLE) {
    link = bluetoothLE;
    link.setNotificationListener((characteristic, value) -> {
      if (MESSAGE.equals(characteristic.getUuid())) {
        received(new String(value, StandardCharsets.UTF_8));
      }
    });
    BluetoothGattCharacteristic message = message();
    if (message != null) {
      link.getGatt().setCharacteristicNotification(message, true);
      BluetoothGattDescriptor config = message.getDescriptor(NOTIFICATION_CONFIG);
      if (config != null) {
        link.getGatt().writeDescriptor(config, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
      }
    }
  }

  public void SendString(String key, String value) {
    BluetoothGattCharacteristic message = message();
    if (message == null) {
      throw new YailRuntimeError("SendString: no micro:bit is connected", "BlockyTalky");
    }
    link.getGatt().writeCharacteristic(message, (key + "=" + value).getBytes(StandardCharsets.UTF_8),
        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
  }

  private BluetoothGattCharacteristic message() {
    BluetoothGatt gatt = link == null ? null : link.getGatt();
    BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE);
    return service == null ? null : service.getCharacteristic(MESSAGE);
  }

  private void received(String text) {
    int separator = text.indexOf('=');
    EventDispatcher.dispatchEvent(this, "StringReceived", separator < 0 ? text : text.substring(0, separator),
        separator < 0 ? "" : text.substring(separator + 1));
  }
}
