// Stand-in for the card reader's EMV session (device side of the card reader SDK): the session
// over a Bluetooth link to a reader. It keeps the channel it was given until it is closed; no
// reader answers on this host, so the commands send nothing and no event reaches its listener.
package session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.PipedInputStream;
import java.util.Hashtable;

import posreader.PosController;

public class EmvSession {

    public enum ChannelType { BLUETOOTH }

    private ChannelType channelType;

    private EmvSession() {
    }

    public static EmvSession create(Context context, PosController.Listener listener) {
        return new EmvSession();
    }

    public void connectSocket(BluetoothDevice device, BluetoothSocket socket) {
        channelType = ChannelType.BLUETOOTH;
    }

    public void connectGatt(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, PipedInputStream stream,
            Object gattListener) {
        channelType = ChannelType.BLUETOOTH;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public void checkCard(Hashtable data) {
    }

    public void cancelCheckCard() {
    }

    public void sendData(Hashtable data) {
    }

    public void sendResult(String result) {
    }

    public void abort() {
    }

    public void close() {
        channelType = null;
    }
}
