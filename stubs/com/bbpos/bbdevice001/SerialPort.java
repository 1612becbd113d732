// Stand-in for the card reader SDK's native serial port (device side): opens the device file for
// reading and writing. The baud rate and flags need the native driver and are not applied; a
// missing device file fails with an IOException.
package com.bbpos.bbdevice001;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class SerialPort {

    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        inputStream = new FileInputStream(device);
        try {
            outputStream = new FileOutputStream(device);
        } catch (IOException e) {
            inputStream.close();
            throw e;
        }
    }

    InputStream getInputStream() {
        return inputStream;
    }

    OutputStream getOutputStream() {
        return outputStream;
    }

    void close() {
        try {
            inputStream.close();
        } catch (IOException e) {
            // already closed
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
