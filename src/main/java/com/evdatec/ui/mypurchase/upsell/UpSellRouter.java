/*
 * Router contract for the up-sell step. It offers navigation to cart, checkout or a chosen
 * UpSellProductDomainModel, and sets currency, price text and quantity. It also shows details, a
 * promo banner, recommendations and a skip option.
 */
package com.evdatec.ui.mypurchase.upsell;

import com.evdatec.domain.model.reservation.UpSellProductDomainModel;

import app.mvp.View2;

import java.util.Currency;
import java.util.List;

public interface UpSellRouter extends View2 {
    void close();

    void navigateBack();

    void navigateToCart();

    void navigateToCheckout();

    void navigateToProduct(UpSellProductDomainModel upSellProductDomainModel);

    void setCurrency(Currency currency);

    void setPrice(String str);

    void setQuantity(int quantity);

    void showDetails();

    void showPromoBanner(String str);

    void showRecommendations(List<UpSellProductDomainModel> list);

    void showSkipOption();
}
