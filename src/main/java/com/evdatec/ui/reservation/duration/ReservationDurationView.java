package com.evdatec.ui.reservation.duration;

import com.evdatec.data.dto.api.apierror.ApiException;

import app.mvp.BaseDialogView;

import java.util.List;

/**
 * Dialog-capable view for the duration step. Options arrive as a wildcard list, so implementations
 * must know the element type.
 */
public interface ReservationDurationView extends BaseDialogView {

    void showDurationOptions(List<?> options);

    void showEmptyDurations();

    void showApiError(ApiException apiException);
}
