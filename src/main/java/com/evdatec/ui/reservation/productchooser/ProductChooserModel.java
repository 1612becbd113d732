/*
 * The contract for the product chooser's model. Subclasses load and refresh the rates, keep track
 * of the selected rate and its index, and decide which rates can be selected. They also run the
 * up-sell dialog and tracking. For the screen, they turn a domain rate into a DisplayRateParcel.
 */
package com.evdatec.ui.reservation.productchooser;

import com.evdatec.domain.model.reservation.DisplayRateDomainModel;
import com.evdatec.domain.model.reservation.ReservationType;
import com.evdatec.domain.model.reservation.UpSellProductDomainModel;
import com.evdatec.model.parcel.rate.DisplayRateParcel;

import app.mvp.LifecycleHandler;

/**
 * Product chooser presenter.
 */
public abstract class ProductChooserModel extends LifecycleHandler {

    public abstract void loadProducts();

    public abstract void refreshProducts();

    public abstract void selectRate(DisplayRateDomainModel rate);

    /**
     * The boxed Integer lets null reach this method. getSelectedIndex returns a primitive int.
     */
    public abstract void selectProductIndex(Integer index);

    public abstract void onProductsLoaded();

    public abstract boolean hasUpSell();

    public abstract ReservationType getReservationType();

    /**
     * Tells whether a rate may be chosen, as opposed to just shown.
     */
    public abstract boolean isRateSelectable(DisplayRateDomainModel rate);

    public abstract void highlightRate(DisplayRateDomainModel rate);

    public abstract void onRateClicked(DisplayRateDomainModel rate);

    public abstract void onUpSellSelected(UpSellProductDomainModel upSell);

    public abstract void onContinueClicked();

    public abstract void trackProductView();

    /**
     * The current selection as a primitive int, so an implementation must choose some int value to
     * stand for no selection.
     */
    public abstract int getSelectedIndex();

    public abstract void showUpSellDialog();

    public abstract void dismissUpSellDialog();

    public abstract void onInfoClicked();

    public abstract void setSelectionEnabled(boolean enabled);

    /**
     * Converts the domain rate into the parcel type that ProductChooserScreen.showRateParcel
     * accepts.
     */
    public abstract DisplayRateParcel toRateParcel(DisplayRateDomainModel rate);

    public abstract void showRateInfo(DisplayRateDomainModel rate);
}
