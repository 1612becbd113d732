// Stand-in for the WisePOS terminal's native POS library (device side of the card reader SDK).
// This host is no POS terminal: the library reports no version and a status other than ready (1),
// and the commands reach no hardware.
package com.bbpos.bbdevice001;

class PosLibrary {

    String version;

    PosLibrary(PosListener listener) {
    }

    void prepare() {
    }

    void sendInit() {
    }

    void sendFinish() {
    }

    void release() {
    }

    int getStatus() {
        return 0;
    }
}
