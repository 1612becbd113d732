package com.evdatec.ui.scanticketpage;

import callback.ScanResultCallback;

/**
 * Callbacks for the scan flow.
 */
public interface ScanTicketCallbacks {

    void onScanCancelled();

    void onScanError(String type);

    void onScanFinished();

    void onScanMessage(String message);

    void onScanStarted();

    void onScanResult(ScanResultCallback callback);
}
