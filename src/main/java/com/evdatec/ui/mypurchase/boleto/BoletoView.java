/*
 * Dialog view contract that shows a Boleto, a boleto error or a loading state.
 */
package com.evdatec.ui.mypurchase.boleto;

import com.evdatec.domain.model.account.Boleto;

import app.mvp.BaseDialogView;

public interface BoletoView extends BaseDialogView {
    void showBoleto(Boleto boleto);

    void showBoletoError();

    void showLoading();
}
