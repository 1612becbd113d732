/*
 * View on BaseDialogView for the duration step: it lists rate options as DisplayRateDomainModel
 * items, shows an empty state, or reports an ApiException.
 */
package com.evdatec.ui.reservation.duration;

import com.evdatec.data.dto.api.apierror.ApiException;

import com.evdatec.domain.model.reservation.DisplayRateDomainModel;

import app.mvp.BaseDialogView;

import java.util.List;

public interface ReservationDurationView extends BaseDialogView {

    void showDurationOptions(List<DisplayRateDomainModel> options);

    void showEmptyDurations();

    void showApiError(ApiException apiException);
}
