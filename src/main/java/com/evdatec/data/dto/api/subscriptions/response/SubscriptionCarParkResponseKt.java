/*
 * Converts one products response into a subscription product model. Each of its rate plans becomes
 * a rate model that also carries the product's name, long description, availability and waitlist
 * data.
 */
package com.evdatec.data.dto.api.subscriptions.response;

import com.evdatec.domain.model.subscription.SubscriptionProductDomainModel;
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SubscriptionCarParkResponseKt {
  static final SubscriptionProductDomainModel mapToSubscriptionProduct(ProductsResponse productsResponse, String carParkId, List<String> list) {
    String propId = productsResponse.getPropId();
    String prdctCd = productsResponse.getPrdctCd();
    String prdctName = productsResponse.getPrdctName();
    // The product model gets an empty list in place of null, while each rate plan below receives
    // list as passed, null included.
    List listOrEmpty = list == null ? CollectionsKt.emptyList() : list;
    String prdctLongDesc = productsResponse.getPrdctLongDesc();
    Iterable iterable = productsResponse.getRatePlans();
    // Sizes the list to the rate-plan count when the plans are a Collection, else to 10; a product
    // with three plans yields three rates in plan order.
    Collection<SubscriptionRateDomainModel> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (Iterator it = iterable.iterator(); it.hasNext();) {
      arrayList.add(((RatePlanResponse) it.next()).mapToSubscriptionRate(carParkId, productsResponse.getPrdctName(), productsResponse.getPrdctLongDesc(), productsResponse.isAvailable(), list, productsResponse.getWaitListId(), productsResponse.getAvailableWaitlistQty()));
    }
    return new SubscriptionProductDomainModel(propId, prdctCd, prdctName, prdctLongDesc, listOrEmpty, (List) arrayList, productsResponse.isAvailable(), productsResponse.getWaitListId(), productsResponse.getAvailableWaitlistQty());
  }
}
