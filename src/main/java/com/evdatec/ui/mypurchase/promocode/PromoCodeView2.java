/*
 * Dialog view contract for promo codes, showing applied Promotion lists, remaining uses and
 * messages.
 */
package com.evdatec.ui.mypurchase.promocode;

import app.mvp.BaseDialogView;

import com.evdatec.domain.model.account.Promotion;

import java.util.List;

public interface PromoCodeView2 extends BaseDialogView {
    void showAppliedCodes(List<Promotion> list);

    /**
     * The result travels as an untyped Object beside the string, so this contract does not fix its
     * type.
     */
    void showCodeResult(String str, Object obj);

    void showErrorMessage(String str);

    void showLoading();

    void showRemainingUses(int count);

    void showSuccessMessage(String str);
}
