/*
 * Abstract QR code presenter that loads codes and returns them as a raw List.
 */
package com.evdatec.ui.accountpage.accountqrcode;

import app.mvp.LifecycleHandler;

import java.util.List;

public abstract class QrCodePresenter extends LifecycleHandler {

	public abstract void loadQrCode();

	public abstract List getQrCodeList();

}
