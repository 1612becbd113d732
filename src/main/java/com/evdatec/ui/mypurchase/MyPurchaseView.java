/*
 * Dialog view contract for a purchases screen. Loading and retry each come as a show and hide
 * pair, and failures are reported either as text or as an ApiException. It also renders purchases,
 * price, date, title and promo-code messages and redemptions.
 */
package com.evdatec.ui.mypurchase;

import com.evdatec.data.dto.api.apierror.ApiException;
import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse;
import com.evdatec.data.dto.api.reservation.response.RedeemPromoCodeResponse;

import app.mvp.BaseDialogView;

import java.util.ArrayList;

public interface MyPurchaseView extends BaseDialogView {
    void hideLoading();

    void hideRetry();

    void navigateToDetails();

    void refreshPurchases();

    void showApiError(ApiException apiException);

    void showEmptyState();

    void showErrorMessage(String str);

    void showInfoMessage(String str);

    void showLoading();

    void showPriceLabel(String str);

    void showPromoCodeMessage(String str);

    void showPromoCodeRedeemed(String str, RedeemPromoCodeResponse redeemPromoCodeResponse);

    void showPurchaseDate(String str);

    void showPurchaseTitle(String str);

    /**
     * Takes a concrete ArrayList of ParkingFeeItemResponse rather than a List, so callers must
     * supply that exact type.
     */
    void showPurchases(ArrayList<ParkingFeeItemResponse> arrayList);

    void showRetry();
}
