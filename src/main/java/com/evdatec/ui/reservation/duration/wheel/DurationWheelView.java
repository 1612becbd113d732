/*
 * View on BaseDialogView for the wheel: it shows rate items, the reservation type, increments,
 * loading state and a selected value, and reports API errors.
 */
package com.evdatec.ui.reservation.duration.wheel;

import com.evdatec.data.dto.api.apierror.ApiException;
import com.evdatec.data.dto.api.reservation.response.TimeIncrementResponse;
import com.evdatec.domain.model.reservation.DisplayRateDomainModel;
import com.evdatec.domain.model.reservation.ReservationType;

import app.mvp.BaseDialogView;

import java.util.ArrayList;
import java.util.List;

public interface DurationWheelView extends BaseDialogView {

    void showWheelItems(List<DisplayRateDomainModel> items);

    void showWheelType(ReservationType type);

    /**
     * Two methods take an ApiException, this one and showApiError, and an implementation has to
     * supply both.
     */
    void showWheelApiError(ApiException exception);

    void showIncrements(ArrayList<TimeIncrementResponse> increments, TimeIncrementResponse response);

    void selectWheelValue(String value);

    void showWheelLoading();

    void hideWheelLoading();

    void scrollToSelected();

    void clearWheel();

    void showApiError(ApiException error);
}
