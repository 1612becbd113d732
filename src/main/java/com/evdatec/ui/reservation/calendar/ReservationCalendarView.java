/*
 * View on BaseDialogView for the calendar step that shows or hides loading and reports an
 * ApiException.
 */
package com.evdatec.ui.reservation.calendar;

import com.evdatec.data.dto.api.apierror.ApiException;

import app.mvp.BaseDialogView;

public interface ReservationCalendarView extends BaseDialogView {

    void showCalendarLoading();

    void showApiError(ApiException apiException);

    void hideCalendarLoading();

}
