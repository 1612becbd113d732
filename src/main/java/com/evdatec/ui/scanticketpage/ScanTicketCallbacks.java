/*
 * Callbacks for ticket scan events: start, finish, cancel, an error type string, a message, and a
 * result handler taking an Integer.
 */
package com.evdatec.ui.scanticketpage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ScanTicketCallbacks {

    void onScanCancelled();

    void onScanError(String type);

    void onScanFinished();

    void onScanMessage(String message);

    void onScanStarted();

    void onScanResult(Function1<Integer, Unit> callback);
}
