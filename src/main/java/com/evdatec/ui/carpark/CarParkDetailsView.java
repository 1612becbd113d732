/*
 * BaseDialogView contract for car park details: a details error, bound CarParkDetails, a Bitmap
 * image, the map, favourite state and hiding the loading indicator.
 */
package com.evdatec.ui.carpark;

import android.graphics.Bitmap;

import com.evdatec.domain.model.carparkdata.CarParkDetails;

import app.mvp.BaseDialogView;

public interface CarParkDetailsView extends BaseDialogView {

    void showDetailsError(String message);

    void bindDetails(CarParkDetails details);

    void setImage(Bitmap bitmap);

    void showMap();

    void setFavoriteState(boolean isFav);

    void hideLoading();
}
