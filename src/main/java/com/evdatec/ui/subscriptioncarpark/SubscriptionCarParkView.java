/*
 * Dialog-capable view for a subscription car park that shows its CarParkDetails, a Bitmap image
 * and a loading state.
 */
package com.evdatec.ui.subscriptioncarpark;

import android.graphics.Bitmap;

import com.evdatec.domain.model.carparkdata.CarParkDetails;

import app.mvp.BaseDialogView;

public interface SubscriptionCarParkView extends BaseDialogView {
    void showCarParkDetails(CarParkDetails carParkDetails);

    void showCarParkImage(Bitmap image);

    void showLoading();
}
