// Stand-in for the listener of the WisePOS terminal's serial port controller (device side of the
// card reader SDK).
package com.bbpos.bbdevice001;

interface SerialListener {

    void onConnected();

    void onDisconnected();
}
