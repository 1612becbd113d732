/*
 * Opens the serial port for the detected hardware model and hands its streams to the
 * DeviceController, then later closes the port and reports the disconnect. Both connect and
 * disconnect are synchronized on the instance, and the state field records whether a connection
 * was made.
 */
package com.bbpos.bbdevice001;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class SerialConnector {
    private DeviceController controller;
    protected SerialPort serialPort;
    protected OutputStream outputStream;
    private InputStream inputStream;
    private int state;

    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private void log(String msg) {
    }

    private synchronized void setState(int state) {
        this.state = state;
    }

    protected SerialConnector (Context context, DeviceController controller) {
        this.controller = controller;
    }

    protected synchronized void connect() {
        log("connect");

        // Connecting only happens while serialPort is null, so a second connect while the port is
        // open does nothing.
        if (serialPort == null) {

            try {
                DeviceController.HardwareModel model = DeviceController.detectHardwareModel();

                // A WisePOS2 uses /dev/ttyMT2 and every other model uses /dev/ttyMT1, with the
                // same remaining arguments.
                if (model == DeviceController.HardwareModel.WisePOS2) {
                    serialPort = new SerialPort(new File("/dev/ttyMT2"), 115200, 0);
                } else {
                    serialPort = new SerialPort(new File("/dev/ttyMT1"), 115200, 0);
                }
            }  catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // the port could not be opened
            if (serialPort == null) {
                // If opening failed, nothing changes: state keeps its old value and the controller
                // is not told.
                return;
            }

            outputStream = serialPort.getOutputStream();
            inputStream = serialPort.getInputStream();

            setState(3);

            controller.connectSerial(inputStream, outputStream);
        }
    }

    protected synchronized void disconnect() {
        // state starts at 0 by Java default, so disconnect before any successful connect returns
        // without closing anything or notifying.
        if (state == 0) return;
        if (serialPort != null) {
            serialPort.close();
            // Clearing the field lets a later connect open the port again.
            serialPort = null;
        }
        setState(0);
        controller.notifySerialDisconnected();
    }
}
