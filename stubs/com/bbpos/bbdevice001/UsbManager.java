// Stand-in for the card reader SDK's USB link (device side). No USB reader can be attached to this
// host, so connecting never succeeds.
package com.bbpos.bbdevice001;

import android.content.Context;

class UsbManager {

    UsbManager(Context context, DeviceController controller) {
    }

    boolean connect() {
        return false;
    }

    void disconnect() {
    }
}
