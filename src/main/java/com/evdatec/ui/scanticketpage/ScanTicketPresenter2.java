/*
 * Abstract scan presenter: starts and stops scanning, takes a scanned ticket string, and reports
 * whether a scan is running.
 */
package com.evdatec.ui.scanticketpage;

import com.evdatec.ui.base.BasePresenter;

public abstract class ScanTicketPresenter2 extends BasePresenter {

    public abstract void startScan();

    public abstract void stopScan();

    public abstract void onTicketScanned(String source);

    public abstract boolean isScanning();
}
