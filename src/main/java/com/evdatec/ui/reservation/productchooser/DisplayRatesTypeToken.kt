/*
 * Gson type token for decoding cached rate JSON into domain models.
 */
package com.evdatec.ui.reservation.productchooser

import com.google.gson.reflect.TypeToken
import com.evdatec.domain.model.reservation.DisplayRateDomainModel

class DisplayRatesTypeToken : TypeToken<List<DisplayRateDomainModel>>()
