// Stand-in for the card reader SDK's Bluetooth connection manager (device side): it holds the
// Bluetooth 2.0 socket or the Bluetooth LE link that the app hands over, and closes them on
// disconnect. No reader answers on this host.
package com.bbpos.bbdevice001;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.PipedInputStream;

class ConnectionManager {
    static Object gattListener;

    BluetoothDevice device;
    BluetoothSocket socket;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic characteristic;
    private PipedInputStream inputStream;

    ConnectionManager(Context context, DeviceController controller) {
    }

    void connectSocket(BluetoothDevice device, BluetoothSocket socket) {
        this.device = device;
        this.socket = socket;
    }

    void connectGatt(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, PipedInputStream stream,
            Object listener) {
        this.gatt = gatt;
        this.characteristic = characteristic;
        inputStream = stream;
        gattListener = listener;
    }

    PipedInputStream getInputStream() {
        return inputStream;
    }

    void disconnectSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        device = null;
        socket = null;
    }

    void disconnectGatt() {
        if (gatt != null) {
            gatt.disconnect();
        }
        gatt = null;
        characteristic = null;
        inputStream = null;
    }
}
