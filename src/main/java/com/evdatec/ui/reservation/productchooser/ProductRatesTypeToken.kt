package com.evdatec.ui.reservation.productchooser

import com.google.gson.reflect.TypeToken
import com.evdatec.data.dto.api.reservation.response.GetMultipleRatesResponse

/**
 * Gson type token for reading the raw multiple-rates answer in productsCallback.
 */
class ProductRatesTypeToken : TypeToken<List<GetMultipleRatesResponse>>()
