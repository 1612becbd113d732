/*
 * Callbacks, extending BaseDialogView, through which an extend flow reports loading, a chosen
 * position, API failures, a successful amendment, count changes and the loaded policy with its
 * times.
 */
package com.evdatec.ui.activitiespage.extend;

import com.evdatec.data.dto.api.apierror.ApiException;

import app.mvp.BaseDialogView;

import app.realm.model.ReservationItem;

import java.math.BigDecimal;

public interface ActivitiesExtendListener extends BaseDialogView {

    void onLoading();

    void onItemSelected(int position);

    void onError(ApiException exception);

    void onRequestFailed(ApiException exception);

    void onAmendSuccess();

    void onCountChanged(int count);

    void onPolicyLoaded(ReservationItem reservationItem, String startTime, String endTime);

    /**
     * Total and fee arrive as BigDecimal, so the amounts keep exact decimal values with no
     * floating-point rounding.
     */
    void showPriceSummary(BigDecimal total, BigDecimal fee, String endTime);
}
