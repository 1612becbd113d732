// Stand-in for the card reader SDK's device settings (device side): the controller in use, the
// audio volume settings, the keep-awake option with its wake lock and the reader's custom name.
// Nothing sets them here, so they keep their defaults and no wake lock is ever held.
package com.bbpos.bbdevice001;

final class DeviceConfig {
    static DeviceController controller;
    static boolean useDelayedVolume;
    static int volumeOffset;
    static boolean keepAwake;
    static String customName = "";

    private DeviceConfig() {
    }

    static void releaseWakeLock() {
    }
}
