/*
 * Router contract for the boleto flow. Besides closing and navigating, it offers int-valued
 * display setters for amount, barcode, discount, due date, fee, installment and payment step, plus
 * a download toggle.
 */
package com.evdatec.ui.mypurchase.boleto;

import com.evdatec.domain.model.account.Boleto;

import app.mvp.View2;

public interface BoletoRouter extends View2 {
    void close();

    void navigateBack();

    void navigateToBoleto(Boleto boleto);

    void setDownloadEnabled(boolean enabled);

    void showAmount(int value);

    void showBarcode(int value);

    void showDiscount(int value);

    void showDueDate(int value);

    void showFee(int value);

    void showInstallment(int value);

    void showPaymentStep(int value);
}
