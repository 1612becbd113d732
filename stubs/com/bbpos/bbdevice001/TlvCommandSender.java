// Stand-in for the card reader SDK's command link (device side): the TLV commands that it sends to
// a reader over audio, Bluetooth, serial or USB, and the link's state. It keeps the connection type
// that the controller opens until the controller closes it; no reader is attached on this host, so
// the commands send nothing and no answer comes back.
package com.bbpos.bbdevice001;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Hashtable;

import transaction.TransactionInfo;

class TlvCommandSender {
    static int hardwareRevision;
    static int portRevision;
    static boolean ready;
    static boolean lowPowerWarned;

    private DeviceController.ConnectionType mode = DeviceController.ConnectionType.NONE;

    TlvCommandSender(DeviceController controller) {
    }

    DeviceController.ConnectionType getMode() {
        return mode;
    }

    void connect(DeviceController.ConnectionType type, BluetoothSocket socket, BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, PipedInputStream gattStream, boolean flag, Object gattListener,
            Hashtable audioSettings, InputStream serialInput, OutputStream serialOutput, PipedInputStream usbInput,
            PipedOutputStream usbOutput) {
        mode = type;
    }

    void closeConnection(DeviceController.ConnectionType type) {
        if (mode == type) {
            mode = DeviceController.ConnectionType.NONE;
        }
    }

    void resetLink() {
    }

    void sendCommand(String data) {
    }

    void sendEndCommand() {
    }

    void startTransaction(TransactionInfo transactionInfo) {
    }

    void cancel() {
    }

    void sendEmvConfig() {
    }

    void reboot() {
    }

    void releaseInit() {
    }

    void sendCardDataRequest(Hashtable data) {
    }

    void sendData(Hashtable data) {
    }

    void abort() {
    }

    void readEmvReport() {
    }

    void sendResult(String result) {
    }

    void sendAmount(Hashtable amountData) {
    }

    void sendReply(String data) {
    }
}
