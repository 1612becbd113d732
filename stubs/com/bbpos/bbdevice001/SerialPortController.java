// Stand-in for the WisePOS terminal's native serial port controller (device side of the card reader
// SDK), which powers the terminal's serial reader up and down. This host has no such port: the
// controller reports a status other than ready (1), the commands reach no hardware and the
// listener hears nothing.
package com.bbpos.bbdevice001;

import android.content.Context;

class SerialPortController {

    SerialPortController(Context context, SerialListener listener) {
    }

    void open() {
    }

    void setup() {
    }

    void start() {
    }

    void enable() {
    }

    void activate() {
    }

    void close() {
    }

    void stop() {
    }

    int getStatus() {
        return 0;
    }
}
