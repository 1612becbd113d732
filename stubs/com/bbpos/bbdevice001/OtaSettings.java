// Stand-in for the card reader SDK's OTA (firmware over the air) settings (device side): whether
// OTA is on for the connected reader, and the reader's label.
package com.bbpos.bbdevice001;

final class OtaSettings {
    static boolean enabled;
    static String label;

    private OtaSettings() {
    }
}
