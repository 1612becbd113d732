// Stand-in for the card reader's OTA (firmware over the air) logger (device side of the card
// reader SDK): one logger per process that writes the SDK's OTA events to the Android log.
package ota;

import android.content.Context;
import android.util.Log;

public final class OtaLogger {

    private static OtaLogger instance;

    private OtaLogger() {
    }

    public static synchronized OtaLogger getInstance(Context context, Object listener) {
        if (instance == null) {
            instance = new OtaLogger();
        }
        return instance;
    }

    public void log(boolean important, String message) {
        if (important) {
            Log.w("OtaLogger", message);
        } else {
            Log.d("OtaLogger", message);
        }
    }
}
